/*
 * Renders one row of a strikes list in one of four layouts picked by state.strikesMode: straddle
 * combos, strangle combos, a two-sided option chain, or synthetic futures. The constructor carries
 * inputs shared by every row, so Item needs only the row index. maxStraddle and maxOi are divisors
 * that turn costs and open interest into bar fractions. Taps go back through viewModel.addLeg and
 * removeLeg, and legAt reports whether a leg already exists at a strike and type, so chain cells
 * act as toggles. Item is an extension on LazyItemScope, so it can only be called from inside a
 * lazy list item.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import java.util.Locale

internal class StrikesBuilderItem(
    private val chain: List<ChainRow>,
    private val state: OptionsLabUiState,
    private val maxStraddle: Double,
    private val atmIdx: Int,
    private val viewModel: OptionsLabViewModel,
    private val maxOi: Double,
    private val legAt: (Int, OptType) -> OlLeg?,
) {
    /**
     * Builds row i; i must be a valid index into chain, since chain[i] throws otherwise.
     */
    @Composable
    fun LazyItemScope.Item(i: Int) {
        val row = chain[i]
        // ATM is an exact strike match against state.atm, so at most the rows carrying that strike
        // get highlighted.
        val isAtm = row.strike == state.atm
        when (state.strikesMode) {
            // Straddles
            0 -> {
                // Straddle cost sums both premiums at one strike, e.g. CE 120 + PE 95 = 215; with
                // maxStraddle 430 the cost bar is 0.5 full.
                val cost = row.ceLtp + row.peLtp
                // Creating the combo adds two legs on the same chainSide and strike, CE first,
                // then PE.
                ChainComboRow(
                    strike = row.strike, atm = isAtm, primary = fmtNum(cost),
                    secondary = "CE ${fmtNum(row.ceLtp)} + PE ${fmtNum(row.peLtp)}",
                    costFrac = (cost / maxStraddle).toFloat(),
                    onCreate = {
                        viewModel.addLeg(state.chainSide, OptType.CE, row.strike)
                        viewModel.addLeg(state.chainSide, OptType.PE, row.strike)
                    })
            }
            // Strangles
            1 -> {
                // Pair this strike's CE with the PE mirrored across the ATM index.
                val mirror = chain.getOrNull(2 * atmIdx - i)
                // With atmIdx 10, row 7 pairs with row 13. The ATM row mirrors itself and is
                // skipped by the strike check, and rows whose mirror falls outside the chain
                // render nothing. Strangle costs share the straddle scale.
                if (mirror != null && mirror.strike != row.strike) {
                    val cost = row.ceLtp + mirror.peLtp
                    ChainComboRow(
                        strike = row.strike, atm = false, primary = fmtNum(cost),
                        secondary = "CE ${row.strike} + PE ${mirror.strike}",
                        costFrac = (cost / maxStraddle).toFloat(),
                        onCreate = {
                            viewModel.addLeg(state.chainSide, OptType.CE, row.strike)
                            viewModel.addLeg(state.chainSide, OptType.PE, mirror.strike)
                        })
                }
            }
            // Option chain
            2 -> Row(
                Modifier.fillMaxWidth()
                    .background(if (isAtm) olAccent.copy(alpha = .07f) else Color.Transparent)
                    .padding(horizontal = 8.dp, vertical = 1.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A non-null leg marks the cell as already in the basket.
                val ceLeg = legAt(row.strike, OptType.CE)
                // Data mode 0 shows LTP and 1 shows open interest; any other value shows delta,
                // with time in years taken from EXPIRY_DTE, e.g. 7 days gives about 0.0192. A call
                // counts as ITM when its strike is below spot. The click handler calls legAt again
                // at tap time instead of reusing ceLeg, so it acts on the basket as it is when
                // tapped.
                ChainSideCell(
                    value = when (state.chainDataMode) {
                        0 -> fmtNum(row.ceLtp)
                        1 -> fmtOi(row.ceOi)
                        else -> fmtNum(
                            viewModel.greeks(
                                state.spot, row.strike,
                                OptionsLabViewModel.EXPIRY_DTE[state.expiryIdx] / 365.0,
                                row.ceIv, isCall = true,
                            ).delta
                        )
                    },
                    frac = (row.ceOi / maxOi).toFloat(), put = false, itm = row.strike < state.spot,
                    selected = ceLeg?.side,
                    onClick = {
                        val existing = legAt(row.strike, OptType.CE)
                        if (existing != null) viewModel.removeLeg(existing.id)
                        else viewModel.addLeg(state.chainSide, OptType.CE, row.strike)
                    },
                    modifier = Modifier.weight(1.15f),
                )
                // The fixed-width centre column keeps strike labels aligned across rows, and the
                // ATM strike gets an accent fill and border.
                Box(Modifier.width(58.dp), contentAlignment = Alignment.Center) {
                    Surface(
                        shape = RoundedCornerShape(5.dp),
                        color = if (isAtm) olAccent.copy(alpha = .16f) else olRaised,
                        border = if (isAtm) BorderStroke(1.dp, olAccent.copy(alpha = .5f)) else null,
                    ) {
                        StrikeLabelText(row, isAtm).Content()
                    }
                }
                // Only the CE IV is printed, with one decimal, in the narrow middle column.
                Text(fmtNum(row.ceIv, 1), modifier = Modifier.width(32.dp), color = olTextMut,
                    fontSize = 9.sp, fontFamily = JetBrainsMono, textAlign = TextAlign.Center)
                val peLeg = legAt(row.strike, OptType.PE)
                // Mirrors the CE cell, except that a put counts as ITM when its strike is above
                // spot.
                ChainSideCell(
                    value = when (state.chainDataMode) {
                        0 -> fmtNum(row.peLtp)
                        1 -> fmtOi(row.peOi)
                        else -> fmtNum(
                            viewModel.greeks(
                                state.spot, row.strike,
                                OptionsLabViewModel.EXPIRY_DTE[state.expiryIdx] / 365.0,
                                row.peIv, isCall = false,
                            ).delta
                        )
                    },
                    frac = (row.peOi / maxOi).toFloat(), put = true, itm = row.strike > state.spot,
                    selected = peLeg?.side,
                    onClick = {
                        val existing = legAt(row.strike, OptType.PE)
                        if (existing != null) viewModel.removeLeg(existing.id)
                        else viewModel.addLeg(state.chainSide, OptType.PE, row.strike)
                    },
                    modifier = Modifier.weight(1.15f),
                )
            }
            // Futures
            else -> {
                // Synthetic future from put-call parity: K + C - P.
                val f = row.strike + row.ceLtp - row.peLtp
                // For K 22000, C 150 and P 120 the future is 22030; against a spot of 22010 the
                // basis reads +20.0. It is green when the basis is zero or above and red
                // otherwise.
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(row.strike.toString(), modifier = Modifier.width(52.dp), color = olTextSub,
                        fontSize = 10.sp, fontFamily = JetBrainsMono)
                    Text("FUT", modifier = Modifier.width(30.dp), color = olTextMut,
                        fontSize = 8.5.sp, fontFamily = PlusJakartaSans)
                    // Locale.US fixes the grouping comma and decimal point whatever the device
                    // locale, e.g. 22030.0 prints as "22,030.0".
                    Text("%,.1f".format(Locale.US, f), color = olText,
                        fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = JetBrainsMono)
                    Spacer(Modifier.weight(1f))
                    Text("basis ${fmtSigned(f - state.spot, 1)}",
                        color = if (f >= state.spot) olGreen else olRed,
                        fontSize = 9.sp, fontFamily = JetBrainsMono)
                }
                // Each futures row ends with a faint divider.
                HorizontalDivider(thickness = 1.dp, color = olStroke.copy(alpha = .4f))
            }
        }
    }
}
