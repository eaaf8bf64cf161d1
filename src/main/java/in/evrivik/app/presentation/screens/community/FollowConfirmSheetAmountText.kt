package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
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
internal class FollowConfirmSheetAmountText(
    private val amount: Double,
    private val selected: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the masked bits read 2, meaning the inputs are unchanged, and the
        // composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The ₹ sign is put before whatever formatCompactINR returns.
            val text = "\u20b9" + formatCompactINR(amount)
            // Uses the same two colours as the percent label, so selected and unselected states
            // look alike in both.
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
                composer = composer,
                changed = 48,
                changed1 = 0,
                default = 65020
            )
        }
    }
}
