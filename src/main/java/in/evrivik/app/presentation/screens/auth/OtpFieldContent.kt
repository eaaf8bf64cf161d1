/*
 * Renders the recovery-code input and keeps the shared state to at most six digits.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Pin
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import `in`.evrivik.app.presentation.screens.auth.components.FinTechTextField

@Composable
fun OtpFieldContent(otpState: MutableState<String>) {
    val otpText = otpState.value

    FinTechTextField(
        value = otpText,
        onValueChange = {
            if (it.length <= 6) otpState.value = it.filter { c -> c.isDigit() }
        },
        label = "6-Digit Recovery Code",
        placeholder = "123456",
        leadingIcon = Icons.Outlined.Pin,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
        ),
    )
}
