/*
 * Groups Gson-mapped time series of period points, one list per holder category named by its JSON
 * key; any list may be null when absent.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class ShareholdingSeries(
    @SerializedName("promoters")
    val promoters: List<ShareholdingPoint>? = null,
    @SerializedName("fii")
    val fii: List<ShareholdingPoint>? = null,
    @SerializedName("dii")
    val dii: List<ShareholdingPoint>? = null,
    @SerializedName("mutualFunds")
    val mutualFunds: List<ShareholdingPoint>? = null,
    @SerializedName("retail")
    val retail: List<ShareholdingPoint>? = null
)
