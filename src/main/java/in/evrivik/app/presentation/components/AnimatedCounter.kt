/*
 * Shows an integer as a row of per-character slots that roll vertically when the value changes,
 * with optional prefix and suffix text around it. The previous count is remembered and compared
 * with the new one to pick the roll direction.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.PriceTextStyles
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.textPrimary

// ══════════════════════════════════════════════════════════════
// ANIMATED COUNTER
// ══════════════════════════════════════════════════════════════

@Composable
fun AnimatedCounter(
    count: Int,
    modifier: Modifier = Modifier,
    style: TextStyle = PriceTextStyles.mid,
    color: Color = textPrimary,
    prefix: String = "",
    suffix: String = ""
) {
    // Keeps the count from the last applied composition, so during a recomposition it still holds
    // the previous value.
    var oldCount by remember { mutableIntStateOf(count) }
    // SideEffect runs only after composition is applied, which is after the transition has read
    // the old value.
    SideEffect { oldCount = count }

    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        if (prefix.isNotEmpty()) {
            Text(text = prefix, style = style.copy(color = color, fontFamily = jetBrainsMono))
        }
        // Slots follow position from the left, so a change in length shifts them: 99 to 100 rolls
        // slot 0 from 9 to 1 and slot 1 from 9 to 0, while slot 2 appears without a roll.
        count.toString().forEachIndexed { index, digit ->
            AnimatedContent(
                targetState = digit,
                transitionSpec = {
                    if (count > oldCount) {
                        // Rising count: the new digit enters from below (offset +height) and the
                        // old one leaves upward.
                        slideInVertically { height -> height } togetherWith slideOutVertically { height -> -height }
                    } else {
                        // Falling count: the directions are reversed, so the new digit drops in
                        // from above.
                        slideInVertically { height -> -height } togetherWith slideOutVertically { height -> height }
                    }
                },
                label = "digitRoll_$index"
            ) { targetDigit ->
                Text(
                    text = targetDigit.toString(),
                    style = style.copy(
                        color = color,
                        fontWeight = style.fontWeight ?: FontWeight.W700,
                        fontFamily = jetBrainsMono
                    )
                )
            }
        }
        if (suffix.isNotEmpty()) {
            Text(text = suffix, style = style.copy(color = color, fontFamily = jetBrainsMono))
        }
    }
}
