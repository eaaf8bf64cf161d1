/*
 * Wraps an index list that the payload may send under indices or data.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class IndicesResponse(
    @SerializedName("indices") val indices: List<IndexData>? = null,
    @SerializedName("data") val data: List<IndexData>? = null
)
