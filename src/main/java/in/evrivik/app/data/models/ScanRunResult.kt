/*
 * Holds a scan's stocks, which may arrive under either results or data, with the scan name and
 * total.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class ScanRunResult(
    @SerializedName("scanName")  val scanName: String? = null,
    @SerializedName("results")   val results: List<StockResult> = emptyList(),
    @SerializedName("data")      val data: List<StockResult> = emptyList(),
    @SerializedName("total")     val total: Int = 0
) {
    /**
     * Uses results if it has entries; otherwise returns data, which may also be empty.
     */
    val stocks: List<StockResult> get() = if (results.isNotEmpty()) results else data
}
