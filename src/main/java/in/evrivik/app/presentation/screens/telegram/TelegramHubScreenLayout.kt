/*
 * Lays out the Telegram hub screen and the small stateless pieces its list items are built from.
 * TelegramHubScreen reads one state object from TelegramViewModel and switches on its stage. It
 * shows a spinner while loading and a retry button when loading failed. Otherwise it shows a lazy
 * list of token, bot, link and channel items, whose callbacks lead back into the view model. The
 * only local state is the bot awaiting removal, which drives a confirmation dialog drawn after the
 * main column. The section card, label, step, bot card and channel card take every value and
 * callback from their caller.
 */
package `in`.evrivik.app.presentation.screens.telegram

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import `in`.evrivik.app.presentation.theme.*

/**
 * The `telegram_sync` hub: connect a bot, pick it, link a channel, and manage the linked
 * channels (verify, test ping, sync on or off, remove). [onOpenConnect] opens the guided flow.
 */
@Composable
fun TelegramHubScreen(
    viewModel: TelegramViewModel,
    onBack: () -> Unit,
    onOpenConnect: () -> Unit,
) {
    // Every new state value recomposes the hub, so the banner, stage and list all come from this
    // one snapshot.
    val state by viewModel.state.collectAsState()
    // Non-null only while the remove confirmation is up: a bot item's remove callback sets it, and
    // confirm, cancel or dismiss clear it. It is held with remember, not saved state, so it is
    // lost on a configuration change.
    var botToRemove by remember { mutableStateOf<TelegramBot?>(null) }
    // Holder of the fixed content lambdas used for the intro, channel label, empty-channels and
    // footer items below.
    val singletons = `ComposableSingletons$TelegramHubScreenKt`

    // The top bar and message banner stay above the stage-dependent content, which fills the
    // height left under them.
    Column(modifier = Modifier.fillMaxSize().background(bgPage)) {
        Row(
            modifier = Modifier.fillMaxWidth().background(bgSurface).padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.AutoMirrored.Outlined.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier.size(18.dp).clickable(onClick = onBack),
                tint = textSub,
            )
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the title all free width, which pushes the guided-setup link to the
            // row's end.
            Text(
                "Telegram",
                modifier = Modifier.weight(1f),
                color = textPrimary,
                style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = syne),
            )
            // clip comes before clickable, so the ripple follows the rounded shape; the padding
            // after them makes the touch area larger than the text.
            Text(
                "Guided setup",
                modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable(onClick = onOpenConnect)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = bluePrimary,
                style = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
            )
        }
        // The banner exists only while state.message is set. isError picks red or green for both
        // background and text, and tapping the banner calls consumeMessage.
        state.message?.let { message ->
            Text(
                message,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(if (state.isError) redSurface else greenSurface)
                    .clickable(onClick = viewModel::consumeMessage)
                    .padding(horizontal = 11.dp, vertical = 9.dp),
                color = if (state.isError) redBear else greenBull,
                style = TextStyle(fontSize = 11.sp, fontFamily = plusJakartaSans, lineHeight = 15.sp),
            )
        }
        // LOADING and LOAD_FAILED replace the whole list; every other stage, NO_BOT included,
        // shows the list.
        when (state.stage) {
            TelegramStage.LOADING -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = bluePrimary)
            }
            // Only a Retry button is shown here, and it calls refresh; any explanation has to come
            // from the banner above.
            TelegramStage.LOAD_FAILED -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                TextButton(onClick = viewModel::refresh) { Text("Retry", color = bluePrimary) }
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The intro item is added only in the NO_BOT stage, while the token item below is
                // always present, so another bot can be connected from any list stage.
                if (state.stage == TelegramStage.NO_BOT) item(key = "intro", content = singletons.`lambda-2`)
                item(key = "token") {
                    // BotTokenItem returns item content, which is invoked at once with this item
                    // scope; it receives the whole state plus the token-change and connect
                    // callbacks.
                    BotTokenItem(state, viewModel::onTokenChange, viewModel::connectBot)(this)
                }
                // Keys come from bot ids, so items keep their identity as bots come and go, and
                // the ids must be unique because LazyColumn rejects duplicate keys. Remove only
                // fills botToRemove, so the dialog below asks before anything is deleted.
                items(state.bots.size, key = { state.bots[it].id }) { index ->
                    BotItemContent(state, { botToRemove = it }, viewModel)(this, index)
                }
                // Linking a channel needs a bot, so the link item is left out while the bot list
                // is empty.
                if (state.bots.isNotEmpty()) item(key = "link") { LinkChannelItem(state, viewModel)(this) }
                item(key = "channels_label", content = singletons.`lambda-7`)
                // hasChannels chooses between one item per channel, keyed by channel id, and a
                // single empty-state item.
                if (state.hasChannels) {
                    items(state.channels.size, key = { state.channels[it].id }) { index ->
                        ChannelItemContent(state, viewModel)(this, index)
                    }
                } else {
                    item(key = "channels_empty", content = singletons.`lambda-6`)
                }
                // The footer item is added last in every list stage.
                item(key = "footer", content = singletons.`lambda-8`)
            }
        }
    }

    // This sits outside the Column but in the same composable, so the dialog overlays whichever
    // stage is showing. A null username gives the title "Remove this bot?". On confirm, removeBot
    // is called and the dialog closes at once without waiting for its result.
    botToRemove?.let { bot ->
        AlertDialog(
            onDismissRequest = { botToRemove = null },
            title = { Text("Remove ${bot.username ?: "this bot"}?") },
            text = { Text("Its channels stop syncing. You can connect it again with its token.") },
            confirmButton = {
                TextButton(onClick = { viewModel.removeBot(bot.id); botToRemove = null }) { Text("Remove", color = redBear) }
            },
            dismissButton = { TextButton(onClick = { botToRemove = null }) { Text("Cancel") } },
        )
    }
}

/** Bordered white card that the hub's sections sit in: the connect flow's card. */
@Composable
internal fun TelegramSectionCard(content: @Composable ColumnScope.() -> Unit) = FlowCard(content)

/** Small spaced capitals that head a section. */
@Composable
internal fun TelegramMicroLabel(text: String, modifier: Modifier = Modifier) {
    // The text is drawn as given in 9sp monospace with wide letter spacing, so any capitals must
    // already be in the caller's string.
    Text(
        text = text,
        modifier = modifier,
        color = textMuted,
        style = TextStyle(fontSize = 9.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono, letterSpacing = 1.sp),
    )
}

/** A numbered instruction, drawn like the connect flow's steps. */
@Composable
internal fun NumberedStep(number: Int, text: String) = FlowStep(number, text)

/** Closing note under the hub's list. */
@Composable
internal fun HubFooter() {
    // This takes no parameters and fills the width, so the fixed text wraps to the list's width.
    Text(
        text = "Your bot token is stored encrypted. Removing a bot stops every channel linked to it.",
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        color = textMuted,
        style = TextStyle(fontSize = 10.sp, fontFamily = plusJakartaSans, lineHeight = 14.sp),
    )
}

/** One connected bot: tap to select it for new channels; Remove asks first. */
@Composable
internal fun BotCard(bot: TelegramBot, isSelected: Boolean, onSelect: () -> Unit, onRemove: () -> Unit) {
    // The border turns bluePrimary for the selected bot. The row and the radio button both call
    // onSelect, so a tap on either selects the bot.
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(bgSurface)
            .border(1.dp, if (isSelected) bluePrimary else strokeSoft, RoundedCornerShape(10.dp))
            .clickable(onClick = onSelect).padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = isSelected, onClick = onSelect)
        Column(Modifier.weight(1f)) {
            // A leading @ is stripped before one is added, so "name" and "@name" both show as
            // "@name"; a null username shows "Unnamed bot".
            Text(
                bot.username?.let { "@${it.removePrefix("@")}" } ?: "Unnamed bot",
                color = textPrimary,
                style = TextStyle(fontSize = 12.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
            )
            // Only isValid == false counts as rejected, so true and null both read "Valid". The
            // text after "checked" is whatever lastValidatedLabel returns for lastValidatedAt.
            Text(
                "${if (bot.isValid == false) "Token rejected" else "Valid"} · checked ${lastValidatedLabel(bot.lastValidatedAt)}",
                color = if (bot.isValid == false) redBear else textMuted,
                style = TextStyle(fontSize = 9.5.sp, fontFamily = jetBrainsMono),
            )
        }
        // This only calls onRemove; asking first is left to the caller, as the hub does with its
        // dialog.
        TextButton(onClick = onRemove) { Text("Remove", color = redBear, fontSize = 11.sp) }
    }
}

/** One linked channel with its status, sync switch and actions; each action shows its own progress. */
@Composable
internal fun ChannelCard(
    channel: TelegramChannel,
    pinging: Boolean,
    verifying: Boolean,
    toggling: Boolean,
    removing: Boolean,
    onPing: () -> Unit,
    onVerify: () -> Unit,
    onToggleSync: (Boolean) -> Unit,
    onRemove: () -> Unit,
) {
    TelegramSectionCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // The title falls back to the raw username, then to fixed text; only the subtitle
                // below adds the @.
                Text(
                    channel.title ?: channel.username ?: "Untitled channel",
                    color = textPrimary,
                    style = TextStyle(fontSize = 12.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
                )
                // listOfNotNull drops missing parts along with their separators. For example,
                // username "news" with a null status gives "@news · " followed by the syncLabel
                // text.
                Text(
                    listOfNotNull(channel.username?.let { "@${it.removePrefix("@")}" }, channel.status, syncLabel(channel.isSynced))
                        .joinToString(" · "),
                    color = textMuted,
                    style = TextStyle(fontSize = 9.5.sp, fontFamily = jetBrainsMono),
                )
            }
            // isSynced == true treats null as off. The switch only passes the requested value to
            // onToggleSync, so it moves only when channel.isSynced changes. It is locked while a
            // toggle is in flight and for removed channels.
            Switch(checked = channel.isSynced == true, onCheckedChange = onToggleSync, enabled = !toggling && !channel.isRemoved)
        }
        // Each button is disabled only by its own flag, so verify, ping and remove can be in
        // flight at the same time.
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            TextButton(onClick = onVerify, enabled = !verifying) { Text(if (verifying) "Verifying…" else "Verify", fontSize = 11.sp) }
            TextButton(onClick = onPing, enabled = !pinging) { Text(if (pinging) "Sending…" else "Send test", fontSize = 11.sp) }
            TextButton(onClick = onRemove, enabled = !removing) {
                Text(if (removing) "Removing…" else "Remove", color = redBear, fontSize = 11.sp)
            }
        }
    }
}
