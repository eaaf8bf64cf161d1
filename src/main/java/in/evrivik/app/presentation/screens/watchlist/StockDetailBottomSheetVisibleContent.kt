/*
 * Builds the scrollable body of a watchlist stock bottom sheet in Compose.
 * StockDetailBottomSheetVisibleContent takes every input through its constructor and draws the
 * sheet from its invoke operator. The sheet stacks, in order, the day and 52-week range bars, the
 * chart range chips, a five-level depth table, the circuit-limit row and three action chips. The
 * day range and the depth levels are computed here from the stock's price and change, not passed
 * in. The chart chips write straight into the caller's selectedChartRange state, so a tap changes
 * that state outside this file.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Analytics
import androidx.compose.material.icons.outlined.GridOn
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.presentation.components.StockPriceRangeIndicator
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted

/**
 * Holds the sheet's inputs as fixed values. selectedChartRange is the only mutable one and is
 * handed down unchanged to the chart chips.
 */
internal class StockDetailBottomSheetVisibleContent(
    private val stock: StockResult,
    private val isPositive: Boolean,
    private val range52wLow: Double,
    private val range52wHigh: Double,
    private val chartRanges: kotlin.collections.List<kotlin.String>,
    private val selectedChartRange: MutableState<kotlin.String>,
    private val prevClose: Double,
    private val vwap: Double,
    private val lowerCircuit: Double,
    private val upperCircuit: Double,
    private val onSetAlert: (StockResult) -> Unit,
    private val onDismiss: () -> Unit,
    private val onOpenFullDetail: (String) -> Unit
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp)) {
            // Day and 52-week range indicators
            Column(Modifier
                .fillMaxWidth()
                .background(bgSubtle.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
                .padding(horizontal = 10.dp, vertical = 8.dp)) {
                // Day range is estimated from the price and its change
                val dayLow = (stock.price - kotlin.math.abs(stock.change) * 0.7).coerceAtLeast(1.0)
                // For example, with price 100 and change -2 the low is 98.6 and the high is 102.6.
                // The low never goes below 1.0. With change 0 the low is 100 and the high is
                // raised to 100.5, so the bar never has zero width.
                val dayHigh = (stock.price + kotlin.math.abs(stock.change) * 1.3).coerceAtLeast(dayLow + 0.5)
                StockPriceRangeIndicator(stock.price, dayLow, dayHigh, Modifier.fillMaxWidth(), "DAY'S RANGE", isPositive, currency = "\u20b9", decimals = 1)
                Spacer(Modifier.height(8.dp))
                // The 52-week bounds are used exactly as given. Both bars show a rupee sign and
                // one decimal place.
                StockPriceRangeIndicator(stock.price, range52wLow, range52wHigh, Modifier.fillMaxWidth(), "52-WEEK RANGE", isPositive, currency = "\u20b9", decimals = 1)
            }
            
            // Chart Range Chips
            Spacer(Modifier.height(8.dp))
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), color = bgSubtle.copy(alpha = 0.6f), border = BorderStroke(0.6.dp, strokeSoft)) {
                // The chips get the same MutableState instance, so a tap recomposes this sheet
                // with the new selection highlighted.
                StockDetailChartRanges(isPositive, chartRanges, selectedChartRange)
            }
            
            // Order Book (Bid/Ask 5-Levels)
            Spacer(Modifier.height(8.dp))
            Text("MARKET DEPTH (5-LEVEL BOOK)", color = textMuted, fontSize = 8.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, letterSpacing = 0.5.sp)
            Spacer(Modifier.height(4.dp))
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), color = bgSubtle.copy(alpha = 0.6f), border = BorderStroke(0.6.dp, strokeSoft)) {
                // Depth is built from the stock alone, with no extra market data.
                StockDetailMarketDepth(stock)
            }
            
            // Daily Circuit Limits
            Spacer(Modifier.height(8.dp))
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), color = bgSubtle.copy(alpha = 0.6f), border = BorderStroke(0.6.dp, strokeSoft)) {
                // The four values are passed through in the order Prev, VWAP, LC, UC, and that is
                // the order they are shown in.
                StockDetailCircuitLimits(prevClose, vwap, lowerCircuit, upperCircuit)
            }

            Spacer(Modifier.height(8.dp))

            // Quick action chips
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Set Alert passes the whole stock and does not call onDismiss, so the sheet stays
                // open.
                ModalUtilityChip(
                    icon         = Icons.Outlined.Notifications,
                    label        = "Set Alert",
                    onClick      = { onSetAlert(stock) },
                    modifier     = Modifier.weight(1f)
                )
                // onDismiss runs before onOpenFullDetail, so the sheet closes before the detail
                // screen is opened with the symbol.
                ModalUtilityChip(
                    icon         = Icons.Outlined.GridOn,
                    label        = "Option Chain",
                    onClick      = { onDismiss(); onOpenFullDetail(stock.symbol) },
                    modifier     = Modifier.weight(1f)
                )
                // Runs the same two callbacks as Option Chain; only the icon and label differ.
                ModalUtilityChip(
                    icon         = Icons.Outlined.Analytics,
                    label        = "Tech Radar",
                    onClick      = { onDismiss(); onOpenFullDetail(stock.symbol) },
                    modifier     = Modifier.weight(1f)
                )
            }

        }
    }
}

/** Chart range chips; the selected one takes the direction colour. */
@Composable
internal fun StockDetailChartRanges(isPositive: Boolean, chartRanges: List<String>, selectedChartRange: MutableState<String>) {
    Row(Modifier.fillMaxWidth().padding(6.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Each range gets weight 1f, so the chips share the width equally. An empty list leaves an
        // empty padded row. Selection is matched by string value, so duplicate entries would both
        // highlight.
        chartRanges.forEach { range ->
            val selected = selectedChartRange.value == range
            Text(
                range,
                modifier = Modifier
                    .weight(1f)
                    .background(if (selected) (if (isPositive) greenBull else redBear) else Color.Transparent, RoundedCornerShape(5.dp))
                    .clickable { selectedChartRange.value = range }
                    .padding(vertical = 4.dp),
                color = if (selected) Color.White else textMuted,
                fontSize = 9.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            )
        }
    }
}

/** Five bid and ask levels a tick apart around the price, as the sheet's other derived figures. */
@Composable
internal fun StockDetailMarketDepth(stock: StockResult) {
    // Level 1 is closest to the price. For price 250, level 1 gives bid 249.95 × 500 and ask 450 ×
    // 250.05, and level 5 gives bid 249.75 × 100 and ask 90 × 250.25. Quantities shrink as levels
    // move away from the price.
    val rows = (1..5).map { level ->
        DepthRowData(stock.price - 0.05 * level, 100 * (6 - level), stock.price + 0.05 * level, 90 * (6 - level))
    }
    Column(Modifier.fillMaxWidth().padding(8.dp)) {
        rows.forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The bid shows price before quantity and the ask shows quantity before price, so
                // both prices sit toward the edges of the row. Prices are rounded to two decimals.
                Text("%.2f × %d".format(row.bidPrice, row.bidQty), color = greenBull, fontSize = 9.5.sp, fontFamily = plusJakartaSans)
                Text("%d × %.2f".format(row.askQty, row.askPrice), color = redBear, fontSize = 9.5.sp, fontFamily = plusJakartaSans)
            }
        }
    }
}

/** Previous close, VWAP and the lower and upper circuit limits in one row. */
@Composable
internal fun StockDetailCircuitLimits(prevClose: Double, vwap: Double, lowerCircuit: Double, upperCircuit: Double) {
    Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        // Each label-value pair is destructured, and the order of this list sets the left-to-right
        // order of the columns.
        listOf("Prev" to prevClose, "VWAP" to vwap, "LC" to lowerCircuit, "UC" to upperCircuit).forEach { (label, value) ->
            Column {
                Text(label, color = textMuted, fontSize = 8.sp, fontFamily = plusJakartaSans)
                // Each value is formatted to two decimals, so 1234.5 shows as 1234.50.
                Text("%.2f".format(value), color = textPrimary, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
            }
        }
    }
}
