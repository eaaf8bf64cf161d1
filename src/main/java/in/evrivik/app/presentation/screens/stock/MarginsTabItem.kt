/*
 * Draws the margins tab as a single section card with three stat cells for last traded price,
 * trade value and current quantity, followed by a divider, an "unavailable" row and a short
 * explanatory note. The caller computes the price and trade value. Quantity arrives as a
 * MutableState, so the card reads its value while composing instead of holding a copy.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub

// Lazy-list item of the margins tab: a section card with LTP, trade value and quantity.
internal class MarginsTabItem(
    private val uiState: StockDetailUiState,
    private val ltp: Double?,
    private val tradeValue: Double?,
    private val quantityDelegate: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The card title is built from the label of uiState.marginsSub, so a different marginsSub
        // value in the state changes the title text.
        SectionCard("Margin for " + uiState.marginsSub.label, null) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                StatCell("LTP", fmtPrice(ltp), TextPrimary)
                StatCell("TRADE VALUE", fmtPrice(tradeValue), TextPrimary)
                // Reading quantityDelegate.value during composition subscribes this item to that
                // state, so any quantity change elsewhere recomposes the QTY cell.
                StatCell("QTY", quantityDelegate.value.toString(), TextSub)
            }
            Spacer(modifier = Modifier.height(12.dp))
            HorizontalDivider(thickness = 0.8.dp, color = StrokeSoft)
            Spacer(modifier = Modifier.height(12.dp))
            // Margin and leverage are always shown as unavailable, because the class receives no
            // margin data.
            UnavailableRow("Margin requirement and leverage are not available")
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Trade value above is quantity × LTP, which we can compute. Margin percentage comes from a broker's margin-scrip table, which this app does not hold — so it is left blank rather than estimated.",
                color = TextMuted,
                style = uiStyle(10.sp),
            )
        }
    }
}
