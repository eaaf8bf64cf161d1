/*
 * Carries an option chain in the shape Gson reads from JSON. Every field is nullable, and rows
 * gives callers a non-null strike list.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * OptionChainResponse — wire shape of an option chain.
 */
data class OptionChainResponse(
    @SerializedName("symbol") val symbol: String? = null,
    @SerializedName("expiry") val expiry: String? = null,
    @SerializedName("ltp")    val ltp: Double? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("strikes") val strikes: List<OptionContract>? = null,
) {
    /**
     * A missing or null strikes key yields an empty list, so iteration needs no null check.
     */
    val rows: List<OptionContract> get() = strikes ?: emptyList()
}
