/*
 * Renders the token entry step: the field shows state.tokenInput and passes each edit to
 * onTokenChange, and the button calls onConnect. Both controls read state.connectingBot, so while
 * a connect is in progress the field locks and the button switches to a progress label and
 * disables itself. The button also stays disabled while the input is blank. This class keeps no
 * state of its own, so every value on screen comes from the TelegramUiState it was constructed
 * with.
 */
package `in`.evrivik.app.presentation.screens.telegram

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.components.PrimaryButton
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted

/**
 * "Bot Token" section — a masked token input and the Connect button, content for a
 * lazy item. [onTokenChange] / [onConnect] come from the caller.
 */
internal class BotTokenItem(
    private val state: TelegramUiState,
    private val onTokenChange: (String) -> Unit,
    private val onConnect: () -> Unit,
) {
    /**
     * The scope receiver is not used; the item only lays out its section card.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TelegramSectionCard {
            TelegramMicroLabel("BOT TOKEN")
            Spacer(Modifier.height(6.dp))
            // The field is controlled: it shows only what state.tokenInput holds, so a typed
            // character appears only after onTokenChange's handler writes it back into the state
            // that reaches this item.
            OutlinedTextField(
                value = state.tokenInput,
                onValueChange = onTokenChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.connectingBot,
                textStyle = TextStyle(fontSize = 12.sp, fontFamily = JetBrainsMono),
                placeholder = { Text("123456789:AA…", fontSize = 12.sp, fontFamily = JetBrainsMono) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = bluePrimary,
                    unfocusedBorderColor = strokeSoft,
                    focusedContainerColor = bgSurface,
                    unfocusedContainerColor = bgSurface,
                ),
            )
            // PasswordVisualTransformation above only masks the token on screen, and onTokenChange
            // still receives the raw text. KeyboardType.Password asks the keyboard to treat the
            // input as a password.
            Spacer(Modifier.height(6.dp))
            // This notice is fixed text and does not depend on any state.
            Text(
                text = "The token is encrypted on our server and never shown again — not to you, not to us.",
                color = textMuted,
                style = TextStyle(fontSize = 10.sp, fontFamily = PlusJakartaSans, lineHeight = 14.sp),
            )
            Spacer(Modifier.height(12.dp))
            // The button is enabled only when both checks pass. With connectingBot false and
            // tokenInput "   ", isNotBlank() is false, so the button is disabled. With
            // connectingBot true, it is disabled whatever the input holds, which blocks a second
            // onConnect while the first is pending.
            PrimaryButton(
                text = if (state.connectingBot) "Checking with Telegram…" else "Connect Bot",
                enabled = !state.connectingBot && state.tokenInput.isNotBlank(),
                onClick = onConnect,
            )
        }
    }
}
