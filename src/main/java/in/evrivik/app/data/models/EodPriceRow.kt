/*
 * Maps one price row via Gson, where the JSON key isEOD fills isEod, which defaults to true.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class EodPriceRow(
    @SerializedName("symbol")
    val symbol: String = "",
    @SerializedName("ltp")
    val ltp: Double = 0.0,
    @SerializedName("changePct")
    val changePct: Double = 0.0,
    @SerializedName("isEOD")
    val isEod: Boolean = true,
)
