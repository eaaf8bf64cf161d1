/*
 * Renders the mobile-number input for registration, normalising every edit before it reaches the
 * caller's MutableState so the state holds at most ten digits.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Phone
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType

import `in`.evrivik.app.presentation.screens.auth.components.FinTechTextField

@Composable
internal fun RegisterPhoneField(
    phoneState: androidx.compose.runtime.MutableState<String>,
    phoneError: String?
) {
    // Filtering runs before truncation, so pasting "+91 98765 43210" gives "919876543210" and then
    // keeps the first ten, "9198765432". The "+91" suffix is display-only and never written into
    // phoneState.
    FinTechTextField(
        label         = "Mobile number",
        value         = phoneState.value,
        onValueChange = { raw ->
            // Allow only digits (at most 10); silently strip any non-numeric characters typed via IME.
            val digitsOnly = raw.filter { it.isDigit() }
            phoneState.value = digitsOnly.take(10)
        },
        placeholder    = "98765 43210",
        leadingIcon    = Icons.Outlined.Phone,
        suffix         = "+91",
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        isError        = phoneError != null,
        errorMessage   = phoneError,
        helperText     = "Used to sign in. No OTP needed."
    )
}
