package `in`.evrivik.app.presentation.components.charts

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import kotlin.math.abs
import kotlin.math.max

/**
 * Small, hand-rolled Compose Canvas charts: gradient-filled area charts,
 * diverging bars, animated donuts and bars.
 */

/**
 * Line chart (area-filled) with an optional dashed baseline at the first point's level.
 *
 * Visual treatment:
 *  - a cubic-bezier spline through the points,
 *  - whisper-faint horizontal gridlines,
 *  - a vertical gradient fill that fades out at the axis,
 *  - a dashed baseline,
 *  - a pulsing live-end dot at the most recent point,
 *  - and a soft left-to-right reveal animation (or none when [animateOnDataChange] is false).
 */
@Composable
fun AreaLineChart(
    data: List<Double>,
    modifier: Modifier = Modifier,
    color: Color = GreenBull,
    fillAlpha: Float = 0.16f,
    showGrid: Boolean = true,
    showBaseline: Boolean = false,
    animateOnDataChange: Boolean = true,
) {
    val reveal = remember { Animatable(0f) }
    LaunchedEffect(data) {
        if (!animateOnDataChange) {
            // Without animation the chart is fully revealed at once, so the end dot shows at once
            // as well.
            reveal.snapTo(1f)
            return@LaunchedEffect
        }
        // Every new data list restarts the sweep from empty.
        reveal.snapTo(0f)
        reveal.animateTo(1f, tween(900, easing = FastOutSlowInEasing))
    }

    // Soft pulse for the live-end dot.
    val pulse = rememberInfiniteTransition(label = "endpointPulse")
    val pulseRadius by pulse.animateFloat(
        initialValue = 3f,
        targetValue = 7f,
        animationSpec = infiniteRepeatable(animation = tween(900), repeatMode = RepeatMode.Reverse),
        label = "pulseRadius",
    )
    val pulseAlpha by pulse.animateFloat(
        initialValue = 0.5f,
        targetValue = 0.1f,
        animationSpec = infiniteRepeatable(animation = tween(900), repeatMode = RepeatMode.Reverse),
        label = "pulseAlpha",
    )

    Canvas(modifier) {
        // At least two points are needed, because xAt divides by size - 1.
        if (data.size < 2) return@Canvas
        val w = size.width
        val h = size.height
        val minV = data.min()
        val maxV = data.max()
        // When all values are equal, span falls back to 1 to avoid dividing by zero. Every point
        // then maps to the bottom of the usable band.
        val span = if (maxV == minV) 1.0 else maxV - minV
        val padV = h * 0.1f
        val usableH = h - padV - padV

        fun xAt(i: Int) = i.toFloat() / (data.size - 1) * w
        // Values are mapped into the padded band. For example, with h = 200, padV = 20 and usableH
        // = 160, maxV lands at y = 20 and minV at y = 180.
        fun yAt(v: Double) = (padV + (1 - (v - minV) / span) * usableH).toFloat()

        // Horizontal gridlines — whisper faint, four bands.
        if (showGrid) {
            val grid = StrokeSoft.copy(alpha = 0.7f)
            for (g in 1..3) {
                // The three lines split the usable band into quarters. With padV = 20 and usableH
                // = 160 they fall at y = 60, 100 and 140.
                val gy = g * usableH / 4f + padV
                drawLine(grid, Offset(0f, gy), Offset(w, gy), strokeWidth = 1f)
            }
        }

        // Dashed baseline at the first point's level.
        if (showBaseline) {
            val baseY = yAt(data.first())
            drawDashedLine(TextMuted.copy(alpha = 0.35f), 0f, baseY, w, baseY)
        }

        // Cubic path (smooth spline through all points).
        val line = Path()
        val fill = Path()
        val first = Offset(xAt(0), yAt(data.first()))
        line.moveTo(first.x, first.y)
        // The fill starts at the canvas bottom, and later steps close it back down there, so the
        // area sits under the curve.
        fill.moveTo(first.x, h)
        fill.lineTo(first.x, first.y)
        for (i in 0 until data.size - 1) {
            val p0 = Offset(xAt(i), yAt(data[i]))
            val p1 = Offset(xAt(i + 1), yAt(data[i + 1]))
            val cp = (p0.x + p1.x) / 2f
            // Both control points share the segment's midpoint x and reuse the end y values, so
            // each point has a flat tangent and the curve never goes above or below its two
            // neighbours. The line therefore stays inside the padded band.
            line.cubicTo(cp, p0.y, cp, p1.y, p1.x, p1.y)
            fill.cubicTo(cp, p0.y, cp, p1.y, p1.x, p1.y)
        }
        val endX = xAt(data.size - 1)
        fill.lineTo(endX, h)
        fill.close()

        // Reveal clip: sweep from left to right, take line + fill together.
        val revealW = w * reveal.value
        clipRect(0f, 0f, revealW, size.height) {
            // The gradient spans the full canvas height, so it reaches alpha 0 at the bottom edge.
            drawPath(fill, Brush.verticalGradient(listOf(color.copy(alpha = fillAlpha), color.copy(alpha = 0f)), startY = 0f, endY = h))
            drawPath(line, color, style = Stroke(width = 2.5.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round))
        }

        // Live-end dot, pulsing once the reveal is done.
        if (reveal.value > 0.98f) {
            val endPt = Offset(xAt(data.size - 1), yAt(data.last()))
            // The halo radius is twice the pulse value, sweeping between 6 and 14 dp.
            drawCircle(color.copy(alpha = pulseAlpha), radius = 2f * pulseRadius.dp.toPx(), center = endPt)
            drawCircle(color, radius = 3.5.dp.toPx(), center = endPt)
            drawCircle(Color.White, radius = 1.5.dp.toPx(), center = endPt)
        }
    }
}

// Base paint copied for each piece of centered canvas text.
private val textPaint = Paint().apply { isAntiAlias = true }

/**
 * Column bar chart: vertical **column** bars, ONE uniform colour (set via [color],
 * otherwise green for positive / red for negative), a rounded gradient body, the axis
 * [BarEntry.label] under each bar and the [BarEntry.valueLabel] above it.
 */
@Composable
fun ColumnBarChart(
    entries: List<BarEntry>,
    modifier: Modifier = Modifier,
    color: Color? = null,
) {
    val labelPx = with(LocalDensity.current) { 9.dp.toPx() }
    val typeface = rememberMonoTypeface()
    val reveal = remember { Animatable(0f) }
    LaunchedEffect(entries) {
        reveal.snapTo(0f)
        reveal.animateTo(1f, tween(800, easing = FastOutSlowInEasing))
    }
    Canvas(modifier) {
        if (entries.isEmpty()) return@Canvas
        val w = size.width
        // This reserves 3.4 label heights at the bottom; the axis label baseline sits 1.2 label
        // heights below baseY.
        val baseY = size.height - 3.4f * labelPx     // room for axis label + value label
        // When every value is zero the divisor falls back to 1, which gives all-stub bars instead
        // of a division by zero.
        val maxAbs = entries.maxOf { abs(it.value) }.takeIf { it > 0.0 } ?: 1.0
        val n = entries.size
        val slot = w / n
        val barW = (slot * 0.5f).coerceAtMost(26.dp.toPx())

        entries.forEachIndexed { i, e ->
            val delay = i.toFloat() / n * 0.35f
            // The stagger tops out below 0.35. For example, with n = 4, bar 3 waits until reveal
            // reaches 0.2625, and at reveal 0.5 it is about 32% grown.
            val p = ((reveal.value - delay) / (1f - delay)).coerceIn(0f, 1f)
            if (p <= 0f) return@forEachIndexed
            // Zero counts as positive and is drawn green unless a colour is given.
            val barColor = color ?: if (e.value >= 0) GreenBull else RedBear
            // Bars never get shorter than 3 px, so zero values still show a stub once their
            // stagger starts.
            val h = (abs(e.value) / maxAbs * (baseY - 6f - 1.5f * labelPx) * p).toFloat().coerceAtLeast(3f)
            val cx = i * slot + slot / 2f
            val top = baseY - h
            // Column body — vertical gradient, rounded top.
            drawRoundRect(
                brush = Brush.verticalGradient(listOf(barColor.copy(alpha = 0.95f), barColor.copy(alpha = 0.45f)), startY = top, endY = baseY),
                topLeft = Offset(cx - barW / 2f, top),
                size = Size(barW, h),
                cornerRadius = CornerRadius(4.dp.toPx(), 4.dp.toPx()),
            )
            // Axis label under the column.
            drawTextCentered(e.label, cx, baseY + 1.2f * labelPx, labelPx, TextMuted, typeface)
            // Value label above the column.
            drawTextCentered(e.valueLabel, cx, top - labelPx * 0.5f, labelPx, barColor, typeface)
        }
    }
}

/**
 * Back-to-back diverging bar chart: positive values grow up (green), negative
 * down (red), with a 0-baseline.
 *
 * The bars **grow from the baseline** (staggered left-to-right); the optional
 * [labels] are drawn under each bar that has started to rise.
 */
@Composable
fun DivergingBarChart(
    values: List<Double>,
    modifier: Modifier = Modifier,
    labels: List<String>? = null,
    positiveColor: Color = GreenBull,
    negativeColor: Color = RedBear,
    barCornerRadius: Float = 3f,
) {
    val labelPx = with(LocalDensity.current) { 9.dp.toPx() }
    val typeface = rememberMonoTypeface()
    val grow = remember { Animatable(0f) }
    LaunchedEffect(values) {
        grow.snapTo(0f)
        grow.animateTo(1f, tween(850, easing = FastOutSlowInEasing))
    }

    Canvas(modifier) {
        if (values.isEmpty()) return@Canvas
        val w = size.width
        val hasLabels = labels != null
        // The label band is taken off the height before mid is computed, so the baseline centres
        // on the bar area alone.
        val labelBand = if (hasLabels) labelPx * 1.8f else 0f
        val h = size.height - labelBand

        // The larger magnitude of min and max scales both halves, so the longest bar in either
        // direction reaches mid - 4 px.
        val maxAbs = max(abs(values.min()), abs(values.max())).takeIf { it > 0.0 } ?: 1.0
        val mid = h / 2f
        drawLine(StrokeSoft, Offset(0f, mid), Offset(w, mid), strokeWidth = 1f)

        val slot = w / values.size
        val barW = (slot * 0.52f).coerceAtMost(22.dp.toPx())

        values.forEachIndexed { i, v ->
            // Stagger: this bar's growth starts slightly after the previous.
            val progress = grow.value.coerceIn(0f, 1f)
            // With 5 values the last bar waits until progress reaches 0.32. The delay stays below
            // 0.4, so 1 - delay is never zero.
            val delay = (i.toFloat() / values.size) * 0.4f
            val t = ((progress - delay) / (1f - delay)).coerceIn(0f, 1f)
            if (t <= 0f) return@forEachIndexed

            val positive = v >= 0
            val full = (abs(v) / maxAbs) * (mid - 4f)
            val barH = (full * t).toFloat()
            // Bars under half a pixel are skipped together with their label, so zero values show
            // no label.
            if (barH < 0.5f) return@forEachIndexed

            val cx = i * slot + slot / 2f
            val top = if (positive) mid - barH else mid
            // Negative bars reverse the gradient, so the tip furthest from the baseline is always
            // the denser end.
            drawRoundRect(
                brush = Brush.verticalGradient(
                    colors = if (positive) listOf(positiveColor.copy(alpha = 0.9f), positiveColor.copy(alpha = 0.55f))
                    else listOf(negativeColor.copy(alpha = 0.55f), negativeColor.copy(alpha = 0.9f)),
                    startY = top, endY = top + barH,
                ),
                topLeft = Offset(cx - barW / 2f, top),
                size = Size(barW, barH),
                cornerRadius = CornerRadius(barCornerRadius.dp.toPx(), barCornerRadius.dp.toPx()),
            )

            // Axis label under the bar.
            if (labels != null) {
                // Labels are read by the same index as values, so labels needs an entry for every
                // value.
                drawTextCentered(labels[i], cx, size.height - labelPx * 0.4f, labelPx, TextMuted, typeface)
            }
        }
    }
}

/** Full-circle donut with a track ring; each of [fractions] (0..1) gets a segment in [colors]. */
@Composable
fun DonutChart(
    fractions: List<Double>, // values should sum ~1
    colors: List<Color>,
    modifier: Modifier = Modifier,
    strokeWidth: Float = 12f,
    trackColor: Color = StrokeSoft.copy(alpha = 0.6f),
    content: @Composable () -> Unit = {},
) {
    val sweep = remember { Animatable(0f) }
    LaunchedEffect(fractions) {
        sweep.snapTo(0f)
        sweep.animateTo(1f, tween(950, easing = FastOutSlowInEasing))
    }
    Box(modifier, contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            val sw = strokeWidth.dp.toPx()
            // Shrinking the diameter by the stroke width keeps the centred stroke inside the
            // canvas. Round caps still reach past each segment's ends by half the stroke.
            val diameter = size.minDimension - sw
            val topLeft = Offset((size.width - diameter) / 2f, (size.height - diameter) / 2f)
            drawArc(
                trackColor, -90f, 360f, false, topLeft, Size(diameter, diameter),
                style = Stroke(width = sw, cap = StrokeCap.Round)
            )
            var start = -90f
            fractions.forEachIndexed { idx, f ->
                val sweepFull = f.toFloat() * 360f
                val animated = sweepFull * sweep.value
                // A segment is drawn only while its animated sweep is positive, so fractions of
                // zero or less draw nothing.
                if (animated > 0f) {
                    drawArc(
                        colors.getOrElse(idx) { StrokeSoft }, start, animated, false,
                        topLeft, Size(diameter, diameter),
                        style = Stroke(width = sw, cap = StrokeCap.Round)
                    )
                    // The start angle moves by the full final sweep, not the animated one, so each
                    // segment grows in place from its final starting angle. Zero fractions never
                    // move it.
                    start += sweepFull
                }
            }
        }
        content()
    }
}

/** Thin horizontal progress gauge. value 0..1 (clamped). */
@Composable
fun HorizontalGauge(
    value: Double,
    modifier: Modifier = Modifier,
    fillColor: Color = BluePrimary,
    trackColor: Color = StrokeSoft,
    strokeWidth: Float = 6f,
) {
    // The target is clamped before animating, so out-of-range values never overshoot the track.
    val animated by animateFloatAsState(
        targetValue = value.toFloat().coerceIn(0f, 1f),
        animationSpec = tween(800, easing = FastOutSlowInEasing), label = "gaugeFill"
    )
    Canvas(modifier) {
        val sw = strokeWidth.dp.toPx()
        // This centres the stroke vertically in the canvas.
        val y = (size.height - sw) / 2f
        val radius = sw / 2f
        drawRoundRect(trackColor, Offset(0f, y), Size(size.width, sw), CornerRadius(radius, radius))
        // Nothing is drawn for zero fill, which avoids a zero-width rounded rect.
        if (animated > 0f) {
            drawRoundRect(fillColor, Offset(0f, y), Size(size.width * animated, sw), CornerRadius(radius, radius))
        }
    }
}

/** JetBrains Mono native [Typeface] for crisp, tight text on the canvas; falls back to MONOSPACE. */
@Composable
fun rememberMonoTypeface(): Typeface {
    val resolver = LocalFontFamilyResolver.current
    // The resolved font is used only when it comes back as a platform Typeface; anything else
    // falls back to MONOSPACE.
    val framework = resolver.resolve(JetBrainsMono).value as? Typeface
    return framework ?: Typeface.MONOSPACE
}

/** Draws [text] horizontally centred at (cx, baseline y) with [textSize] px, using a copy of [textPaint]. */
private fun DrawScope.drawTextCentered(
    text: String,
    cx: Float,
    baselineY: Float,
    textSize: Float,
    color: Color,
    typeface: Typeface,
) {
    // Working on a copy keeps the shared textPaint unchanged between calls.
    val p = Paint(textPaint)
    p.textSize = textSize
    // Compose colour channels run from 0 to 1 and are scaled to 0 to 255 ints, with fractions
    // truncated.
    p.color = android.graphics.Color.argb(
        (color.alpha * 255).toInt(), (color.red * 255).toInt(),
        (color.green * 255).toInt(), (color.blue * 255).toInt()
    )
    p.textAlign = Paint.Align.CENTER
    p.typeface = typeface
    p.isFakeBoldText = true
    drawContext.canvas.nativeCanvas.drawText(text, cx, baselineY, p)
}

private fun DrawScope.drawDashedLine(color: Color, sx: Float, sy: Float, ex: Float, ey: Float, phase: Float = 0f) {
    // Dashes are 12 px on and 10 px off.
    val effect = DashPathEffect(floatArrayOf(12f, 10f), phase)
    val p = Paint().apply {
        isAntiAlias = true; style = Paint.Style.STROKE; strokeWidth = 1.5f
        this.color = android.graphics.Color.argb(
            (color.alpha * 255).toInt(), (color.red * 255).toInt(),
            (color.green * 255).toInt(), (color.blue * 255).toInt()
        )
        pathEffect = effect
    }
    drawContext.canvas.nativeCanvas.drawLine(sx, sy, ex, ey, p)
}
