package `in`.evrivik.app.data.models

import java.util.Locale

/**
 * A stock with an optional quote. [price] / [changePct] may be null.
 */
data class StockOption(
    val symbol: String,
    val name: String,
    val price: Double? = null,
    val changePct: Double? = null,
    val exchange: String? = null,
) {
    /**
     * The currency symbol for the price token, derived from [exchange]. NASDAQ is USD; everything
     * else (including an absent exchange) is INR.
     */
    val currencySymbol: String
        get() = if (exchange.equals("NASDAQ", ignoreCase = true)) "$" else "₹"

    /**
     * The display token for the price, e.g. `1,234.50`. A null price renders as the [NO_QUOTE] dash.
     */
    val priceToken: String
        get() = price?.let { "%,.2f".format(Locale.ENGLISH, it) } ?: NO_QUOTE

    /**
     * The day move as a signed token - `+5.50%` or `-1.20%`. A null change renders as [NO_QUOTE].
     */
    val changeToken: String
        get() = changePct?.let {
            // Negative values already get their minus from the format, so only non-negative ones
            // get "+". Zero renders as "+0.00%".
            val sign = if (it >= 0) "+" else ""
            "$sign${"%.2f".format(Locale.ENGLISH, it)}%"
        } ?: NO_QUOTE

    /** True on a positive (or flat) day; false when the change is unknown. */
    val isUp: Boolean
        get() = changePct != null && changePct >= 0

    /**
     * NO_QUOTE is shared by priceToken and changeToken, so a missing price and a missing change
     * show the same dash.
     */
    companion object {
        /** Shown when the price/change is missing. */
        const val NO_QUOTE = "-"
    }
}
