/*
 * Holds the high, low and close prices of one session, each nullable in case a key is missing.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class PivotSession(
    @SerializedName("high")  val high: Double? = null,
    @SerializedName("low")   val low: Double? = null,
    @SerializedName("close") val close: Double? = null
)
