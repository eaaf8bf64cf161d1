/*
 * Pairs a strike with its oi value; OptionMetrics nests one such pair for each extreme.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class OptionOiExtreme(
    @SerializedName("strike") val strike: Double? = null,
    @SerializedName("oi") val oi: Double? = null
)
