/*
 * Draws a compact price line scaled to its canvas, in a colour the caller chooses.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.redBear

/** Small line of [data] scaled to the canvas, green when [isUp], red otherwise; draws nothing below two points. */
@Composable
fun MiniSparkline(data: List<Double>, isUp: Boolean, modifier: Modifier = Modifier) {
    Canvas(modifier) {
        if (data.size < 2) return@Canvas
        val min = data.min()
        // A flat series would divide by zero, so its span is taken as 1 and the line runs along
        // the bottom edge.
        val span = (data.max() - min).takeIf { it > 0 } ?: 1.0
        val step = size.width / (data.size - 1)
        val path = Path()
        data.forEachIndexed { i, v ->
            val point = Offset(i * step, size.height - ((v - min) / span).toFloat() * size.height)
            if (i == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
        }
        drawPath(path, if (isUp) greenBull else redBear, style = Stroke(width = 1.2.dp.toPx()))
    }
}
