/*
 * Renders a keyframed logo animation from a JSON description that is parsed once into paths,
 * colours and LogoChannel timelines. Each draw call fits the view box to the target size and
 * samples the channels at a point in the cycle. It reveals the body through a dashed stroke along
 * the centerline, then paints the dot moved and scaled about its center. The Paint fields are
 * reused and changed on every call.
 */
package `in`.evrivik.app.presentation.components.brand

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.PathParser
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

class LogoArtwork(json: JSONObject) {
    private val view = json.getJSONArray("viewBox").floats()
    private val center = json.getJSONArray("dotCenter").floats()
    private val cycle = json.getLong("cycle")
    private val body = json.getJSONArray("body").regions()
    private val dot = json.getJSONArray("dot").regions()
    private val guide = requireNotNull(PathParser.createPathFromPathData(json.getString("centerline")))
    private val channels = json.getJSONObject("channels")
    private val pen = LogoChannel(channels.getJSONArray("pen"))
    private val ball = LogoChannel(channels.getJSONArray("dot"))
    private val drift = LogoChannel(channels.getJSONArray("dot-drift"))
    private val reset = LogoChannel(channels.getJSONArray("reset"))
    private val dashLength = json.getDouble("dashLength").toFloat()
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val layer = Paint()
    private val mask = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = json.getDouble("strokeWidth").toFloat()
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val matte = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
    private val dashes = floatArrayOf(dashLength, dashLength)

    fun draw(
        canvas: Canvas,
        width: Float,
        height: Float,
        elapsed: Long,
        static: Boolean,
        timeOverride: Float? = null,
        redOverride: Boolean? = null
    ) {
        // A time override wins, and static frames use a fixed time; otherwise the time wraps into
        // the cycle, so a cycle of 5000 with an elapsed time of 12000 gives 2000.
        val time = timeOverride ?: if (static) 4320f else (elapsed % cycle).toFloat()
        // Every other animation cycle uses the red colours.
        val red = redOverride ?: (!static && (elapsed / cycle) % 2L == 1L)
        // The view box is minX, minY, width and height, and is fitted uniformly: a 100x50 box
        // drawn into 300x300 scales by 3 and is centered with a vertical offset of 75.
        val scale = min(width / view[2], height / view[3])
        val save = canvas.save()
        canvas.translate((width - view[2] * scale) / 2f, (height - view[3] * scale) / 2f)
        canvas.scale(scale, scale)
        canvas.translate(-view[0], -view[1])
        // The reset channel, clamped to 0..1, sets the alpha of the whole layer, so the body and
        // the dot fade together.
        layer.alpha = if (static) 255 else (reset.value(time).coerceIn(0f, 1f) * 255).toInt()
        val group = canvas.saveLayer(view[0], view[1], view[0] + view[2], view[1] + view[3], layer)
        val mark = canvas.saveLayer(view[0], view[1], view[0] + view[2], view[1] + view[3], null)
        paintRegions(canvas, body, red)
        if (!static && time < 1856.25f) {
            // This layer is composited with DST_IN when restored, so the body keeps its pixels
            // only where the dashed stroke is drawn.
            val stroke = canvas.saveLayer(view[0], view[1], view[0] + view[2], view[1] + view[3], matte)
            // The on and off intervals are equal, and the pen channel sets the dash phase, which
            // slides the visible part of the stroke along the guide.
            mask.pathEffect = DashPathEffect(dashes, pen.value(time))
            canvas.drawPath(guide, mask)
            canvas.restoreToCount(stroke)
        }
        canvas.restoreToCount(mark)
        val ballSave = canvas.save()
        // The drift channel moves the dot horizontally and ball value 1 moves it vertically;
        // because of the surrounding translations, values 2 and 3 scale the dot about its center.
        canvas.translate(center[0] + if (static) 0f else drift.value(time), center[1] + if (static) 0f else ball.value(time, 1))
        canvas.scale(if (static) 1f else ball.value(time, 2), if (static) 1f else ball.value(time, 3))
        canvas.translate(-center[0], -center[1])
        fill.alpha = if (static) 255 else (ball.value(time).coerceIn(0f, 1f) * 255).toInt()
        paintRegions(canvas, dot, red, fill.alpha)
        canvas.restoreToCount(ballSave)
        canvas.restoreToCount(group)
        canvas.restoreToCount(save)
    }

    private fun paintRegions(canvas: Canvas, regions: List<LogoRegion>, red: Boolean, alpha: Int = 255) {
        regions.forEach { region ->
            fill.color = if (red) region.red else region.green
            // Setting color also replaces the alpha, so the requested alpha has to be applied
            // after it.
            fill.alpha = alpha
            canvas.drawPath(region.path, fill)
        }
    }

    private fun JSONArray.regions(): List<LogoRegion> = List(length()) { index ->
        val region = getJSONObject(index)
        LogoRegion(
            requireNotNull(PathParser.createPathFromPathData(region.getString("path"))),
            Color.parseColor(region.getString("green")),
            Color.parseColor(region.getString("red"))
        )
    }

}
