/*
 * Pairs a date string with a numeric value, and neither field has a default.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class EquityCurvePoint(
    @SerializedName("date")  val date:  String,
    @SerializedName("value") val value: Double,
)
