package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Stock ideas envelope — an object, not a bare list:
 * `{ "data": [...], "total": n }`.
 */
data class StockIdeasResponse(
    @SerializedName("data") val data: List<StockIdea>? = null,
    @SerializedName("total") val total: Int? = null,
) {
    /**
     * Never null: a missing or null data array reads as an empty list.
     */
    val rows: List<StockIdea> get() = data ?: emptyList()
}
