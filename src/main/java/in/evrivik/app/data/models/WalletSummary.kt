/*
 * Holds a wallet snapshot that Gson reads from JSON, where each SerializedName key matches its
 * property name. Balances, margins, PnL and total value are Double amounts. Allocated and managed
 * funds arrive as lists of row objects.
 */
package `in`.evrivik.app.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. An empty
 * build gives zero amounts, tier FREE, currency INR and empty fund lists.
 */
data class WalletSummary(
    @SerializedName("mainBalance")      val mainBalance: Double          = 0.0,
    @SerializedName("totalAllocated")   val totalAllocated: Double       = 0.0,
    @SerializedName("totalManaged")     val totalManaged: Double         = 0.0,
    @SerializedName("totalBlocked")     val totalBlocked: Double         = 0.0,
    @SerializedName("freeMargin")       val freeMargin: Double           = 0.0,
    @SerializedName("availableMargin")  val availableMargin: Double      = 0.0,
    @SerializedName("unrealizedPnl")    val unrealizedPnl: Double        = 0.0,
    @SerializedName("realizedPnl")      val realizedPnl: Double          = 0.0,
    @SerializedName("totalValue")       val totalValue: Double           = 0.0,
    @SerializedName("tier")             val tier: String                 = "FREE",
    @SerializedName("allocatedFunds")   val allocatedFunds: List<AllocatedFundRow> = emptyList(),
    @SerializedName("managedFunds")     val managedFunds: List<ManagedFundRow>    = emptyList(),
    @SerializedName("currency")         val currency: String             = "INR",
)
