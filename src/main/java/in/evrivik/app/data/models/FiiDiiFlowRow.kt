package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

// ── FII / DII flow rows ────────────────────────────────────────────────

/**
 * One flow row for a participant and segment over an [interval] on a [date].
 *
 * @property buyAmount amount expressed in [unit].
 * @property netDirection direction of the net flow.
 */
data class FiiDiiFlowRow(
    @SerializedName("participant")     val participant: String = "",
    @SerializedName("segment")         val segment: String = "",
    @SerializedName("interval")        val interval: String = "1D",
    @SerializedName("date")            val date: String = "",
    @SerializedName("buyAmount")       val buyAmount: Double = 0.0,
    @SerializedName("sellAmount")      val sellAmount: Double = 0.0,
    @SerializedName("net")             val net: Double = 0.0,
    @SerializedName("netDirection")    val netDirection: String = "",
    @SerializedName("unit")            val unit: String = "crore",
    @SerializedName("source")          val source: String = ""
) {
    /** True when the segment contains "CASH", ignoring case. */
    val isCash: Boolean get() = segment.contains("CASH", ignoreCase = true)
}
