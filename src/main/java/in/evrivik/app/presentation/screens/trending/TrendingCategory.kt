package `in`.evrivik.app.presentation.screens.trending

/**
 * Topic filters. [filterOrder] is the order in which they are offered.
 */
enum class TrendingCategory(val label: String) {
    MARKETS("Markets"), ECONOMY("Economy"), STOCKS("Stocks"), GLOBAL("Global");

    companion object {
        /**
         * Differs from declaration order; use this list, not entries, for the offered filters.
         */
        val filterOrder = listOf(MARKETS, STOCKS, ECONOMY, GLOBAL)
    }
}
