/*
 * Holds one prebuilt composable lambda that draws a muted, semibold 13sp Cancel label; its
 * RowScope receiver means it can only be invoked inside a Row-scoped slot such as a button's
 * content.
 */
package `in`.evrivik.app.presentation.components.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted

internal object ComposableSingletonsEmergencyKillSwitchSheetKt {
    // Label of the cancel text button
    val cancelButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Cancel", color = textMuted, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
    }
}
