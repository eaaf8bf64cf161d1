/*
 * Draws a fixed uppercase section heading in 11 sp bold jetBrainsMono, with 0.5 sp letter spacing
 * and the theme's textMuted color.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.textMuted

internal object CommunityDesksTitle {
    @Composable
    fun Content() {
                // It has no scope receiver, so any composable content can call it; the capitals
                // are in the string itself, not applied by the style.
                Text(
                    "COMMUNITY DESKS & TRADE CARDS",
                    style = TextStyle(
                        color = textMuted,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = jetBrainsMono,
                        letterSpacing = 0.5.sp
                    )
                )
    }
}
