/*
 * Renders the mention popover and turns a fund pick into updated selection and draft state.
 * Picking a fund closes the popover, strips a trailing @ and any whitespace before it from the
 * draft, and merges the choice into the shared selected-fund set. Dismissing only closes the
 * popover.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DeskMentionPopoverContent(
    private val funds: List<ManagedFund>,
    private val selectedFundIds: MutableState<Set<String>>,
    private val showMentionPopover: MutableState<Boolean>,
    private val text: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val selected = selectedFundIds.value
        val onSelectFund = { fundId: String ->
            showMentionPopover.value = false
            text.value = text.value.removeSuffix("@").trimEnd()
            // "ALL" selects every fund; picking one while all are selected narrows to it
            selectedFundIds.value = when {
                fundId == "ALL" -> funds.map { it.fund.id }.toSet()
                // Example: with 3 funds and all 3 selected, picking fund B leaves just {B}.
                // Otherwise the ID is added to the set, so picking an already selected fund leaves
                // the set unchanged.
                selectedFundIds.value.size == funds.size -> setOf(fundId)
                else -> selectedFundIds.value + fundId
            }
        }
        val onDismiss = remember { { showMentionPopover.value = false } }
        MentionPopover(funds, selected, onSelectFund, onDismiss)
    }
}
