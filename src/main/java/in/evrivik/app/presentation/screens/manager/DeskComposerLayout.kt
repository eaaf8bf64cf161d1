/*
 * Holds a message composer whose draft, chosen desk ids, open popovers and attachments live in
 * remembered state inside DeskComposer. The popover content builders receive those same state
 * holders and write to them directly. On every recomposition the attachments and text are folded
 * into one message string, which the send button hands to onSend with the target ids. Typing
 * controls the popovers: each edit opens the mention or slash popover only while the text ends in
 * that popover's trigger character. PollModal is a dialog that returns a finished PollAttachment
 * through onAttach, and both pickers draw their rows with the shared PopoverColumn and PopoverRow.
 */
package `in`.evrivik.app.presentation.screens.manager

// Not DeskComposer.kt: the Compose compiler would name that file's lambda holder
// ComposableSingletons$DeskComposerKt, the object ComposableSingletonsDeskComposerKt.kt declares.

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * The desk composer: typing "@" opens the desk picker, "/" the command list. Attachments (alert
 * title, trade, poll, chart) are written into the message on send. No desk picked means every
 * desk; "TG" asks for the Telegram copy too.
 */
@Composable
fun DeskComposer(
    funds: List<ManagedFund>,
    totalCopiers: Int,
    onSend: (message: String, fundIds: List<String>, includeTelegram: Boolean) -> Unit,
    onOpenDispatch: (fundId: String?) -> Unit,
    initialText: String? = null,
    initialFundId: String? = null,
) {
    // Keyed on initialText, so a new prefill from the caller replaces the draft. While the key
    // stays the same, edits survive recomposition.
    val text = remember(initialText) { mutableStateOf(initialText.orEmpty()) }
    // Keyed the same way on initialFundId. setOfNotNull gives an empty set when no prefill desk is
    // passed, and an empty set stands for every desk.
    val selectedFundIds = remember(initialFundId) { mutableStateOf(setOfNotNull(initialFundId)) }
    val showMentionPopover = remember { mutableStateOf(false) }
    val showSlashPopover = remember { mutableStateOf(false) }
    val showPollModal = remember { mutableStateOf(false) }
    val attachedImage = remember { mutableStateOf<ImageAttachment?>(null) }
    val attachedPoll = remember { mutableStateOf<PollAttachment?>(null) }
    val attachedTrade = remember { mutableStateOf<TradeSignalAttachment?>(null) }
    val attachedAlertTitle = remember { mutableStateOf<String?>(null) }
    // Not keyed and never reset by the send handler, so the Telegram choice carries over to the
    // next message.
    var includeTelegram by remember { mutableStateOf(false) }
    // With no pick, this falls back to every fund's id, so three funds and nothing picked give
    // those three ids. It is empty only when nothing is picked and funds is empty.
    val targets = selectedFundIds.value.ifEmpty { funds.map { it.fund.id }.toSet() }
    // The parts are joined with single spaces in a fixed order: alert title, text, trade, poll,
    // image. Null parts drop out, and blank text becomes null. For example, title "Gap up", text "
    // watch  " and poll "Exit?" with options Yes and No give "[Gap up] watch 📊 Exit? 1) Yes 2)
    // No".
    val message = listOfNotNull(
        attachedAlertTitle.value?.let { "[$it]" },
        text.value.trim().ifBlank { null },
        attachedTrade.value?.let { "⚡ Signal: ${it.symbol} ${it.direction} · Entry ₹${it.entry} · T1 ₹${it.target} · SL ₹${it.sl}" },
        attachedPoll.value?.let { poll -> "📊 ${poll.question} " + poll.options.mapIndexed { i, o -> "${i + 1}) $o" }.joinToString(" ") },
        attachedImage.value?.let { "🖼 ${it.caption} (${it.fileName})" },
    ).joinToString(" ")

    // The composer sits in the bottom bar, so the navigation bar and keyboard insets lift it above
    // both before the inner padding is applied.
    Column(
        modifier = Modifier.fillMaxWidth().background(bgSurface).navigationBarsPadding().imePadding().padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        AnimatedVisibility(showMentionPopover.value) {
            // The builder returns content that is run here with the AnimatedVisibility scope. It
            // gets the state holders themselves, not their values, so its changes to the desk
            // selection, the popover flag and the draft land directly in this composer.
            DeskMentionPopoverContent(funds, selectedFundIds, showMentionPopover, text)(this)
        }
        AnimatedVisibility(showSlashPopover.value) {
            // This builder follows the same pattern but also receives every attachment holder and
            // the poll dialog flag, so a command can attach, clear or open the poll dialog from
            // inside the popover.
            DeskSlashPopoverContent(
                funds, onOpenDispatch, showSlashPopover, selectedFundIds, text, showPollModal,
                attachedImage, attachedPoll, attachedTrade, attachedAlertTitle,
            )(this)
        }
        // Each attachment gets its own chip. Tapping a chip clears only that attachment, which
        // also removes it from message on the next recomposition.
        Row(Modifier.horizontalScrollable(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            attachedAlertTitle.value?.let { ActionChip("🔔 $it  ✕", { attachedAlertTitle.value = null }) }
            attachedTrade.value?.let { ActionChip("⚡ ${it.symbol} ${it.direction}  ✕", { attachedTrade.value = null }) }
            attachedPoll.value?.let { ActionChip("📊 ${it.question}  ✕", { attachedPoll.value = null }) }
            attachedImage.value?.let { ActionChip("🖼 ${it.caption}  ✕", { attachedImage.value = null }) }
        }
        // With nothing picked, this shows the count of all desks. Otherwise it lists the names of
        // funds whose ids are in targets, in the order of funds. totalCopiers is shown as passed
        // in, not summed over the targets.
        TinyLabel(
            "TO " + (if (selectedFundIds.value.isEmpty()) "ALL ${funds.size} DESKS" else funds.filter { it.fund.id in targets }.joinToString { it.fund.name }) +
                " · ${formatCompact(totalCopiers)} COPIERS",
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both flags are recomputed on every edit. Either popover closes as soon as the text
            // stops ending in its trigger, so typing "@" and then "/" swaps one popover for the
            // other.
            OutlinedTextField(
                value = text.value,
                onValueChange = { value ->
                    text.value = value
                    showMentionPopover.value = value.endsWith("@")
                    showSlashPopover.value = value.endsWith("/")
                },
                modifier = Modifier.weight(1f),
                placeholder = { Text("Message your desks · @ desks · / commands", fontSize = 11.sp) },
                maxLines = 4,
            )
            ActionChip(
                if (includeTelegram) "TG ✓" else "TG",
                { includeTelegram = !includeTelegram },
                Modifier.padding(horizontal = 6.dp),
                emphasized = includeTelegram,
            )
            // Sending clears the draft and all four attachments but keeps the desk selection and
            // the Telegram choice.
            IconButton(
                onClick = {
                    onSend(message, targets.toList(), includeTelegram)
                    text.value = ""; attachedAlertTitle.value = null; attachedTrade.value = null
                    attachedPoll.value = null; attachedImage.value = null
                },
                enabled = message.isNotBlank() && targets.isNotEmpty(),
            ) {
                Icon(Icons.AutoMirrored.Outlined.Send, contentDescription = "Send", tint = bluePrimary)
            }
        }
    }

    // Attaching replaces any earlier poll and closes the dialog. Dismissing leaves the previous
    // poll attached.
    if (showPollModal.value) {
        PollModal(
            onAttach = { attachedPoll.value = it; showPollModal.value = false },
            onDismiss = { showPollModal.value = false },
        )
    }
}

/** The question and up to three choices; the first two are needed to attach. */
@Composable
private fun PollModal(onAttach: (PollAttachment) -> Unit, onDismiss: () -> Unit) {
    var question by remember { mutableStateOf("") }
    // The three choice slots live in a snapshot state list, so each field's edit recomposes the
    // dialog. This state is dropped when the dialog leaves composition, so reopening it starts
    // blank.
    val choices = remember { mutableStateListOf("", "", "") }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(bgSurface).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedTextField(question, { question = it }, Modifier.fillMaxWidth(), label = `ComposableSingletons$DeskComposerKt`.lambda_1)
            OutlinedTextField(choices[0], { choices[0] = it }, Modifier.fillMaxWidth(), label = `ComposableSingletons$DeskComposerKt`.lambda_2)
            OutlinedTextField(choices[1], { choices[1] = it }, Modifier.fillMaxWidth(), label = `ComposableSingletons$DeskComposerKt`.lambda_3)
            OutlinedTextField(choices[2], { choices[2] = it }, Modifier.fillMaxWidth(), label = `ComposableSingletons$DeskComposerKt`.lambda_4)
            // Each choice is trimmed and blank ones are dropped, so an empty third slot gives a
            // two-option poll. The enabled check ensures the first two choices are non-blank.
            Button(
                onClick = { onAttach(PollAttachment(question.trim(), choices.map { it.trim() }.filter { it.isNotEmpty() })) },
                modifier = Modifier.fillMaxWidth(),
                enabled = question.isNotBlank() && choices[0].isNotBlank() && choices[1].isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = bluePrimary),
                content = `ComposableSingletons$DeskComposerKt`.lambda_5,
            )
        }
    }
}

/** The desk picker: "ALL" and each desk, a tick on the chosen ones. */
@Composable
internal fun MentionPopover(
    funds: List<ManagedFund>,
    selected: Set<String>,
    onSelectFund: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    PopoverColumn("SEND TO DESK", onDismiss) {
        // This row passes the literal "ALL" instead of a fund id, so onSelectFund must handle that
        // value apart from real ids.
        PopoverRow("@ALL", "Every desk · ${funds.size}") { onSelectFund("ALL") }
        funds.forEach { f ->
            PopoverRow("${if (f.fund.id in selected) "✓ " else ""}@${f.fund.name}", "${f.fund.followerCount} copiers") { onSelectFund(f.fund.id) }
        }
    }
}

/** The composer's commands: trade, poll, chart, clear, then the note templates. */
@Composable
internal fun SlashCommandPopover(onSelect: (DeskSlashCommand) -> Unit, onDismiss: () -> Unit) {
    // Rebuilt on each recomposition. The four fixed commands come first, then one entry per
    // ManagerDemoData.slashCommands item, with a note icon and its template used both as the
    // subtitle and as the fifth argument.
    val commands = listOf(
        DeskSlashCommand("/trade", "Trade signal", "Open the trade dispatcher", "⚡"),
        DeskSlashCommand("/poll", "Poll", "Attach a poll", "📊"),
        DeskSlashCommand("/chart", "Chart", "Attach the breakout chart", "🖼"),
        DeskSlashCommand("/clear", "Clear", "Clear the draft and attachments", "🧹"),
    ) + ManagerDemoData.slashCommands.map { DeskSlashCommand(it.command, it.label, it.template, "📝", it.template) }
    PopoverColumn("COMMANDS", onDismiss) {
        commands.forEach { cmd -> PopoverRow("${cmd.icon} ${cmd.command}", cmd.title) { onSelect(cmd) } }
    }
}

@Composable
private fun PopoverColumn(title: String, onDismiss: () -> Unit, rows: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(bgSurface)
            .border(0.8.dp, strokeSoft, RoundedCornerShape(10.dp))
            .padding(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TinyLabel(title, modifier = Modifier.weight(1f))
            // The ✕ is the only dismiss control drawn here. Rows call only their own onClick, so
            // whether a pick also closes the popover depends on that callback.
            Text("✕", color = textMuted, modifier = Modifier.clickable(onClick = onDismiss).padding(4.dp))
        }
        rows()
    }
}

@Composable
private fun PopoverRow(label: String, detail: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = textPrimary, style = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
        // maxLines = 1 keeps a long detail, such as a note template, to a single line beside the
        // label.
        Text("  $detail", color = textMuted, maxLines = 1, style = TextStyle(fontSize = 10.sp, fontFamily = plusJakartaSans))
    }
}
