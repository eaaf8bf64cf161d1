/*
 * Describes one wallet ledger entry read through Gson. Built in Kotlin, it needs id, type, amount
 * and createdAt. balanceAfter, description, fundId and ideaId default to null.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

data class WalletTransaction(
    @SerializedName("id")           val id: String,
    @SerializedName("type")         val type: String,
    @SerializedName("amount")       val amount: Double,
    @SerializedName("balanceAfter") val balanceAfter: Double? = null,
    @SerializedName("description")  val description: String?  = null,
    @SerializedName("fundId")       val fundId: String?       = null,
    @SerializedName("ideaId")       val ideaId: String?       = null,
    @SerializedName("createdAt")    val createdAt: String,
)
