/*
 * Renders a money amount as bold monospaced text, centered across the full width, in one of two
 * colors picked by whether it is selected.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono

/**
 * Centered amount label with the ₹ prefix, highlighted when selected.
 */
@Composable
internal fun FollowConfirmSheetAmountText(amount: Double, selected: Boolean) {
    // The rupee sign is put in front of whatever formatCompactINR returns for the amount.
    val text = "\u20b9" + formatCompactINR(amount)
    // Only the color changes with selected. Size, weight and font are the same in both states.
    val style = TextStyle(
        color = Color(if (selected) 0xFF008765 else 0xFF334155),
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = jetBrainsMono
    )
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        textAlign = TextAlign.Center,
        style = style,
    )
}
