/*
 * Defines the market screen tabs, each with a title and optional badge.
 */
package `in`.evrivik.app.presentation.screens.markets

enum class MarketScreenTab(val title: String, val badge: String? = null) {
    PULSE("Market Pulse", "LIVE"),
    DIRECTION("Direction & AI", "AI"),
    DERIVATIVES("F&O Terminal", "OI"),
    /**
     * No badge is given, so it takes the null default.
     */
    MACRO_FII("Macro & FII");
}
