/*
 * Wraps the list of quarterly results from JSON and exposes it without nulls.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/** Envelope for quarterly results: { "data": [ ... ] }. */
data class QuarterlyResultsResponse(
    @SerializedName("data") val data: List<QuarterlyResult>? = null
) {
    /**
     * Gives an empty list when data is missing.
     */
    val rows: List<QuarterlyResult>
        get() = data ?: emptyList()
}
