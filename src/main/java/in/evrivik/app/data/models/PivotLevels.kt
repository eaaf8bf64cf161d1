/*
 * Holds a symbol's pivot data as mapped by Gson: the session prices in basedOn, plus classic and
 * fibonacci level sets. Every field is nullable and stays null when its key is absent.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class PivotLevels(
    @SerializedName("symbol")         val symbol: String? = null,
    @SerializedName("basedOnSession") val basedOnSession: String? = null,
    @SerializedName("basedOn")        val basedOn: PivotSession? = null,
    @SerializedName("classic")        val classic: PivotSet? = null,
    @SerializedName("fibonacci")      val fibonacci: PivotSet? = null,
    @SerializedName("source")         val source: String? = null,
    @SerializedName("formula")        val formula: String? = null
)
