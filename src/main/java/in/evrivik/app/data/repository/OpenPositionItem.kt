/*
 * Immutable value for one open position, with quantity, price fields, capital and status strings.
 * walletType defaults to MAIN, and the idea and expert fields default to null.
 */
package `in`.evrivik.app.data.repository

data class OpenPositionItem(
    val symbol: String,
    val direction: String,
    val expertDesk: String,
    val qty: Int,
    val avgPrice: Double,
    val ltp: Double,
    val slPrice: Double,
    val targetPrice: Double,
    val capital: Double,
    val openedAgo: String,
    val status: String,
    val walletType: String = "MAIN",
    val ideaId: String? = null,
    val expertName: String? = null,
    val expertAvatarUrl: String? = null,
    val expertRole: String? = null
)
