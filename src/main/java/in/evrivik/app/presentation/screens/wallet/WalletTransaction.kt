/*
 * Immutable wallet transaction entry: amount is a Double, and direction is carried by the separate
 * isCredit flag.
 */
package `in`.evrivik.app.presentation.screens.wallet

data class WalletTransaction(
    val id: String,
    val title: String,
    val subtitle: String,
    val amount: Double,
    val isCredit: Boolean,
    val category: String,
    val date: String
)
