/*
 * Renders the mobile-number input, cleaning each edit before it reaches the shared state and
 * turning the caller's optional error text into the field's error flag and message.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import `in`.evrivik.app.presentation.screens.auth.components.FinTechTextField

@Composable
fun PhoneFieldContent(phoneError: String?, phoneState: MutableState<String>) {
    val phoneText = phoneState.value
    // A null phoneError means no error, and any non-null phoneError sets the error flag whatever
    // its text.
    val hasError = phoneError != null

    FinTechTextField(
        value = phoneText,
        onValueChange = { input ->
            // Keep digits only, at most 10 of them
            phoneState.value = input.filter { it.isDigit() }.take(10)
        },
        label = "Registered Mobile Number",
        placeholder = "98765 43210",
        leadingIcon = Icons.Outlined.Phone,
        suffix = "+91",
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
        ),
        isError = hasError,
        errorMessage = phoneError,
        helperText = "We'll send a 6-digit recovery code",
    )
}
