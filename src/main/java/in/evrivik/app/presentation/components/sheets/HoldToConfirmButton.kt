/*
 * Draws a pill-shaped button that the user must press and hold until a white overlay has filled
 * its width, and only then runs the confirm callback. A press starts a coroutine that drives a
 * shared Animatable from its current value to 1 at a linear rate, while the gesture handler waits
 * for release. If release comes before the fill completes, that coroutine is cancelled and the
 * fill slides back to 0. Compose state flags (holding, confirmed, halfWayTickDone) link the
 * gesture, the halfway haptic effect, the background colour and the label.
 */
package `in`.evrivik.app.presentation.components.sheets

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redDeep

import kotlinx.coroutines.launch

/** Red-deep button that fills over [holdDurationMs] while held; releasing early cancels. */
@Composable
fun HoldToConfirmButton(
    text: String,
    holdDurationMs: Long = 2000L,
    onConfirmed: () -> Unit,
    color: Color = redDeep,
    modifier: Modifier = Modifier,
) {
    val haptics = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    // The gesture block below outlives recompositions, so it calls the latest callback through this.
    val currentOnConfirmed by rememberUpdatedState(onConfirmed)
    // Fill fraction from 0 to 1, read both as the overlay width and by the halfway effect, so
    // every animation frame recomposes.
    val progress = remember { Animatable(0f) }
    var confirmed by remember { mutableStateOf(false) }
    var holding by remember { mutableStateOf(false) }
    // Limits each press to one halfway tick; it is cleared again at the start of every press.
    var halfWayTickDone by remember { mutableStateOf(false) }

    // Pulses while idle; full color while holding or confirmed
    val infiniteTransition = rememberInfiniteTransition(label = "holdPulse")
    // Alpha swings from 0.85 to 1 and back, 800 ms each way, and only shows while neither holding
    // nor confirmed.
    val pulseAlpha by infiniteTransition.animateFloat(
        initialValue = 0.85f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(800),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "holdAlpha",
    )

    // Haptic tick once the fill passes halfway
    LaunchedEffect(progress.value, holding) {
        // The effect restarts on each progress change. With the default 2000 ms hold, this test
        // first passes about 1000 ms into the press.
        if (holding && !halfWayTickDone && progress.value >= 0.5f) {
            halfWayTickDone = true
            haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
    }

    Box(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (holding || confirmed) color else color.copy(alpha = pulseAlpha))
            .pointerInput(holdDurationMs) {
                // The pointerInput key is holdDurationMs, so a new duration restarts this handler
                // with a fresh tween length.
                detectTapGestures(
                    onPress = {
                        confirmed = false
                        halfWayTickDone = false
                        holding = true
                        val job = scope.launch {
                            // This suspends until the fill reaches 1. If job.cancel() runs first,
                            // it ends with cancellation and the confirm steps below are skipped.
                            progress.animateTo(1f, tween(holdDurationMs.toInt(), easing = LinearEasing))
                            confirmed = true
                            holding = false
                            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                            // This is called through the updated-state holder, so a callback
                            // passed in a later recomposition is used even though this block was
                            // captured earlier.
                            currentOnConfirmed()
                        }
                        try {
                            // This returns on lift. If the gesture is cancelled instead, it
                            // throws, and the finally block still runs the reset.
                            awaitRelease()
                        } finally {
                            // confirmed becomes true only after the fill completes. A confirmed
                            // press therefore leaves the overlay full and skips the reset.
                            if (!confirmed) {
                                // Released early: stop the fill and reset quickly
                                job.cancel()
                                // For example, releasing 600 ms into a 2000 ms hold leaves
                                // progress at 0.3, which then falls to 0 over 200 ms.
                                scope.launch { progress.animateTo(0f, tween(200)) }
                            }
                            holding = false
                        }
                    }
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        // Fill overlay tracking hold progress
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress.value)
                .background(Color.White.copy(alpha = 0.28f)),
        )
        // After confirmation, the label is replaced by a fixed check-mark text until the next
        // press clears confirmed.
        Text(
            text = if (confirmed) "✓ Confirmed" else text,
            modifier = Modifier.padding(horizontal = 12.dp),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans,
            letterSpacing = 0.3.sp,
            textAlign = TextAlign.Center,
        )
    }
}
