/*
 * Lays out the broadcast screen. ManagerBroadcastScreen keeps the target desk, the Send to All
 * switch, the draft, the urgency and the preview toggle in remembered state, and reads funds, the
 * sending flag and toasts from ManagerBroadcastViewModel. It passes everything down to
 * ManagerBroadcastScreenContent as plain values plus change callbacks. Every send, from the main
 * button or a fast action, goes through one lambda that adds the urgency prefix and calls
 * viewModel.broadcast with the current targets. FastActionChip and BroadcastPreviewCard are the
 * pill and the follower preview drawn inside the form.
 */
package `in`.evrivik.app.presentation.screens.manager

// Not ManagerBroadcastScreen.kt: the Compose compiler would name that file's lambda holder
// ComposableSingletons$ManagerBroadcastScreenKt, the object ComposableSingletonsManagerBroadcastScreenKt.kt declares.

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textPrimary

/** Stored urgency levels; the route's mode argument indexes them. */
private val URGENCIES = listOf("STRATEGY NOTE", "URGENT", "CRITICAL")

/**
 * Broadcast one message to the followers of one desk, or of every desk with Send to All. It opens
 * on [preselectedFundId] (else the first desk) with [contextQuote] as the draft and the urgency
 * [initialMode] names. An urgent or critical message goes out with its level in brackets first.
 */
@Composable
fun ManagerBroadcastScreen(
    preselectedFundId: String?,
    contextQuote: String?,
    initialMode: Int,
    onBack: () -> Unit,
    viewModel: ManagerBroadcastViewModel = hiltViewModel(),
) {
    val ui by viewModel.uiState.collectAsStateWithLifecycle()
    // These values are remembered without keys, so they are read from the arguments only on first
    // composition. Later changes to preselectedFundId, contextQuote or initialMode do not reset
    // them.
    var selectedFundId by remember { mutableStateOf(preselectedFundId.orEmpty()) }
    var sendToAll by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf(contextQuote.orEmpty()) }
    // An index outside the list falls back to the first level. Mode 1 gives URGENT, while mode 5
    // or -1 gives STRATEGY NOTE.
    var urgency by remember { mutableStateOf(URGENCIES.getOrElse(initialMode) { URGENCIES[0] }) }
    var showPreview by remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Reruns whenever the funds list changes but fills the desk only while none is chosen, so a
    // preselected or user-picked desk is kept. With no funds, the selection stays empty.
    LaunchedEffect(ui.funds) {
        if (selectedFundId.isEmpty()) selectedFundId = ui.funds.firstOrNull()?.fund?.id.orEmpty()
    }
    // showSnackbar suspends until the snackbar is dismissed, so clearToast runs only after that. A
    // new toast arriving meanwhile restarts the effect and cancels the wait.
    LaunchedEffect(ui.toastMessage) {
        ui.toastMessage?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearToast()
        }
    }
    // Send to All takes every fund id. Otherwise the one chosen id is used, and it is filtered out
    // while still empty, so targets is empty before funds load.
    val targets = if (sendToAll) ui.funds.map { it.fund.id } else listOf(selectedFundId).filter { it.isNotEmpty() }
    // Plain notes go out unchanged, while other levels get a prefix: urgency CRITICAL with "Exit
    // now" sends "[CRITICAL] Exit now". The lambda uses urgency and targets from the current
    // composition.
    val send = { text: String -> viewModel.broadcast(if (urgency == URGENCIES[0]) text else "[$urgency] $text", targets) }

    Scaffold(
        topBar = { ManagerBackBar("Broadcast", onBack, `ComposableSingletons$ManagerBroadcastScreenKt`.lambda_1) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = bgPage,
    ) { padding ->
        ManagerBroadcastScreenContent(
            modifier = Modifier.padding(padding),
            funds = ui.funds,
            selectedFundId = selectedFundId,
            onSelectFund = { selectedFundId = it },
            sendToAll = sendToAll,
            onSendToAllChange = { sendToAll = it },
            urgency = urgency,
            onUrgencyChange = { urgency = it },
            message = message,
            onMessageChange = { message = it },
            showPreview = showPreview,
            onShowPreviewChange = { showPreview = it },
            fundReach = ui.funds.filter { it.fund.id in targets }.sumOf { it.fund.followerCount },
            canSend = targets.isNotEmpty() && !ui.isSending,
            onSend = send,
        )
    }
}

/**
 * The broadcast form: the target desk, Send to All, the draft, the fast actions (each sends its
 * preset at once), the urgency and follower preview, and the send button.
 */
@Composable
internal fun ManagerBroadcastScreenContent(
    modifier: Modifier,
    funds: List<ManagedFund>,
    selectedFundId: String,
    onSelectFund: (String) -> Unit,
    sendToAll: Boolean,
    onSendToAllChange: (Boolean) -> Unit,
    urgency: String,
    onUrgencyChange: (String) -> Unit,
    message: String,
    onMessageChange: (String) -> Unit,
    showPreview: Boolean,
    onShowPreviewChange: (Boolean) -> Unit,
    fundReach: Int,
    canSend: Boolean,
    onSend: (String) -> Unit,
) {
    // Uses a case-sensitive substring check, and BUY wins when both words appear. "BUY then SELL"
    // reads BULLISH, while lowercase "buy" reads NEUTRAL.
    val sentiment = when {
        "BUY" in message -> "BULLISH"
        "SELL" in message -> "BEARISH"
        else -> "NEUTRAL"
    }
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item(key = "bc_target") {
            // Like the other item builders here, BroadcastTargetItem returns content that is
            // invoked with this item's scope. Its last two arguments are passed as they stand.
            BroadcastTargetItem(sendToAll, onSendToAllChange, funds, selectedFundId, onSelectFund, false, {})(this)
        }
        item(key = "bc_send_all") {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Force Send to All desks", color = textPrimary, fontSize = 12.sp, modifier = Modifier.weight(1f))
                Switch(checked = sendToAll, onCheckedChange = onSendToAllChange)
            }
        }
        item(key = "bc_message") {
            OutlinedTextField(message, onMessageChange, Modifier.fillMaxWidth(), label = { Text("Message to followers") }, minLines = 3)
        }
        item(key = "bc_fast") {
            // A fast action sends its preset at once, skipping the draft and the blank check. The
            // canSend guard blocks it while a send is running or no target exists, and the preset
            // still gets the urgency prefix in onSend.
            BroadcastFastActionsItem(onFastAction = { if (canSend) onSend(it) })(this)
        }
        // broadcastComposerModeItem returns the item content itself, so it is passed as the
        // content argument instead of being called inside a lambda.
        item(key = "bc_mode", content = broadcastComposerModeItem(urgency, onUrgencyChange, sentiment, fundReach, message, showPreview, onShowPreviewChange))
        item(key = "bc_send") {
            Button(
                onClick = { onSend(message.trim()) },
                modifier = Modifier.fillMaxWidth(),
                enabled = canSend && message.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = bluePrimary),
            ) { Text("Broadcast to ${formatCompact(fundReach)} followers") }
        }
    }
}

/** One fast action: a tinted pill with its label. */
@Composable
internal fun FastActionChip(label: String, background: Color, content: Color, onClick: () -> Unit) {
    // Clip, background and border share one pill shape. clickable comes before padding, so the
    // whole padded pill is the tap area.
    Text(
        label,
        modifier = Modifier
            .clip(RoundedCornerShape(100.dp))
            .background(background)
            .border(1.dp, strokeSoft, RoundedCornerShape(100.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        color = content,
        style = TextStyle(fontSize = 10.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
    )
}

/** The card a follower sees: urgency, the message, its sentiment and how many followers get it. */
@Composable
internal fun BroadcastPreviewCard(message: String, urgency: String, sentiment: String, fundReach: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(bgSurface)
            .border(1.dp, strokeSoft, RoundedCornerShape(10.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        TinyLabel("$urgency · $sentiment")
        Text(message, color = textPrimary, style = TextStyle(fontSize = 12.sp, fontFamily = plusJakartaSans, lineHeight = 17.sp))
        // fundReach is the follower sum the caller computed for the current targets, formatted
        // compactly the same way as the send button label.
        TinyLabel("REACHES ${formatCompact(fundReach)} FOLLOWERS")
    }
}
