/*
 * Reads three raw JSON resources into a LockupArtwork and draws it on a Canvas at a millisecond
 * animation time. A frame loop advances that time only while the composable is active and the
 * lifecycle is resumed. Each real frame interval is divided by the system animator duration scale,
 * and a content observer keeps that scale current. When the composable is inactive or the scale is
 * zero or below, the loop does not run and the draw call is told so through a flag.
 */
package `in`.evrivik.app.presentation.components.brand

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import `in`.evrivik.app.R
import kotlinx.coroutines.isActive
import org.json.JSONObject

/**
 * Animated evrivik lockup drawn from the raw JSON artwork resources. Playback
 * follows the system animator duration scale and only advances while resumed.
 */
@Composable
fun AnimatedEvrivikLockup(
    modifier: Modifier,
    active: Boolean = true,
    settled: Boolean = true,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on context, so the three resources are opened, parsed and closed only on first
    // composition or when the context changes.
    val artwork = remember(context) {
        LockupArtwork(
            json = context.resources.openRawResource(R.raw.evrivik_lockup)
                .bufferedReader()
                .use { JSONObject(it.readText()) },
            icon = LogoArtwork(
                context.resources.openRawResource(R.raw.evrivik_logo)
                    .bufferedReader()
                    .use { JSONObject(it.readText()) },
            ),
            motion = context.resources.openRawResource(R.raw.evrivik_wordmark_reveal)
                .bufferedReader()
                .use { JSONObject(it.readText()) },
        )
    }
    // Lives outside the frame loop, so pausing and resuming continues from the last time instead
    // of starting over at zero.
    val animationTimeMs = remember { mutableLongStateOf(0L) }
    val animatorDurationScale = remember {
        mutableFloatStateOf(
            Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f,
            ),
        )
    }
    // The handler posts change callbacks to the main looper, so the state write lands on the main
    // thread. The observer is unregistered when the context changes or the composable leaves.
    DisposableEffect(context) {
        val resolver = context.contentResolver
        val handler = Handler(Looper.getMainLooper())
        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                animatorDurationScale.floatValue = Settings.Global.getFloat(
                    resolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f,
                )
            }
        }
        resolver.registerContentObserver(
            Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE),
            false,
            observer,
        )
        onDispose { resolver.unregisterContentObserver(observer) }
    }
    // Changing the scale restarts this effect, so the loop always divides by the current value.
    LaunchedEffect(active, lifecycleOwner.lifecycle, animatorDurationScale.floatValue) {
        // A scale of zero or below stops playback, and returning here also keeps the loop from
        // dividing by zero.
        if (!active || animatorDurationScale.floatValue <= 0f) return@LaunchedEffect
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Takes a fresh baseline frame on each resume, so time spent paused or in the
            // background is not added.
            var previousFrameNanos = withFrameNanos { it }
            var scaledElapsedNanos = animationTimeMs.longValue * 1_000_000.0
            while (isActive) {
                val frameNanos = withFrameNanos { it }
                // Example: a 16 ms frame at scale 2 adds 8 ms, and at scale 0.5 it adds 32 ms.
                scaledElapsedNanos +=
                    (frameNanos - previousFrameNanos) / animatorDurationScale.floatValue
                // The running total stays in double nanoseconds, so fractions of a millisecond
                // carry over instead of being lost at each frame.
                animationTimeMs.longValue = (scaledElapsedNanos / 1_000_000.0).toLong()
                previousFrameNanos = frameNanos
            }
        }
    }

    val semanticDescription = "evrivik"
    Canvas(modifier.semantics { contentDescription = semanticDescription }) {
        // The fifth argument is true exactly when the frame loop above returns early.
        artwork.draw(
            drawContext.canvas.nativeCanvas,
            size.width,
            size.height,
            animationTimeMs.longValue,
            !active || animatorDurationScale.floatValue <= 0f,
            settled,
        )
    }
}
