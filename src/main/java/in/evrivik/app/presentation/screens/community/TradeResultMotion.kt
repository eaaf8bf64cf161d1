/*
 * Holds and drives the entrance animation of a trade result card as Animatables and snapshot state
 * that drawing code reads. rememberTradeResultMotion creates one instance per id and supplies a
 * positioning modifier that records whether the card overlaps the window's visible frame. A
 * launched effect then takes one of two paths. If animations are off, the card already played, or
 * pnl is missing or not finite, it snaps every value to its end state. Otherwise it waits for
 * visibility and runs fade, slide, count-up and an optional burst in parallel. A saved per-id flag
 * stops a finished card from playing again.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.R
import android.graphics.Rect
import android.provider.Settings
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Under reduced motion these values are already at their destination, so the
 * first composed frame shows a complete card rather than an empty placeholder.
 */
class TradeResultMotion(initialProgress: Float, reducedMotion: Boolean) {
    /**
     * The effect resets progress to 0 and animates it to 1 over 1400 ms while counting is true.
     */
    val progress = Animatable(initialProgress)
    val arrival = Animatable(initialProgress)
    val avatarScale = Animatable(1f)
    val cardScale = Animatable(1f)
    /**
     * When motion is reduced or initialProgress is 1, each start value equals the value the snap
     * branch sets, so nothing jumps. Otherwise the card and avatar start offset and transparent.
     */
    val cardSlide = Animatable(if (reducedMotion || initialProgress == 1f) 0f else 5f)
    val cardAlpha = Animatable(if (reducedMotion || initialProgress == 1f) 1f else 0f)
    val avatarSlide = Animatable(if (reducedMotion || initialProgress == 1f) 0f else 8f)
    val avatarAlpha = Animatable(if (reducedMotion || initialProgress == 1f) 1f else 0f)
    val glowAlpha = Animatable(if (reducedMotion || initialProgress == 1f) 0.16f else 0.10f)
    val borderPulse = Animatable(if (reducedMotion || initialProgress == 1f) 0.35f else 0.20f)
    val sheenProgress = Animatable(if (reducedMotion || initialProgress == 1f) 1f else 0f)
    val colorShift = Animatable(if (reducedMotion || initialProgress == 1f) 0.03f else 0f)
    var parallaxOffset by mutableFloatStateOf(0f)
    var counting by mutableStateOf(false)
    /**
     * Index into TradeResultBurstFrames for the burst image now shown; -1 means no burst.
     */
    var burstFrame by mutableStateOf(-1)
    var burstAlpha by mutableStateOf(1f)
    /**
     * Written by visibilityModifier on each layout pass; the effect suspends until it becomes
     * true.
     */
    var visible by mutableStateOf(false)
    /**
     * Must be applied to the card. Otherwise visible stays false and the animation waits forever.
     */
    var visibilityModifier: Modifier = Modifier
}

@Composable
fun rememberTradeResultMotion(
    id: String,
    pnl: Double?,
    celebration: Boolean,
): TradeResultMotion {
    val context = LocalContext.current
    val hostView = LocalView.current
    // Read on every recomposition; 1 is used when the setting is absent.
    val animatorScale = Settings.Global.getFloat(
        context.contentResolver,
        Settings.Global.ANIMATOR_DURATION_SCALE,
        1f,
    )
    // A zero animator duration scale means the user has turned animations off.
    val reducedMotion = animatorScale == 0f
    // Keyed by id, so a different card starts unplayed. Being saveable, it survives recreation, so
    // a finished card is not replayed.
    var played by rememberSaveable(id) { mutableStateOf(false) }
    val motion = remember(id) {
        TradeResultMotion(
            if (reducedMotion || played) 1f else 0f,
            reducedMotion,
        )
    }

    // A visible frame with zero width or height counts as not visible, whatever the card's bounds.
    motion.visibilityModifier = Modifier.onGloballyPositioned { coordinates ->
        val displayFrame = Rect().also { hostView.getWindowVisibleDisplayFrame(it) }
        val hasDisplay = displayFrame.width() > 0 && displayFrame.height() > 0
        motion.visible = hasDisplay && coordinates.boundsInWindow().overlaps(displayFrame.toComposeRect())
    }

    // A change of id, pnl or reducedMotion cancels the running effect and starts it again.
    LaunchedEffect(id, pnl, reducedMotion) {
        if (reducedMotion || played || pnl == null || !pnl.isFinite()) {
            motion.progress.snapTo(1f)
            motion.arrival.snapTo(1f)
            motion.avatarScale.snapTo(1f)
            motion.cardScale.snapTo(1f)
            motion.cardSlide.snapTo(0f)
            motion.cardAlpha.snapTo(1f)
            motion.avatarSlide.snapTo(0f)
            motion.avatarAlpha.snapTo(1f)
            motion.glowAlpha.snapTo(0.16f)
            motion.borderPulse.snapTo(0.35f)
            motion.sheenProgress.snapTo(1f)
            motion.colorShift.snapTo(0.03f)
            motion.counting = false
            motion.burstFrame = -1
            return@LaunchedEffect
        }
        // Wait until the card is actually on screen before playing.
        snapshotFlow { motion.visible }.first { it }
        // Set before any animation starts. If the effect is cancelled and restarted, it takes the
        // snap branch instead of replaying.
        played = true

        try {
            // coroutineScope returns only after every child finishes. The effect therefore lasts
            // as long as the longest child: the 1400 ms count-up, or the 2000 ms burst.
            coroutineScope {
                launch {
                    motion.cardAlpha.animateTo(
                        1f,
                        tween(durationMillis = 260, easing = FastOutSlowInEasing),
                    )
                }
                launch {
                    motion.cardSlide.animateTo(
                        0f,
                        tween(durationMillis = 260, easing = FastOutSlowInEasing),
                    )
                }
                launch {
                    motion.avatarAlpha.animateTo(1f, tween(durationMillis = 220))
                }
                launch {
                    motion.avatarSlide.animateTo(
                        0f,
                        tween(durationMillis = 220, easing = FastOutSlowInEasing),
                    )
                }
                launch {
                    motion.counting = true
                    motion.progress.snapTo(0f)
                    // Arrival jumps straight to 1 while progress counts up from 0.
                    motion.arrival.snapTo(1f)
                    motion.progress.animateTo(
                        1f,
                        tween(durationMillis = 1400, easing = FastOutSlowInEasing),
                    )
                    motion.counting = false
                }
                if (celebration) {
                    launch {
                        // 48 frames over 24 drawables plays the sequence twice. Every three frames
                        // take 41+42+42 = 125 ms, so 16 groups last 2000 ms.
                        repeat(48) { frameIndex ->
                            motion.burstFrame = frameIndex % TradeResultBurstFrames.size
                            // Frame delays cycle 41, 42, 42 ms.
                            val step = frameIndex % 3
                            delay(if (step == 2) 42L else 41L + step)
                        }
                        motion.burstFrame = -1
                    }
                }
            }
        } finally {
            // Also runs on cancellation, so an interrupted count-up does not leave counting true.
            motion.counting = false
        }
    }
    return motion
}

/**
 * Burst drawables in playback order; burstFrame indexes them modulo the array size.
 */
val TradeResultBurstFrames = intArrayOf(
    R.drawable.burst_01, R.drawable.burst_02, R.drawable.burst_03, R.drawable.burst_04,
    R.drawable.burst_05, R.drawable.burst_06, R.drawable.burst_07, R.drawable.burst_08,
    R.drawable.burst_09, R.drawable.burst_10, R.drawable.burst_11, R.drawable.burst_12,
    R.drawable.burst_13, R.drawable.burst_14, R.drawable.burst_15, R.drawable.burst_16,
    R.drawable.burst_17, R.drawable.burst_18, R.drawable.burst_19, R.drawable.burst_20,
    R.drawable.burst_21, R.drawable.burst_22, R.drawable.burst_23, R.drawable.burst_24,
)
