/*
 * Two small animation helpers for charts and lists: a dot with an expanding ring, and a modifier
 * that fades list items in with a stagger.
 */
package `in`.evrivik.app.presentation.components.charts

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/** A solid dot of [size] dp with a ring that grows and fades around it, for live indicators. */
@Composable
fun PulsingDot(color: Color, size: Int, modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "pulsingDot")
    val pulse by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1200), RepeatMode.Restart),
        label = "pulse",
    )
    // Inside the Canvas, size is still the Int parameter, because a local name wins over the
    // DrawScope's size. The canvas is twice that size so the ring, which grows to twice the dot's
    // radius, just fits. For size 8 the canvas is 16 dp and the dot's radius is 4 dp, while the
    // ring swells from 4 to 8 dp and its alpha falls from 0.4 to 0.
    Canvas(modifier.size((size * 2).dp)) {
        val radius = size.dp.toPx() / 2
        drawCircle(color.copy(alpha = 0.4f * (1 - pulse)), radius * (1 + pulse))
        drawCircle(color, radius)
    }
}

/** Fades and slides a list item in on first composition, later [index]es 60 ms after earlier ones. */
fun Modifier.listEntrance(index: Int): Modifier = composed {
    // The Animatable is remembered, so recomposition keeps its progress. LaunchedEffect(Unit)
    // starts the animation once, when the item enters composition, and never again. Index 0 starts
    // at once, and index 5 starts after 300 ms.
    val progress = remember { Animatable(0f) }
    LaunchedEffect(Unit) { progress.animateTo(1f, tween(300, delayMillis = index * 60)) }
    graphicsLayer {
        alpha = progress.value
        // The item starts 16 dp below its place and rises as progress goes to 1.
        translationY = (1 - progress.value) * 16.dp.toPx()
    }
}
