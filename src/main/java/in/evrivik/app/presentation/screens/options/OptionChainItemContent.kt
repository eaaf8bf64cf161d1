/*
 * Builds the content lambda for each row of a lazy option chain list. Each row shows one contract,
 * and a spot marker line goes above the first strike that reaches the spot price. Tapping the call
 * or put side writes the selection into the shared selectedLeg state.
 */
package `in`.evrivik.app.presentation.screens.options

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.models.OptionContract

internal fun OptionChainItemContent(
    items: List<OptionContract>,
    contracts: List<OptionContract>,
    spot: Double,
    uiState: State<OptionChainUiState>,
    selectedLeg: MutableState<Triple<OptionContract, Boolean, String>?>,
): @Composable LazyItemScope.(Int) -> Unit = {
    val contract = items[it]
    val strike = contract.strike ?: 0.0
    val prevStrike = if (it > 0) {
        // A missing strike on the previous row counts as 0, the same as for the current row.
        contracts[it - 1].strike ?: 0.0
    } else {
        0.0
    }
    if (it > 0 && spot > prevStrike && spot <= strike) {
        // Example: with strikes 100 and 110 and spot 105, prevStrike is 100, so the line goes
        // above the 110 row. Spot 110 also lands there, and row 0 never gets a line.
        AtmSpotLine(spot)
    }
    val spotValue = spot
    val onPickCall = remember(contract, uiState) {
        {
            // The expiry is read when the row is tapped, not when it is remembered, so the current
            // expiry is stored. true marks the call side.
            selectedLeg.value = Triple(contract, true, uiState.value.selectedExpiry)
        }
    }
    val onPickPut = remember(contract, uiState) {
        {
            selectedLeg.value = Triple(contract, false, uiState.value.selectedExpiry)
        }
    }
    OptionStrikeRow(
        strike = contract,
        spot = spotValue,
        onCallClick = onPickCall,
        onPutClick = onPickPut,
    )
}
