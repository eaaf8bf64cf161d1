/*
 * Renders the slash-command popover and applies the chosen command to shared composer state.
 * Choosing any command first closes the popover. /trade, /poll and /chart then strip the trailing
 * slash and open the trade dispatcher, open the poll modal or attach a chart image. /clear wipes
 * the draft and every attachment. Any other command that has a template appends it to the draft
 * and records its title as the alert title. Dismissing only closes the popover.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DeskSlashPopoverContent(
    private val funds: List<ManagedFund>,
    private val onOpenTradeDispatcher: (String?) -> Unit,
    private val showSlashPopover: MutableState<Boolean>,
    private val selectedFundIds: MutableState<Set<String>>,
    private val text: MutableState<String>,
    private val showPollModal: MutableState<Boolean>,
    private val attachedImage: MutableState<ImageAttachment?>,
    private val attachedPoll: MutableState<PollAttachment?>,
    private val attachedTrade: MutableState<TradeSignalAttachment?>,
    private val attachedAlertTitle: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val onSelect = { cmd: DeskSlashCommand ->
            showSlashPopover.value = false
            when (cmd.command) {
                "/trade" -> {
                    // Falls back to the first fund when none is selected
                    val fundId = selectedFundIds.value.firstOrNull()
                        ?: funds.firstOrNull()?.fund?.id
                    onOpenTradeDispatcher(fundId)
                    // removeSuffix drops the slash only when it is the draft's last character, so
                    // a slash typed earlier in the text stays.
                    text.value = text.value.removeSuffix("/")
                }
                "/poll" -> {
                    showPollModal.value = true
                    text.value = text.value.removeSuffix("/")
                }
                "/chart" -> {
                    attachedImage.value = ImageAttachment("nifty_5m_breakout.png", "15m Bullish Flag")
                    text.value = text.value.removeSuffix("/")
                }
                "/clear" -> {
                    // The draft and all four attachment slots are reset, while the selected funds
                    // are kept.
                    text.value = ""; attachedPoll.value = null
                    attachedTrade.value = null; attachedImage.value = null; attachedAlertTitle.value = null
                }
                else -> {
                    // Commands without a template, including unknown ones, only close the popover.
                    val template = cmd.template
                    if (template != null) {
                        text.value = text.value.removeSuffix("/") + template
                        attachedAlertTitle.value = cmd.title
                    }
                }
            }
        }
        val onDismiss = remember { { showSlashPopover.value = false } }
        SlashCommandPopover(onSelect, onDismiss)
    }
}
