/*
 * Runs a three-step wizard that connects a Telegram bot and a channel: explain bot creation, take
 * a bot token, then verify a channel and send test messages. The current step is local Compose
 * state, and everything else comes from the TelegramViewModel's state flow. User input goes
 * straight to view-model methods such as onTokenChange, connectBot, addChannel and testPing, and
 * the state they produce decides button labels, which controls are enabled and the feedback
 * banner. Step 1 moves to 2 by button, step 2 moves to 3 on its own once a bot appears, and step 3
 * finishes through the caller's onDone.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.*

/**
 * A guided, one-step-at-a-time connection flow
 * (BotFather → token → channel) with a step rail and inline feedback.
 *
 * The flow ends after the channel step; the per-fund activation step is
 * omitted and a note in [FlowFooter] says so.
 */
@Composable
fun TelegramConnectFlowScreen(
    viewModel: TelegramViewModel,
    onNavigateBack: () -> Unit,
    onDone: () -> Unit,
) {
    // collectAsState recomposes the whole screen on every emission, so all the state reads below
    // always reflect the latest view-model values.
    val state by viewModel.state.collectAsState()
    // The step only ever takes the values 1, 2 and 3. It lives in remember rather than in the view
    // model, so it restarts at 1 whenever this composable enters composition again.
    var step by remember { mutableIntStateOf(1) }

    LaunchedEffect(state.bots.size) {
        // Once a bot exists while on the token step, move on to the channel step.
        if (state.bots.isNotEmpty() && step == 2) step = 3
    }

    // The header, step rail and optional banner stack on top, and the LazyColumn below fills the
    // remaining height and scrolls on its own.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(bgPage),
    ) {
        // ── Header — back + step label ──
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(bgSurface)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // clip comes before clickable, so the press ripple follows the rounded 28dp square
            // instead of a sharp rectangle.
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onNavigateBack),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                    contentDescription = "Back",
                    modifier = Modifier.size(18.dp),
                    tint = textSub,
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) gives the title column all the width left after the back button and
            // spacer.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Connect your bot",
                    color = textPrimary,
                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = syne),
                )
                // Because step only holds 1 to 3, this label reads "Step 1 of 3" to "Step 3 of 3".
                Text(
                    text = "Step $step of 3",
                    color = textMuted,
                    style = TextStyle(fontSize = 9.5.sp, fontFamily = jetBrainsMono),
                )
            }
        }

        // The rail reads the same step value, so it always agrees with the header label and the
        // list contents.
        StepRail(step = step)

        // ── Inline feedback ──
        state.message?.let { message ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 8.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(if (state.isError) redSurface else greenSurface)
                    .border(
                        1.dp,
                        (if (state.isError) redBear else greenBull).copy(alpha = 0.25f),
                        RoundedCornerShape(9.dp),
                    )
                    .clickable(onClick = viewModel::consumeMessage)
                    .padding(horizontal = 11.dp, vertical = 9.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The banner shows on every step whenever message is non-null. isError picks red
                // or green for background, border and text together. The whole banner is clickable
                // and forwards to consumeMessage, and only that method decides whether the message
                // goes away.
                Text(
                    text = message,
                    color = if (state.isError) redBear else greenBull,
                    style = TextStyle(fontSize = 11.sp, fontFamily = plusJakartaSans, lineHeight = 15.sp),
                )
            }
        }

        // Each item key is unique to its step, so switching steps swaps whole items rather than
        // reusing one step's item for another's content.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The else branch serves step 3 and would also catch any value other than 1 or 2.
            when (step) {
                1 -> {
                    item(key = "f1_why") { StepBotFather() }
                    item(key = "f1_next") {
                        // This moves forward unconditionally. Nothing here checks that the user
                        // actually has a token.
                        FlowPrimaryButton(text = "I have my token", onClick = { step = 2 })
                    }
                }
                2 -> {
                    item(key = "f2_token") {
                        // The whole state is passed, so the token field, the button label and the
                        // existing-bots card all follow the view model's fields.
                        StepConnect(
                            state = state,
                            onTokenChange = viewModel::onTokenChange,
                            onConnect = viewModel::connectBot,
                        )
                    }
                    item(key = "f2_back") {
                        // Going back does not clear the token or the bots. Returning to step 2
                        // later will not auto-advance unless the bot count changes again.
                        FlowSecondaryButton(text = "Back", onClick = { step = 1 })
                    }
                }
                else -> {
                    item(key = "f3_channel") {
                        // Channel input, verification and test pings all go through view-model
                        // methods. This screen keeps no channel state of its own.
                        StepChannel(
                            state = state,
                            onChannelChange = viewModel::onChannelChange,
                            onAddChannel = viewModel::addChannel,
                            onTestPing = viewModel::testPing,
                        )
                    }
                    item(key = "f3_done") {
                        // Done stays disabled until state.hasChannels is true. The screen only
                        // calls onDone and leaves navigation and any reset to the caller.
                        FlowPrimaryButton(text = "Done", enabled = state.hasChannels, onClick = onDone)
                    }
                }
            }
            // The footer item is added on every step, but FlowFooter itself draws nothing unless
            // step is 3.
            item(key = "f_footer") { FlowFooter(step) }
        }
    }
}

/**
 * Draws three equal segments and classifies each by comparing its 1-based number n with step: done
 * if n is smaller, active if equal, pending if larger. For example, with step 2, "Your bot" is
 * done with a green check, "Token" is active and blue, and "Channel" is pending and grey.
 */
@Composable
private fun StepRail(step: Int) {
    // Uses the same bgSurface as the header row and only bottom padding, so the rail continues
    // directly below the header.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgSurface)
            .padding(horizontal = 14.dp)
            .padding(bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The list order defines the numbering: index 0 becomes 1, which must line up with the
        // step values used in the when block of the main screen.
        listOf("Your bot", "Token", "Channel").forEachIndexed { idx, label ->
            val n = idx + 1
            val done = n < step
            val active = n == step
            // weight(1f) on each of the three rows splits the width equally, whatever the label
            // lengths.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(7.dp))
                    .background(if (active) blueLight else bgSubtle)
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(14.dp)
                        .clip(CircleShape)
                        .background(
                            when {
                                // done and active can never both be true for one segment, so the
                                // order of these branches only matters for readability.
                                done -> greenBull
                                active -> bluePrimary
                                else -> strokeSoft
                            },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // A done segment replaces its number with a check mark. White text is used on
                    // both the green and blue fills, and grey text on the pending fill.
                    Text(
                        text = if (done) "✓" else n.toString(),
                        color = if (done || active) Color.White else textSub,
                        style = TextStyle(fontSize = 7.5.sp, fontWeight = FontWeight.Black, fontFamily = jetBrainsMono),
                    )
                }
                Spacer(modifier = Modifier.width(5.dp))
                // Only the active label takes the primary blue. Done and pending labels share the
                // muted colour, and only the circle tells them apart.
                Text(
                    text = label,
                    color = if (active) bluePrimary else textMuted,
                    style = TextStyle(fontSize = 9.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
                )
            }
        }
    }
}

/** ── Step 1: creating a bot with @BotFather ── */
@Composable
internal fun StepBotFather() {
    // Purely static content with no state or callbacks. Moving on to the next step is the caller's
    // button, not part of this function.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        FlowCard {
            Text(
                text = "Why a separate app?",
                color = textPrimary,
                style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = "Creating a bot lives in Telegram itself, talking to Telegram's own bot @BotFather — it can't be done from inside this app. Takes under two minutes.",
                color = textSub,
                style = TextStyle(fontSize = 11.sp, fontFamily = plusJakartaSans, lineHeight = 15.sp),
            )
        }
        FlowCard {
            // FlowStep draws the number in its own circle, so the text strings carry no numbering
            // of their own.
            FlowStep(1, "Open Telegram and message @BotFather")
            Spacer(modifier = Modifier.height(7.dp))
            FlowStep(2, "Send /newbot and follow its two prompts")
            Spacer(modifier = Modifier.height(7.dp))
            FlowStep(3, "Copy the token it gives you (looks like 123456789:AAE…)")
        }
        FlowCard {
            Text(
                text = "Keep the token private",
                color = textPrimary,
                style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "Anyone who has it can post as your bot.",
                color = textSub,
                style = TextStyle(fontSize = 11.sp, fontFamily = plusJakartaSans, lineHeight = 15.sp),
            )
        }
    }
}

/** ── Step 2: one field for a bot token ── */
@Composable
internal fun StepConnect(
    state: TelegramUiState,
    onTokenChange: (String) -> Unit,
    onConnect: () -> Unit,
) {
    // The field is fully controlled by the view model. Each keystroke goes to onTokenChange, and
    // the field shows only what comes back in state.tokenInput.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        FlowCard {
            Text(
                text = "Paste your bot token",
                color = textPrimary,
                style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = "It looks like 123456789:AAE… — the long line @BotFather sent you.",
                color = textSub,
                style = TextStyle(fontSize = 11.sp, fontFamily = plusJakartaSans, lineHeight = 15.sp),
            )
            Spacer(modifier = Modifier.height(11.dp))
            // The field is disabled while connectingBot is true, so the token cannot change while
            // a connect request is in flight.
            OutlinedTextField(
                value = state.tokenInput,
                onValueChange = onTokenChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.connectingBot,
                textStyle = TextStyle(fontSize = 12.sp, fontFamily = jetBrainsMono),
                placeholder = {
                    Text(
                        "123456789:AAE…",
                        style = TextStyle(fontSize = 12.sp, fontFamily = jetBrainsMono, color = textMuted),
                    )
                },
                // The token is a secret, so it is masked like a password.
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                ),
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = bluePrimary,
                    unfocusedBorderColor = strokeSoft,
                    focusedContainerColor = bgSurface,
                    unfocusedContainerColor = bgSurface,
                ),
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The button is enabled only when no connect is running and the token is not blank. A
            // field holding only spaces counts as blank and keeps it disabled. The label switches
            // to "Checking with Telegram…" during the request.
            FlowPrimaryButton(
                text = if (state.connectingBot) "Checking with Telegram…" else "Connect Bot",
                enabled = !state.connectingBot && state.tokenInput.isNotBlank(),
                onClick = onConnect,
            )
        }
        // This card only appears when bots already exist. With the auto-advance effect above, that
        // means it is seen mainly when the user reaches step 2 with bots that were already there.
        if (state.bots.isNotEmpty()) {
            FlowCard {
                // A count of 1 gives "1 bot" and any other count gets an s, for example "2 bots".
                Text(
                    text = "You already have ${state.bots.size} bot${if (state.bots.size == 1) "" else "s"}",
                    color = textPrimary,
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Bots without a username are dropped before joining. For example, usernames
                // [null, "a_bot"] give "a_bot", and if every username is null the empty result
                // becomes "—".
                Text(
                    text = state.bots.mapNotNull { it.username }.joinToString(", ").ifBlank { "—" },
                    color = textSub,
                    style = TextStyle(fontSize = 11.sp, fontFamily = jetBrainsMono),
                )
            }
        }
    }
}

/** ── Step 3: add a channel and send a test message ── */
@Composable
internal fun StepChannel(
    state: TelegramUiState,
    onChannelChange: (String) -> Unit,
    onAddChannel: () -> Unit,
    onTestPing: (String) -> Unit,
) {
    // The channel field and verify button follow the same controlled-field pattern as the token
    // step, using channelInput and addingChannel instead.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        FlowCard {
            Text(
                text = "Add your bot to a channel",
                color = textPrimary,
                style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
            )
            Spacer(modifier = Modifier.height(10.dp))
            FlowStep(1, "Open your Telegram channel → Administrators")
            Spacer(modifier = Modifier.height(8.dp))
            // Falls back to "your bot" when there is no selected bot or it has no username, so the
            // instruction always reads as a sentence.
            FlowStep(2, "Add ${state.selectedBot?.username ?: "your bot"} as an administrator and enable \"Post Messages\"")
            Spacer(modifier = Modifier.height(8.dp))
            FlowStep(3, "Enter the channel below")
        }
        FlowCard {
            TelegramMicroLabel("CHANNEL")
            Spacer(modifier = Modifier.height(6.dp))
            // The field is disabled while addingChannel is true, so the channel text cannot change
            // during verification.
            OutlinedTextField(
                value = state.channelInput,
                onValueChange = onChannelChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.addingChannel,
                textStyle = TextStyle(fontSize = 12.sp, fontFamily = jetBrainsMono),
                placeholder = {
                    Text(
                        "@mychannel or -1001234567890",
                        style = TextStyle(fontSize = 12.sp, fontFamily = jetBrainsMono, color = textMuted),
                    )
                },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = bluePrimary,
                    unfocusedBorderColor = strokeSoft,
                    focusedContainerColor = bgSurface,
                    unfocusedContainerColor = bgSurface,
                ),
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "Private channels work too — use the numeric chat id instead of a @username. Groups and private chats aren't supported.",
                color = textMuted,
                style = TextStyle(fontSize = 10.sp, fontFamily = plusJakartaSans, lineHeight = 14.sp),
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The button is enabled only when no verification is running and the input is not
            // blank, mirroring the Connect Bot rule.
            FlowPrimaryButton(
                text = if (state.addingChannel) "Verifying with Telegram…" else "Verify Channel",
                enabled = !state.addingChannel && state.channelInput.isNotBlank(),
                onClick = onAddChannel,
            )
        }
        // The test section depends on hasChannels, the same flag that gates the Done button, so
        // testing and finishing become available together.
        if (state.hasChannels) {
            FlowCard {
                Text(
                    text = "Prove it works",
                    color = textPrimary,
                    style = TextStyle(fontSize = 12.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
                )
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = "This sends a real message to each linked channel. If Telegram refuses, you'll see its exact reason.",
                    color = textSub,
                    style = TextStyle(fontSize = 11.sp, fontFamily = plusJakartaSans, lineHeight = 15.sp),
                )
                Spacer(modifier = Modifier.height(11.dp))
                // One row per linked channel. The name falls back from title to username to
                // "Untitled channel" when both are null.
                state.channels.forEach { channel ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = channel.title ?: channel.username ?: "Untitled channel",
                                color = textPrimary,
                                style = TextStyle(fontSize = 11.5.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans),
                            )
                            Text(
                                text = syncLabel(channel.isSynced),
                                color = textMuted,
                                style = TextStyle(fontSize = 9.sp, fontFamily = jetBrainsMono),
                            )
                        }
                        // Sending state is tracked per channel. Only a channel whose id is in
                        // pingingChannelIds shows "Sending…" and ignores taps, and the other
                        // channels' buttons stay usable at the same time.
                        FlowSmallAction(
                            text = if (channel.id in state.pingingChannelIds) "Sending…" else "Send test",
                            enabled = channel.id !in state.pingingChannelIds,
                            onClick = { onTestPing(channel.id) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Closing note shown on step 3: the per-fund activation step was removed
 * from the flow, and this says so instead of pretending to save anything.
 */
@Composable
internal fun FlowFooter(step: Int) {
    // An early return means steps 1 and 2 emit no UI at all from this function.
    if (step != 3) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(amberSurface)
            .border(1.dp, amberWarn.copy(alpha = 0.3f), RoundedCornerShape(9.dp))
            .padding(12.dp),
    ) {
        Text(
            text = "One step was removed, not hidden",
            color = amberWarn,
            style = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "This flow used to end by activating the bot on individual fund pages. No endpoint writes that link for a user-owned bot yet, so the step is gone rather than pretending to save something.",
            color = textSub,
            style = TextStyle(fontSize = 10.5.sp, fontFamily = plusJakartaSans, lineHeight = 15.sp),
        )
    }
}

// ── Shared micro-pieces ──────────────────────────────────────────────────────

@Composable
internal fun FlowCard(content: @Composable ColumnScope.() -> Unit) {
    // A flat card with no elevation, outlined by a thin stroke, used as the common container for
    // every step section.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(0.8.dp, strokeSoft),
    ) {
        // The caller's lambda becomes the Column's content, so children stack vertically inside
        // 14dp padding and can use ColumnScope modifiers.
        Column(modifier = Modifier.fillMaxWidth().padding(14.dp), content = content)
    }
}

/**
 * Draws a numbered circle followed by text. weight(1f) on the text lets long instructions wrap
 * onto more lines instead of squeezing the fixed 18dp circle.
 */
@Composable
internal fun FlowStep(number: Int, text: String) {
    Row(verticalAlignment = Alignment.Top) {
        Box(
            modifier = Modifier
                .size(18.dp)
                .clip(CircleShape)
                .background(blueLight),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = number.toString(),
                color = bluePrimary,
                style = TextStyle(fontSize = 9.sp, fontWeight = FontWeight.Black, fontFamily = jetBrainsMono),
            )
        }
        Spacer(modifier = Modifier.width(9.dp))
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = textSub,
            style = TextStyle(fontSize = 11.5.sp, fontFamily = plusJakartaSans, lineHeight = 16.sp),
        )
    }
}

/**
 * When disabled, the button turns grey and clickable(enabled = false) ignores taps, but onClick is
 * still required. The Done button uses this to stay visible yet inactive until a channel exists.
 */
@Composable
internal fun FlowPrimaryButton(text: String, enabled: Boolean = true, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(9.dp))
            .background(if (enabled) bluePrimary else bgSunken)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = if (enabled) textOnBlue else textMuted,
            style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Black, fontFamily = plusJakartaSans),
        )
    }
}

/**
 * Has no enabled parameter, so this button always accepts taps.
 */
@Composable
internal fun FlowSecondaryButton(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(9.dp))
            .background(bgSubtle)
            .border(1.dp, strokeSoft, RoundedCornerShape(9.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 11.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = textSub,
            style = TextStyle(fontSize = 11.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
        )
    }
}

/**
 * Has no fillMaxWidth, so it sizes to its text and sits at the end of the channel row, after the
 * weighted column. Disabling it changes only the text colour and tap handling; the background
 * stays the same.
 */
@Composable
private fun FlowSmallAction(text: String, enabled: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(bgSubtle)
            .border(1.dp, strokeSoft, RoundedCornerShape(8.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
    ) {
        Text(
            text = text,
            color = if (enabled) textSub else textMuted,
            style = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
        )
    }
}
