/*
 * Enumerates the selectable market segments with display titles and icons, looked up by stored
 * key.
 */
package `in`.evrivik.app.domain.onboarding

enum class MarketSegment(val key: String, val title: String, val emoji: String) {
    NIFTY_OPTIONS("NIFTY_OPTIONS", "Nifty Options", "📊"),
    BANKNIFTY_OPTIONS("BANKNIFTY_OPTIONS", "BankNifty Options", "🏦"),
    FUTURES("FUTURES", "Equity Futures", "⚡"),
    EQUITY("EQUITY", "Cash Equity", "📈"),
    COMMODITIES("COMMODITIES", "Commodities", "🛢️"),
    CRYPTO("CRYPTO", "Crypto (Sim)", "₿"),
    ;

    companion object {
        /**
         * Case-sensitive exact match; returns null for a null or unrecognised key.
         */
        fun fromKey(key: String?): MarketSegment? = entries.find { it.key == key }
    }
}
