/*
 * Wallet timeframes, each with its short display label.
 */
package `in`.evrivik.app.presentation.screens.wallet

enum class WalletTimeframe(val label: String) {
    ONE_DAY("1D"),
    ONE_WEEK("1W"),
    ONE_MONTH("1M"),
    THREE_MONTHS("3M"),
    ALL("ALL")
}
