/*
 * Builds the account settings card inside a lazy list item: a heading, rows for profile editing
 * and password, and two switch rows, separated by inset dividers. The switches read and write
 * MutableState flags owned by the caller, so the caller holds the toggle values and sees each
 * change.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Password
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
internal fun LazyItemScope.AccountSection(
    onEditProfile: () -> Unit,
    pushAlerts: MutableState<Boolean>,
    whatsappAlerts: MutableState<Boolean>,
) {
    SettingsCard {
        SettingsHeading("ACCOUNT")
        SettingsRow(Icons.Outlined.Edit, Color(0xFF00B386), "Edit profile info", "Photo, identity and study preferences", onClick = onEditProfile)
        InsetDivider()
        // Unlike the edit row above, this row is given no click handler.
        SettingsRow(Icons.Outlined.Password, Color(0xFF0284C7), "Change password", "Update your security password")
        InsetDivider()
        // Reading pushAlerts.value here recomposes this section when the flag changes, and the
        // lambda writes each new switch value straight back to the caller's state.
        SettingsRow(
            icon = Icons.Outlined.Notifications,
            iconColor = Color(0xFF7C3AED),
            title = "Push notifications",
            checked = pushAlerts.value,
            onCheckedChange = { pushAlerts.value = it },
        )
        InsetDivider()
        SettingsRow(
            icon = Icons.Outlined.Language,
            iconColor = Color(0xFF16A34A),
            title = "WhatsApp trade alerts",
            subtitle = "Signals mirrored to your number",
            checked = whatsappAlerts.value,
            onCheckedChange = { whatsappAlerts.value = it },
        )
    }
}
