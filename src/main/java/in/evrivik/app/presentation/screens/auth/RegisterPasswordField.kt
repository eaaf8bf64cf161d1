/*
 * Renders the registration password input as a masked FinTechTextField bound to caller-owned
 * state.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType

import `in`.evrivik.app.presentation.screens.auth.components.FinTechTextField

@Composable
internal fun RegisterPasswordField(
    passwordState: androidx.compose.runtime.MutableState<String>,
    passwordError: String?
) {
    // No length check runs here, since the placeholder only hints at eight characters; any rule
    // must come from the caller as passwordError, whose non-null value also turns on error
    // styling.
    FinTechTextField(
        label         = "Create a password",
        value         = passwordState.value,
        onValueChange = { passwordState.value = it },
        placeholder   = "Minimum 8 characters",
        leadingIcon   = Icons.Outlined.Lock,
        isPassword    = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        isError       = passwordError != null,
        errorMessage  = passwordError
    )
}
