/*
 * Holds a prebuilt composable that draws a small, bold, green CONNECTED badge in the monospace
 * theme font.
 */
package `in`.evrivik.app.presentation.components.sheets

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.greenDeep
import `in`.evrivik.app.presentation.theme.jetBrainsMono

internal object ComposableSingletonsTelegramDisconnectSheetKt {
    /**
     * The 8dp by 4dp padding is applied to the text itself, so any background or border a caller
     * wraps around it keeps that inset around the 8.5sp label.
     */
    val connectedBadge: @Composable () -> Unit = {
        Text(
            text = "CONNECTED",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = greenDeep,
            fontSize = 8.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = jetBrainsMono
        )
    }
}
