/*
 * Defines the white, bold label text for the button that returns to the regulatory center.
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

/**
 * White, bold 13.5sp text. The RowScope receiver fits row-based slots such as a Material3 Button's
 * content.
 */
internal val PaperTraderBackButtonLabel: @Composable RowScope.() -> Unit = {
    val text = "Back to Regulatory Center"
    Text(
        text = text,
        style = TextStyle(
            color = Color.White,
            fontSize = 13.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans
        )
    )
}
