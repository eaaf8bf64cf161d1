package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import `in`.evrivik.app.data.models.StockResult

internal class WatchlistStockDetailsRow(
    private val stock: StockResult,
    private val onNavigateStockDetail: (String) -> Unit,
    private val selectedStockForDetails: MutableState<StockResult?>,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        if (`$changed` and 11 != 2 || !`$composer`.skipping) {
            `$composer`.startReplaceGroup(-22247361)
            val stockChanged = `$composer`.changed(stock)
            var onLongClick = `$composer`.rememberedValue()
            // The long-press lambda is rebuilt only when stock changes; otherwise the remembered
            // instance is reused.
            if (stockChanged || onLongClick === Composer.Empty) {
                onLongClick = {
                    setSelectedStockForDetails(
                        selectedStockForDetails,
                        stock
                    )
                }
                `$composer`.updateRememberedValue(onLongClick)
            }
            `$composer`.endReplaceGroup()
            `$composer`.startReplaceGroup(-22242185)
            // The click lambda captures both the navigation callback and stock, so a change to
            // either rebuilds it.
            val clickChanged = `$composer`.changed(onNavigateStockDetail) or `$composer`.changed(stock)
            var onClick = `$composer`.rememberedValue()
            if (clickChanged || onClick === Composer.Empty) {
                onClick = { onNavigateStockDetail(stock.symbol) }
                `$composer`.updateRememberedValue(onClick)
            }
            `$composer`.endReplaceGroup()
            // Long press only records the stock in selectedStockForDetails; isPinned is always
            // false for these rows.
            SleekStockRow(
                stock = stock,
                isPinned = false,
                onLongClick = onLongClick as Function0<Unit>,
                onClick = onClick as Function0<Unit>,
                `$composer` = `$composer`,
                `$changed` = 48,
            )
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
