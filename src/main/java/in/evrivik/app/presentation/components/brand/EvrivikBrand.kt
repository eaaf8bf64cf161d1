/*
 * Draws a logo parsed from a raw JSON resource onto a Canvas, animated by a millisecond clock kept
 * in Compose state. The clock only advances while the icon is active, the lifecycle is at least
 * RESUMED and the system animator duration scale is above zero. A ContentObserver keeps the scale
 * state current, which restarts the frame loop with the new rate. When animation is off, the
 * artwork is drawn in its static form.
 */
package `in`.evrivik.app.presentation.components.brand

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import `in`.evrivik.app.R
import kotlinx.coroutines.isActive
import org.json.JSONArray
import org.json.JSONObject

@Composable
fun EvrivikBrand(
    modifier: Modifier = Modifier,
    active: Boolean = true,
) {
    AnimatedEvrivikLockup(
        modifier = modifier.size(width = 190.dp, height = 36.dp),
        active = active,
    )
}

@Composable
fun EvrivikWordmark(
    modifier: Modifier = Modifier,
    active: Boolean = true,
) {
    AnimatedEvrivikLockup(
        modifier = modifier.size(width = 130.dp, height = 40.dp),
        active = active,
        false,
    )
}

@Composable
fun AnimatedEvrivikIcon(
    modifier: Modifier = Modifier,
    active: Boolean = true,
) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The JSON is parsed once per context and reused across recompositions.
    val artwork = remember(context) {
        context.resources
            .openRawResource(R.raw.evrivik_logo)
            .bufferedReader()
            .use { LogoArtwork(JSONObject(it.readText())) }
    }
    val animationTimeMillis = remember { mutableLongStateOf(0L) }
    // If the setting has never been written, the scale defaults to 1, meaning real-time speed.
    val animatorDurationScale = remember {
        mutableFloatStateOf(
            Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f,
            )
        )
    }

    DisposableEffect(context) {
        val handler = Handler(Looper.getMainLooper())
        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                animatorDurationScale.floatValue = Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f,
                )
            }
        }
        context.contentResolver.registerContentObserver(
            Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE),
            false,
            observer,
        )
        // Unregistering here stops callbacks from writing into state that belongs to a composition
        // that has left.
        onDispose { context.contentResolver.unregisterContentObserver(observer) }
    }

    // The scale is a key, so any change restarts the loop with the new rate.
    LaunchedEffect(active, lifecycle, animatorDurationScale.floatValue) {
        // Returning early leaves the clock frozen at its last value rather than resetting it.
        if (!active || animatorDurationScale.floatValue <= 0f) return@LaunchedEffect
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Advance the animation clock by frame deltas, slowed or sped up by the system animator scale.
            var lastFrameNanos = withFrameNanos { it }
            // Resuming from the stored millis keeps the animation continuous across restarts.
            var clockNanos = animationTimeMillis.longValue * 1_000_000.0
            while (isActive) {
                val frameNanos = withFrameNanos { it }
                // A 16 ms frame at scale 2 adds 8 ms, and at scale 0.5 it adds 32 ms.
                clockNanos += ((frameNanos - lastFrameNanos) / animatorDurationScale.floatValue).toDouble()
                // The running total stays a Double, so truncating to whole milliseconds here never
                // loses time between frames.
                animationTimeMillis.longValue = (clockNanos / 1_000_000.0).toLong()
                lastFrameNanos = frameNanos
            }
        }
    }

    Canvas(modifier = modifier) {
        artwork.draw(
            canvas = drawContext.canvas.nativeCanvas,
            width = size.width,
            height = size.height,
            elapsed = animationTimeMillis.longValue,
            static = !active || animatorDurationScale.floatValue <= 0f,
        )
    }
}

/**
 * An element that cannot be read as a number makes getDouble throw, and an empty array gives an
 * empty FloatArray.
 */
internal fun JSONArray.floats(): FloatArray {
    val values = FloatArray(length())
    for (index in values.indices) values[index] = getDouble(index).toFloat()
    return values
}
