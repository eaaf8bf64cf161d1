/*
 * Accepts a curve under either the data or the points key. For example, if data is empty and
 * points has three entries, series returns those three.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class EquityCurveResponse(
    @SerializedName("data")   val data:   List<EquityCurvePoint> = emptyList(),
    @SerializedName("points") val points: List<EquityCurvePoint> = emptyList(),
) {
    /** `data` when it has entries, otherwise `points`. */
    val series: List<EquityCurvePoint> get() = if (data.isNotEmpty()) data else points
}
