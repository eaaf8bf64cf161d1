/*
 * Provides loading placeholders that pulse in opacity: a card block, and a list row with a round
 * thumb and two bars. Each placeholder asks the private helper for its current alpha and applies
 * it through the alpha modifier, so only opacity animates and layout stays fixed.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bgSubtle

/** Opacity that pulses between 0.4 and 1 while content loads. */
@Composable
private fun shimmerAlpha(): Float {
    // Every call makes its own infinite transition, so each placeholder runs its own clock;
    // placeholders composed together start in step.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The pulse goes 800 ms up and 800 ms back with Reverse, so a full cycle takes 1.6 s and never
    // jumps from 1 straight back to 0.4.
    val alpha by transition.animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "shimmerAlpha",
    )
    return alpha
}

/** Loading placeholder of a card. A height in [modifier] wins over [height]. */
@Composable
fun ShimmerCard(modifier: Modifier = Modifier, height: Dp = 120.dp) {
    val alpha = shimmerAlpha()
    // Size modifiers in the caller's modifier come first, and in Compose the first size constraint
    // wins, which is why a height there overrides height.
    Box(
        modifier
            .fillMaxWidth()
            .height(height)
            .alpha(alpha)
            .background(bgSubtle, RoundedCornerShape(10.dp))
    )
}

/** Loading placeholder of a list row: a round thumb and two text lines. */
@Composable
fun ShimmerRow(modifier: Modifier = Modifier) {
    val alpha = shimmerAlpha()
    // Alpha is applied after the padding and to the whole row, so the thumb and the bars fade
    // together.
    Row(
        modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp).alpha(alpha),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(Modifier.size(40.dp).background(bgSubtle, CircleShape))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // Bars at 80% and 50% of the column width read as a title and a shorter subtitle.
            Box(Modifier.fillMaxWidth(0.8f).height(10.dp).background(bgSubtle, RoundedCornerShape(4.dp)))
            Box(Modifier.fillMaxWidth(0.5f).height(10.dp).background(bgSubtle, RoundedCornerShape(4.dp)))
        }
    }
}
