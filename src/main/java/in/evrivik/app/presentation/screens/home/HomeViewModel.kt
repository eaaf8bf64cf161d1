package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.MoverRow
import `in`.evrivik.app.data.models.StockResult

/** Maps a mover row onto StockResult; the previous close is derived from the
 *  last price and the percentage change. */
private fun MoverRow.toStockResult(): StockResult {
    // For example, ltp 110 at +10% gives prevClose 100 and change 10. At -100% or below, ltp is
    // reused, so change is 0.
    val prevClose = if (changePct > -100.0) ltp / (1.0 + changePct / 100.0) else ltp
    return StockResult(
        symbol = symbol,
        company = name,
        price = ltp,
        change = ltp - prevClose,
        changePct = changePct,
        sector = sector,
        volume = volume,
    )
}
