/*
 * Models a paged wallet-transaction response from Gson, whose list can arrive under either the
 * data or the transactions key.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives the class a no-argument constructor, and absent
 * keys keep values such as page 1 and limit 20.
 */
data class TransactionsResponse(
    @SerializedName("data")         val data: List<WalletTransaction> = emptyList(),
    @SerializedName("transactions") val transactions: List<WalletTransaction> = emptyList(),
    @SerializedName("total")        val total: Int = 0,
    @SerializedName("page")         val page: Int = 1,
    @SerializedName("limit")        val limit: Int = 20
) {
    /** Uses [data] when it has entries, otherwise [transactions]. */
    val items: List<WalletTransaction>
        get() = if (data.isNotEmpty()) data else transactions
}
