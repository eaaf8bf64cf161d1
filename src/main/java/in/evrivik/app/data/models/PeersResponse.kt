/*
 * Wraps the peer comparison list that Gson reads from the JSON "data" key.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class PeersResponse(
    @SerializedName("data") val data: List<PeerComparison>? = null
) {
    /**
     * A missing or null list comes back as empty, so callers never get null.
     */
    val rows: List<PeerComparison> get() = data ?: emptyList()

}
