/*
 * Wraps a market status and its price rows. Every field has a default, so Kotlin also generates a
 * no-argument constructor.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class EodPricesResponse(
    @SerializedName("marketStatus")
    val marketStatus: String = "",
    @SerializedName("isMarketClosed")
    val isMarketClosed: Boolean = true,
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("prices")
    val prices: List<EodPriceRow> = emptyList(),
)
