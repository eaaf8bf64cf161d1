/*
 * Draws a pulsing warning badge from one infinite transition that drives four looping float
 * values. Those values are read only inside graphicsLayer blocks, so each frame changes scale,
 * alpha or translation at draw time without changing layout. Children of the outer Box stack in
 * order: two expanding rings, a faint radial glow, then the breathing circular frame holding the
 * floating icon, so later children paint over earlier ones.
 */
package `in`.evrivik.app.presentation.screens.auth.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.amberSurface
import `in`.evrivik.app.presentation.theme.amberWarn

/**
 * AnimatedAlertBeacon Component
 *
 * Runs infinite animations for:
 * 1. Alpha-fading radial pulsing shockwave rings ✨
 * 2. Soft background radial-gradient glow 💡
 * 3. Gentle vertical icon float 🔔
 * 4. Soft proportional frame badge breathing ♻️
 */
@Composable
fun AnimatedAlertBeacon(
    modifier: Modifier = Modifier,
    vector: ImageVector = Icons.Outlined.Warning,
    color: Color = amberWarn,
    surfaceColor: Color = amberSurface,
    size: Dp = 80.dp
) {
    // All four animations hang off this one remembered transition, so they share a clock and keep
    // running while this composable stays in composition.
    val infiniteTransition = rememberInfiniteTransition(label = "alertBeaconTransition")

    // 🌀 1. Dual Shockwave Radiating Rings Pulsing (Outward Shockwaves)
    val wave1Progress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2400, delayMillis = 0, easing = androidx.compose.animation.core.LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "beaconWave1"
    )
    // Same linear 0 to 1 sweep as the first wave but delayed 1200 ms, half of the 2400 ms sweep;
    // while delayed its progress stays 0, so the ring shows at its smallest and most visible
    // state.
    val wave2Progress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2400, delayMillis = 1200, easing = androidx.compose.animation.core.LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "beaconWave2"
    )

    // 🔔 2. Gentle Vertical Icon Float (Subtle & Smooth Swing)
    val iconFloatY by infiniteTransition.animateFloat(
        initialValue = -3.5f, // Moved upward by 3.5px
        targetValue = 3.5f,   // Moved downward by 3.5px
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1600, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "beaconFloatY"
    )

    // 📦 3. Soft Proportional Badge Breathing Scale (subtle shrink/expand)
    val badgeBreathingScale by infiniteTransition.animateFloat(
        initialValue = 0.97f,
        targetValue = 1.03f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1600, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "beaconBadgeScale"
    )

    // The outer box is 1.8 × size (144 dp at the default 80 dp), so rings that grow to 1.7 × size
    // through graphicsLayer, which never changes layout, stay inside the reserved space.
    Box(
        modifier = modifier.size(size * 1.8f),
        contentAlignment = Alignment.Center
    ) {
        // 🌊 Wave 1 Shockwave Ring (Outward Radiating Pulse)
        val scale1 = 0.85f + wave1Progress * 0.85f
        // The ring grows while fading: progress 0 gives scale 0.85 and alpha 0.45, 0.5 gives 1.275
        // and 0.225, and 1 gives 1.7 and alpha 0, so the Restart jump back to 0.85 happens while
        // the ring is invisible.
        val alpha1 = (1f - wave1Progress * 1f) * 0.45f
        Box(
            modifier = Modifier
                .size(size)
                .graphicsLayer {
                    scaleX = scale1
                    scaleY = scale1
                    this.alpha = alpha1.coerceIn(0f, 1f)
                }
                .border(1.5.dp, color.copy(alpha = 0.7f), CircleShape)
        )

        // 🌊 Wave 2 Shockwave Ring
        val scale2 = 0.85f + wave2Progress * 0.85f
        val alpha2 = (1f - wave2Progress * 1f) * 0.45f
        Box(
            modifier = Modifier
                .size(size)
                .graphicsLayer {
                    scaleX = scale2
                    scaleY = scale2
                    this.alpha = alpha2.coerceIn(0f, 1f)
                }
                .border(1.5.dp, color.copy(alpha = 0.7f), CircleShape)
        )

        // 💡 Soft radial background glow overlay
        Box(
            modifier = Modifier
                .size(size * 1.25f)
                .graphicsLayer {
                    // Layer alpha multiplies the stops' own alphas, so the glow centre ends near
                    // 0.12 (0.35 × 0.35) and the middle stop near 0.03, a very faint halo.
                    alpha = 0.35f
                }
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            color.copy(alpha = 0.35f),
                            color.copy(alpha = 0.08f),
                            Color.Transparent
                        )
                    ),
                    shape = CircleShape
                )
        )

        // 🔔 Center Beacon Frame (Proportional Size & Focus Frame Accents)
        Box(
            modifier = Modifier
                .size(size)
                .graphicsLayer {
                    // This layer comes first in the chain, so the 0.97 to 1.03 scale also applies
                    // to the clip, gradient, border and icon.
                    scaleX = badgeBreathingScale
                    scaleY = badgeBreathingScale
                }
                .clip(CircleShape)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            surfaceColor,
                            surfaceColor.copy(alpha = 0.95f),
                            Color(0xFFFEF3C7)
                        )
                    )
                )
                .border(1.5.dp, color.copy(alpha = 0.65f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // At 0.45 × size the icon is 36 dp by default, and its content description stays fixed
            // whatever vector is passed.
            Icon(
                imageVector = vector,
                contentDescription = "Warning Alert",
                modifier = Modifier
                    .size(size * 0.45f)
                    .graphicsLayer {
                        // translationY is in pixels, not dp, so the ±3.5 swing looks smaller on
                        // denser screens; it shares the 1600 ms reverse timing with the frame
                        // breathing, so both move in step.
                        translationY = iconFloatY // Downward & upward floating swing
                    },
                tint = color
            )
        }
    }
}
