/*
 * Renders the account-actions card of the settings list as one lazy-list item holding a single red
 * logout row. Tapping the row does not log out; it only writes true into a flag owned by the
 * caller, leaving the dialog and the logout itself to whatever observes that flag.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * The caller owns this state; this class only ever sets it to true and never clears it.
 */
internal class SettingsLogoutItem(
    private val showLogoutDialog: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content() {
        SettingsCard {
            SettingsHeading("ACCOUNT ACTIONS")
            // Logout
            Row(
                modifier          = Modifier.fillMaxWidth()
                    .clickable(onClick = { showLogoutDialog.value = true })
                    .padding(horizontal = 16.dp, vertical = 13.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The badge and the label use the same red, 0xFFEF4444; change both together to
                // keep them matched.
                TelegramIconBadge(Icons.AutoMirrored.Outlined.Logout, Color(0xFFEF4444))
                Spacer(Modifier.width(14.dp))
                Text(
                    "Log out of Sampleapp",
                    style = TextStyle(
                        color = Color(0xFFEF4444),
                        fontSize = 14.5.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = plusJakartaSans
                    )
                )
            }
        }
    }
}
