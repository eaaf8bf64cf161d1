/*
 * Renders the confirm-password input by reading and writing the caller's shared string state, so
 * the caller can compare it with the new password and pass back the mismatch flag.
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
fun ConfirmPasswordFieldContent(
    passwordMismatch: Boolean,
    confirmPasswordState: MutableState<String>,
) {
    val confirmPasswordText = confirmPasswordState.value

    FinTechTextField(
        value = confirmPasswordText,
        onValueChange = { confirmPasswordState.value = it },
        label = "Confirm New Password",
        placeholder = "••••••••••••",
        leadingIcon = Icons.Outlined.Lock,
        isPassword = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
        ),
        isError = passwordMismatch,
        errorMessage = "Passwords do not match",
    )
}
