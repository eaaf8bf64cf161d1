/*
 * Wraps a list of FiiDiiFlowRow records with the count, source and unit read alongside them.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class FiiDiiFlowsResponse(
    @SerializedName("data")   val data: List<FiiDiiFlowRow> = emptyList(),
    @SerializedName("count")  val count: Int = 0,
    @SerializedName("source") val source: String? = null,
    @SerializedName("unit")   val unit: String? = null
)
