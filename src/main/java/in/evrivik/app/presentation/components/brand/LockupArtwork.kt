/*
 * Renders an animated wordmark onto an Android Canvas from JSON data. The constructor parses the
 * view box, letter paths, dot regions, traced segments and keyframe channels once, and draw is
 * then called each frame with an elapsed time. draw derives three clocks from that time: an icon
 * clock wrapped by cycle, a morph clock that stops at intro, and a word clock that loops only
 * after intro. It paints in this order: an optional fading icon layer, stroke traces during the
 * intro, letters with reveal and ripple transforms, then the dot and a ball copy. The paints, the
 * trace path and the cached gradient are fields that every draw call mutates.
 */
package `in`.evrivik.app.presentation.components.brand

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Shader

import androidx.compose.animation.core.CubicBezierEasing
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.PathParser

import org.json.JSONObject

// Draws the wordmark lockup, optionally with the icon fading out ahead of it.
internal class LockupArtwork(json: JSONObject, private val icon: LogoArtwork, motion: JSONObject) {
    /**
     * Read as x, y, width and height, since draw indexes it as source[0] to source[3].
     */
    private val view = json.getFloatArray("viewBox")
    private val center = json.getFloatArray("dotCenter")
    private val cycle = json.getLong("cycle")
    private val wordCycle = motion.getLong("cycle")
    private val intro = motion.getLong("intro")
    /**
     * Channels passed to transform are read as translate x, translate y, scale x and scale y at
     * indices 0 to 3, and several also supply an opacity fraction at index 4.
     */
    private val jelly =
        LogoChannel(motion.getJSONArray("i"))
    private val dotFlight =
        LogoChannel(motion.getJSONArray("dot"))
    private val tint =
        LogoChannel(motion.getJSONArray("tint"))
    private val ball =
        LogoChannel(motion.getJSONArray("ball"))
    private val ballTint =
        LogoChannel(motion.getJSONArray("ballTint"))
    private val trace =
        LogoChannel(motion.getJSONArray("trace"))
    private val home =
        LogoChannel(motion.getJSONArray("home"))
    private val edge =
        LogoChannel(motion.getJSONArray("edge"))
    private val middle =
        LogoChannel(motion.getJSONArray("center"))
    /**
     * ripple may be JSON null, but after intro draw calls requireNotNull on it for every letter
     * except index 1, which uses jelly instead.
     */
    private val letterMotion =
        motion.getJSONArray("letters").let { letters -> List(letters.length()) { index -> letters.getJSONObject(index).let { LetterMotion(
            LogoChannel(it.getJSONArray("reveal")),
            if (it.isNull("ripple")) null else LogoChannel(it.getJSONArray("ripple")),
        ) } } }
    private val segments =
        motion.getJSONArray("segments").let { values -> List(values.length()) { index -> values.getJSONObject(index).let {
            // A path string that fails to parse makes requireNotNull throw, so one bad segment
            // fails the whole construction.
            MarketSegment(PathMeasure(requireNotNull(PathParser.createPathFromPathData(it.getString("path"))), false), LogoChannel(it.getJSONArray("draw")), Color.parseColor(it.getString("color")))
        } } }
    private val letters =
        json.getJSONArray("letters").let { values ->
            List(values.length()) { index ->
                val path = requireNotNull(PathParser.createPathFromPathData(values.getJSONObject(index).getString("path")))
                // Bounds are computed once; centerX and bottom become the scaling pivot, and top
                // and bottom span the gradient of letter 1.
                val bounds = RectF().also { path.computeBounds(it, true) }
                WordLetter(path, bounds)
            }
        }
    private val dot =
        json.getJSONArray("dot").let { values ->
            List(values.length()) { index ->
                val source = values.getJSONObject(index)
                // The fill is matched as an exact string, so the same colour in another case or
                // format falls to the last red.
                val green = source.getString("fill")
                // Each green shade of the dot has its own red shade to blend toward.
                val red = when (green) { "#00D18E" -> "#FF7850"; "#008765" -> "#C7203B"; else -> "#FF304B" }
                WordDotRegion(requireNotNull(PathParser.createPathFromPathData(source.getString("path"))), Color.parseColor(green), Color.parseColor(red))
            }
        }
    private val easing = CubicBezierEasing(0.4f, 0f, .2f, 1f)
    private val ink = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1C1917") }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val layer = Paint()
    private val tracePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2.5f; strokeCap = Paint.Cap.ROUND }
    private val tracePath = Path()
    /**
     * These remember the colours baked into shade, so a new gradient is allocated only when a
     * colour changes.
     */
    private var lastEdge = 0
    private var lastMiddle = 0
    private var shade: LinearGradient? = null

    /**
     * Example: time 9720, start 9420, end 10020 gives the fraction 0.5 before easing; times
     * outside the range clamp to 0 or 1.
     */
    private fun progress(time: Float, start: Float, end: Float) =
        easing.transform(((time - start) / (end - start)).coerceIn(0f, 1f))

    /**
     * Scales about the pivot (x, y) and then shifts by the channel offset; with scale 2 and pivot
     * x 100, a point at 110 lands at 120 plus the offset.
     */
    private fun transform(canvas: Canvas, motion: LogoChannel, time: Float, x: Float, y: Float) {
        canvas.translate(motion.value(time, 0) + x, motion.value(time, 1) + y)
        canvas.scale(motion.value(time, 2), motion.value(time, 3))
        canvas.translate(-x, -y)
    }

    private fun rgb(channel: LogoChannel, time: Float) =
        Color.rgb(channel.value(time, 0).toInt(), channel.value(time, 1).toInt(), channel.value(time, 2).toInt())

    /**
     * The tint is clamped so 0 gives the green shade and 1 the red one; setting alpha afterwards
     * replaces any alpha from the blend.
     */
    private fun dot(canvas: Canvas, tint: Float, opacity: Int) {
        dot.forEach {
            dotPaint.color = ColorUtils.blendARGB(it.green, it.red, tint.coerceIn(0f, 1f))
            dotPaint.alpha = opacity
            canvas.drawPath(it.path, dotPaint)
        }
    }

    fun draw(canvas: Canvas, width: Float, height: Float, elapsed: Long, reducedMotion: Boolean, showIcon: Boolean) {
        // With reduced motion the icon clock is pinned to one fixed frame instead of running.
        val iconTime = if (reducedMotion) 6420f else (elapsed % cycle).toFloat()
        // Once elapsed passes intro, morphTime stays at intro, so the intro channels hold their
        // last frame.
        val morphTime = minOf(elapsed, intro).toFloat()
        // Example: intro 3000, wordCycle 2000, elapsed 7500 gives (7500 - 3000) % 2000 = 500.
        val wordTime =
            if (reducedMotion || elapsed < intro) 0f else ((elapsed - intro) % wordCycle).toFloat()
        // Without the icon, only a fixed region around the wordmark is framed.
        val source = if (showIcon) view else floatArrayOf(646f, 48f, 707f, 218f)
        // Fit-inside scaling: a 1000 by 500 target with source 707 by 218 takes min(1.414, 2.294)
        // = 1.414, leaving equal bands above and below.
        val scale = minOf(width / source[2], height / source[3])
        val outer = canvas.save()
        canvas.translate((width - source[2] * scale) / 2f, (height - source[3] * scale) / 2f)
        canvas.scale(scale, scale)
        canvas.translate(-source[0], -source[1])
        canvas.clipRect(source[0], source[1], source[0] + source[2], source[1] + source[3])
        if (showIcon) {
            // The alpha applies to the whole offscreen layer, so overlapping icon parts fade
            // together instead of showing through each other.
            layer.alpha = (255 * (1f - progress(iconTime, 9420f, 10020f))).toInt()
            val icons = canvas.saveLayer(view[0], view[1], view[0] + view[2], view[1] + view[3], layer)
            val icon = canvas.save()
            canvas.translate(159.12724f, 79.8668f)
            // The icon receives a time capped at 4320, so it holds that frame while the layer
            // fades out.
            this.icon.draw(canvas, 480.94003f, 178.15959f, elapsed, reducedMotion, minOf(iconTime, 4320f), false)
            canvas.restoreToCount(icon)
            canvas.restoreToCount(icons)
        }
        val scene = canvas.save()
        canvas.translate(1342f, 176f)
        canvas.scale(1.06f, 1.06f)
        canvas.translate(-1342f, -176f)
        // Traces are drawn only during the intro and never with reduced motion.
        if (!reducedMotion && elapsed < intro) {
            tracePaint.alpha = (trace.value(morphTime) * 255).toInt()
            segments.forEach { segment ->
                val end = segment.draw.value(morphTime, 0)
                // Both channel values must be positive; rewind clears the reused path before
                // getSegment appends the visible fraction of the outline.
                if (end > 0f && segment.draw.value(morphTime, 1) > 0f) {
                    tracePath.rewind()
                    segment.measure.getSegment(0f, segment.measure.length * end, tracePath, true)
                    tracePaint.color = segment.color
                    tracePaint.alpha = (trace.value(morphTime) * 255).toInt()
                    canvas.drawPath(tracePath, tracePaint)
                }
            }
        }
        ink.alpha = 255
        letters.forEachIndexed { index, letter ->
            val state = canvas.save()
            // The shader and colour are reset for every letter because letter 1 leaves a gradient
            // shader on the shared paint.
            ink.shader = null
            ink.color = Color.parseColor("#1C1917")
            ink.alpha = if (reducedMotion) 255 else (255 * letterMotion[index].reveal.value(morphTime, 4)).toInt()
            if (!reducedMotion) {
                transform(canvas, letterMotion[index].reveal, morphTime, letter.bounds.centerX(), letter.bounds.bottom)
                // After the intro, the ripple or jelly transform is stacked on top of the final
                // reveal transform.
                if (elapsed >= intro) {
                    val motion = if (index == 1) jelly else requireNotNull(letterMotion[index].ripple)
                    transform(canvas, motion, wordTime, letter.bounds.centerX(), letter.bounds.bottom)
                }
            }
            if (index == 1) {
                // During the intro or with reduced motion, both stops get one flat colour, so the
                // gradient reads as a solid fill.
                val fromEdge = if (!reducedMotion && elapsed >= intro) rgb(edge, wordTime) else Color.parseColor("#00B386")
                val fromMiddle = if (!reducedMotion && elapsed >= intro) rgb(middle, wordTime) else fromEdge
                // Regenerated only when a colour changes, because the gradient stays valid while
                // the letter bounds are fixed.
                if (shade == null || fromEdge != lastEdge || fromMiddle != lastMiddle) {
                    shade =
                        LinearGradient(
                            0f,
                            letter.bounds.top,
                            0f,
                            letter.bounds.bottom,
                            intArrayOf(fromEdge, fromEdge, fromMiddle, fromEdge, fromEdge),
                            floatArrayOf(0f, .22f, .5f, .78f, 1f),
                            Shader.TileMode.CLAMP,
                        )
                    lastEdge = fromEdge
                    lastMiddle = fromMiddle
                }
                ink.shader = shade
            }
            canvas.drawPath(letter.path, ink)
            canvas.restoreToCount(state)
        }
        val dotState = canvas.save()
        if (!reducedMotion) {
            // The dot first settles through home and then, after intro, moves with dotFlight
            // around the same centre.
            transform(canvas, home, morphTime, center[0], center[1])
            if (elapsed >= intro) transform(canvas, dotFlight, wordTime, center[0], center[1])
        }
        // During the intro the tint is 0, so the dot stays on its green shades.
        dot(canvas, if (reducedMotion || elapsed < intro) 0f else tint.value(wordTime), if (reducedMotion) 255 else (255 * home.value(morphTime, 4)).toInt())
        canvas.restoreToCount(dotState)
        // The ball copy of the dot is painted only while its opacity channel is above zero during
        // the intro.
        if (!reducedMotion && elapsed < intro && ball.value(morphTime, 4) > 0f) {
            val ballState = canvas.save(); transform(canvas, ball, morphTime, center[0], center[1])
            dot(canvas, ballTint.value(morphTime), (255 * ball.value(morphTime, 4)).toInt()); canvas.restoreToCount(ballState)
        }
        // Restoring scene and then outer unwinds the saves in reverse order of creation.
        canvas.restoreToCount(scene)
        canvas.restoreToCount(outer)
    }
}

/**
 * A missing key or non-numeric entry throws JSONException, so bad input fails at construction
 * rather than while drawing.
 */
private fun JSONObject.getFloatArray(name: String): FloatArray =
    getJSONArray(name).let { values -> FloatArray(values.length()) { values.getDouble(it).toFloat() } }
