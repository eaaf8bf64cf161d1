/*
 * Renders one tappable strike row of the option chain inside the add-leg sheet's lazy list. It
 * reads the row at index from state.chain, shows the CE or PE price and open interest chosen by
 * the caller-owned legType state, and highlights the row whose strike equals state.atm. A tap goes
 * to viewModel: it removes the edited leg if there is one, adds a leg at this strike, and then
 * calls onDismiss. The caller owns legSide and legType as MutableState, so their values at tap
 * time decide the new leg.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import java.util.Locale

/**
 * Chain row of the add-leg sheet. The ATM row is tinted, has an accent border
 * and an "ATM" label. Tapping a row adds a leg at its strike, replacing the
 * leg being edited, if any.
 */
@Composable
internal fun LazyItemScope.AddLegChainRow(
    index: Int,
    state: OptionsLabUiState,
    legType: MutableState<OptType>,
    editing: OlLeg?,
    viewModel: OptionsLabViewModel,
    onDismiss: () -> Unit,
    legSide: MutableState<LegSide>
) {
    // index must be a valid position in state.chain, or this lookup throws.
    val row = state.chain[index]
    val isAtm = row.strike == state.atm
    // Both price and open interest follow the same legType value. With PE selected, the row shows
    // peLtp and peOi.
    val ltp = if (legType.value == OptType.CE) row.ceLtp else row.peLtp
    val oi = if (legType.value == OptType.CE) row.ceOi else row.peOi

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                // The old leg is removed before the new one is added, so editing replaces the leg
                // instead of leaving a duplicate. With editing null, the tap only adds.
                if (editing != null) viewModel.removeLeg(editing.id)
                viewModel.addLeg(legSide.value, legType.value, row.strike)
                // Dismissal comes after both view-model calls, so the sheet closes only once the
                // leg list has been updated.
                onDismiss()
            },
        shape = RoundedCornerShape(8.dp),
        color = if (isAtm) olBlue.copy(alpha = 0.05f) else Color.Transparent,
        border = if (isAtm) BorderStroke(2.dp, olBlue.copy(alpha = 0.6f)) else null
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 9.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The strike is formatted with comma grouping, so 22500 shows as "22,500". Locale.US
            // keeps the comma separator regardless of the device locale.
            Text(
                text = "%,d".format(Locale.US, row.strike),
                color = if (isAtm) olBlue else olText,
                fontFamily = JetBrainsMono,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 12.sp,
                modifier = Modifier.weight(1f)
            )
            // The label and its spacer appear only on the ATM row, so the price column is pushed
            // left on that row alone.
            if (isAtm) {
                Text(
                    "ATM",
                    color = olBlue,
                    fontFamily = PlusJakartaSans,
                    fontSize = 7.5.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                Spacer(Modifier.width(6.dp))
            }
            // The fixed 62dp width with end alignment keeps prices lined up in one column across
            // rows.
            Text(
                text = fmtNum(ltp),
                color = olText,
                fontFamily = JetBrainsMono,
                fontWeight = FontWeight.SemiBold,
                fontSize = 11.sp,
                textAlign = TextAlign.End,
                modifier = Modifier.width(62.dp)
            )
            Spacer(Modifier.width(10.dp))
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.Top) {
                Text(fmtOi(oi), color = olTextMut, fontFamily = JetBrainsMono, fontSize = 8.sp)
                Box(
                    modifier = Modifier
                        .width(46.dp)
                        .height(3.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(olStroke)
                ) {
                    // OI bar, scaled against the largest CE/PE open interest in the chain
                    val maxOi = state.chain.maxOf { maxOf(it.ceOi, it.peOi) }
                    // maxOf cannot see an empty chain here, since this row was just read from it.
                    // The width is oi over maxOi, clamped to 0.05..1. For example, oi 30000 with
                    // maxOi 120000 gives a quarter-width bar, and a strike with zero OI still
                    // shows a 5% sliver.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth((oi / maxOi).toFloat().coerceIn(0.05f, 1f))
                            .fillMaxHeight()
                            .background((if (legType.value == OptType.CE) olRed else olGreen).copy(alpha = 0.6f))
                    )
                }
            }
        }
    }
}
