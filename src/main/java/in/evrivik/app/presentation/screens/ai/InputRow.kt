/*
 * Lays out a single-line text field and a send button for talking to AIAssistantViewModel. The
 * caller owns the typed text through a MutableState, which the field reads and overwrites on every
 * keystroke. The button passes that same text to sendMessage and then empties it. Because the
 * state is hoisted, the caller can also prefill or clear the field and see the change on
 * recomposition.
 */
package `in`.evrivik.app.presentation.screens.ai

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.strokeSoft

@Composable
internal fun InputRow(
    state: MutableState<String>,
    viewModel: AIAssistantViewModel,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the field all the width left after the spacer and button, so the button
        // keeps its natural size.
        OutlinedTextField(
            value = state.value,
            onValueChange = { state.value = it },
            modifier = Modifier.weight(1f),
            placeholder = { Text("Ask a question") },
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = bgPage,
                unfocusedContainerColor = bgPage,
                focusedBorderColor = bluePrimary,
                unfocusedBorderColor = strokeSoft,
            ),
            shape = RoundedCornerShape(8.dp),
            singleLine = true,
        )
        Spacer(Modifier.width(6.dp))
        // Sends only non-blank input, then clears the field
        IconButton(onClick = {
            if (state.value.isNotBlank()) {
                // Sending must come before clearing, because reversing the two lines would send an
                // empty string.
                viewModel.sendMessage(state.value)
                // Example: input "  " fails isNotBlank and stays in the field, while "hi" is sent
                // and the field becomes empty.
                state.value = ""
            }
        }) {
            Icon(
                imageVector = Icons.Default.Send,
                contentDescription = "Send",
                tint = bluePrimary,
            )
        }
    }
}
