/*
 * Draws the fixed back-navigation label as white, bold 13.5 sp text in the theme's plusJakartaSans
 * family; click handling and any background belong to the caller.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

internal object BackButtonLabel {
    @Composable
    fun RowScope.Content() {
                            Text(
                                "Back to Regulatory Center",
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 13.5.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = plusJakartaSans
                                )
                            )
    }
}
