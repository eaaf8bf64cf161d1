/*
 * Renders the channel linking step, wired straight to TelegramViewModel: edits go to
 * onChannelChange, and the button calls addChannel. addChannel is called with no arguments, so
 * this item never hands it the channel text; the input reaches the view model only through
 * onChannelChange. state.addingChannel locks the field and the button and swaps in a progress
 * label. The instructions use the selected bot's username when a bot is selected.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.components.PrimaryButton
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textSub

/**
 * "Link a channel" section — the instructions card + channel input / Verify button,
 * content for a lazy item.
 */
internal class LinkChannelItem(
    private val state: TelegramUiState,
    private val viewModel: TelegramViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TelegramSectionCard {
            TelegramMicroLabel("LINK A CHANNEL")
            Spacer(Modifier.height(5.dp))
            // When selectedBot is null, the elvis fallback produces "Add your bot as an Admin…".
            // With a selected bot, its username is spliced in instead.
            Text(
                text = "Add ${state.selectedBot?.username ?: "your bot"} as an Admin to a Telegram channel, then enter the channel below.",
                color = textSub,
                style = TextStyle(fontSize = 11.sp, fontFamily = PlusJakartaSans, lineHeight = 15.sp),
            )
            Spacer(Modifier.height(10.dp))
            // This field is controlled like the token field, showing only state.channelInput, but
            // it shows the text unmasked. It is disabled while addingChannel is true, so the value
            // being verified cannot change mid-request.
            OutlinedTextField(
                value = state.channelInput,
                onValueChange = viewModel::onChannelChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.addingChannel,
                textStyle = TextStyle(fontSize = 12.sp, fontFamily = JetBrainsMono),
                placeholder = { Text("@yourchannel  or  -1001234567890", fontSize = 12.sp, fontFamily = JetBrainsMono) },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = bluePrimary,
                    unfocusedBorderColor = strokeSoft,
                    focusedContainerColor = bgSurface,
                    unfocusedContainerColor = bgSurface,
                ),
            )
            Spacer(Modifier.height(6.dp))
            // This fixed text states the channel requirements and does not depend on any state.
            Text(
                text = "Your bot must be a channel Admin with \"Post Messages\" enabled. Groups and private chats aren't supported.",
                color = textMuted,
                style = TextStyle(fontSize = 10.sp, fontFamily = PlusJakartaSans, lineHeight = 14.sp),
            )
            Spacer(Modifier.height(12.dp))
            // The button is enabled only when addingChannel is false and channelInput is not
            // blank. For example, an empty input or "  " disables it, and so does an add already
            // in progress, whatever the input holds.
            PrimaryButton(
                text = if (state.addingChannel) "Verifying with Telegram…" else "Verify Channel",
                enabled = !state.addingChannel && state.channelInput.isNotBlank(),
                onClick = viewModel::addChannel,
            )
        }
    }
}
