/*
 * Renders the full-name registration input, writing each edit unchanged into the caller's
 * MutableState.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable

import `in`.evrivik.app.presentation.screens.auth.components.FinTechTextField

@Composable
internal fun RegisterNameField(
    nameState:  androidx.compose.runtime.MutableState<String>,
    nameError:  String?
) {
    // A non-null nameError both sets isError and supplies the shown message; null clears both.
    FinTechTextField(
        label         = "Full name",
        value         = nameState.value,
        onValueChange = { nameState.value = it },
        placeholder   = "e.g. Rahul Sharma",
        leadingIcon   = Icons.Outlined.Person,
        isError       = nameError != null,
        errorMessage  = nameError,
        helperText    = "Shown on your public trader profile"
    )
}
