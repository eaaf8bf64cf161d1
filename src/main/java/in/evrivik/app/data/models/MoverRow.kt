/*
 * Holds one market mover row parsed with Gson, each field bound to the JSON key of the same name;
 * absent numbers default to zero, name and symbol to empty, and sector and signal to null.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class MoverRow(
    @SerializedName("symbol") val symbol: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("sector") val sector: String? = null,
    @SerializedName("ltp") val ltp: Double = 0.0,
    @SerializedName("changePct") val changePct: Double = 0.0,
    @SerializedName("volume") val volume: Long = 0L,
    @SerializedName("signal") val signal: String? = null,
    @SerializedName("strength") val strength: Double = 0.0
)
