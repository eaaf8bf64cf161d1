package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * A single global-index quote. Values arrive as pre-formatted Strings
 * (e.g. "24,500.3"), so the numeric accessors strip the commas and parse
 * them, falling back to 0.0 when the text is not a number.
 */
data class GlobalIndexQuote(
    @SerializedName("sym")   val sym: String    = "",
    @SerializedName("price") val price: String  = "",
    @SerializedName("pct")   val pct: String    = "",
    @SerializedName("up")    val up: Boolean     = false
) {
    /**
     * "24,500.3" gives 24500.3; empty or non-numeric text gives 0.0, same as a real zero.
     */
    val priceValue: Double get() = price.replace(",", "").toDoubleOrNull() ?: 0.0

    /**
     * Any sign comes from the text itself; up is read separately.
     */
    val pctValue: Double get() = pct.replace(",", "").toDoubleOrNull() ?: 0.0
}
