/*
 * Wraps a Gson-parsed list of stock messages with its total count.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class StockMessagesResponse(
    @SerializedName("data") val data: List<StockMessage>? = null,
    @SerializedName("total") val total: Int? = null,
) {
    /**
     * Never null: a missing data list yields an empty list.
     */
    val rows: List<StockMessage>
        get() = data ?: emptyList()
}
