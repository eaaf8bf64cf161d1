/*
 * Holds a wallet's required id, type and balance; other amounts default to zero.
 */
package `in`.evrivik.app.data.models

data class WalletData(
    val id: String,
    val type: String,
    val balance: Double,
    val allocated: Double = 0.0,
    val locked: Double = 0.0,
    val unrealizedPnl: Double = 0.0
)
