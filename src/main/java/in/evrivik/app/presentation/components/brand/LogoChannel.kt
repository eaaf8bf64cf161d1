/*
 * Samples a keyframed timeline read from a JSON array, where each key carries a time, a vector of
 * values and a cubic Bézier easing toward the next key.
 */
package `in`.evrivik.app.presentation.components.brand

import androidx.compose.animation.core.CubicBezierEasing
import org.json.JSONArray

class LogoChannel(json: JSONArray) {
    private val keys = List(json.length()) { index ->
        val key = json.getJSONObject(index)
        val easing = key.getJSONArray("easing")
        LogoKey(
            key.getDouble("time").toFloat(),
            key.getJSONArray("values").floats(),
            CubicBezierEasing(
                easing.getDouble(0).toFloat(),
                easing.getDouble(1).toFloat(),
                easing.getDouble(2).toFloat(),
                easing.getDouble(3).toFloat()
            )
        )
    }

    /**
     * Outside the key range this returns the first or last value, and it expects keys in ascending
     * time order. Between two keys, the earlier key's easing shapes the fraction: values 0 and 10
     * at times 0 and 100 give 10 × ease(0.25) at time 25. An empty array makes first() throw.
     */
    fun value(time: Float, index: Int = 0): Float {
        if (time <= keys.first().time) return keys.first().values[index]
        for (frame in 0 until keys.lastIndex) {
            val start = keys[frame]
            val end = keys[frame + 1]
            if (time <= end.time) {
                val linear = ((time - start.time) / (end.time - start.time)).coerceIn(0f, 1f)
                return start.values[index] + (end.values[index] - start.values[index]) * start.easing.transform(linear)
            }
        }
        return keys.last().values[index]
    }

}
