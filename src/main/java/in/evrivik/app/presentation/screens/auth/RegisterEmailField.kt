/*
 * Renders the registration email input as a FinTechTextField whose value lives in a caller-owned
 * MutableState, with each keystroke written straight back into that state.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType

import `in`.evrivik.app.presentation.screens.auth.components.FinTechTextField

@Composable
internal fun RegisterEmailField(
    emailState: androidx.compose.runtime.MutableState<String>,
    emailError: String?
) {
    // A non-null emailError switches on error styling and is shown as the message; null leaves the
    // field normal with its recovery helper text.
    FinTechTextField(
        label         = "Email address",
        value         = emailState.value,
        onValueChange = { emailState.value = it },
        placeholder   = "you@example.com",
        leadingIcon   = Icons.Outlined.Email,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        isError       = emailError != null,
        errorMessage  = emailError,
        helperText    = "For account recovery and receipts",
        autoCapitalise = true
    )
}
