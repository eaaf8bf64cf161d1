package `in`.evrivik.app.presentation.screens.markets

import `in`.evrivik.app.data.models.MoverRow
import `in`.evrivik.app.data.models.StockResult

/** Maps mover fields to [StockResult], deriving the absolute change from the change percentage. */
private fun MoverRow.toStockResult(): StockResult {
    // At -100% or below the divisor would be zero or negative, so change becomes 0. For example,
    // ltp 110 at +10% gives change 10.
    val prevApprox = if (changePct > -100.0) ltp / (1.0 + changePct / 100.0) else ltp
    return StockResult(
        symbol = symbol,
        name = name,
        price = ltp,
        change = ltp - prevApprox,
        changePct = changePct,
        sector = sector,
        volume = volume
    )
}
