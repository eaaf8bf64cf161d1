/*
 * Renders the new-password input and writes each edit straight into the caller-owned state, so the
 * 8-character minimum named in the label is not checked here.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import `in`.evrivik.app.presentation.screens.auth.components.FinTechTextField

@Composable
fun NewPasswordFieldContent(newPasswordState: MutableState<String>) {
    val newPasswordText = newPasswordState.value

    FinTechTextField(
        value = newPasswordText,
        onValueChange = { newPasswordState.value = it },
        label = "New Password (min 8 chars)",
        placeholder = "••••••••••••",
        leadingIcon = Icons.Outlined.Lock,
        isPassword = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
        ),
    )
}
