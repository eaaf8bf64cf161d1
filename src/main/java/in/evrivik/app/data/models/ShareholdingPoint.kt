/*
 * Holds one Gson-mapped reading, a period label and its value, both nullable.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class ShareholdingPoint(
    @SerializedName("period")
    val period: String? = null,
    @SerializedName("value")
    val value: Double? = null
)
