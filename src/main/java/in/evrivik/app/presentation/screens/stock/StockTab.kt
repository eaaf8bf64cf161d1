/*
 * Lists six tabs, each with its display label; entries and ordinals follow this declaration order.
 */
package `in`.evrivik.app.presentation.screens.stock

enum class StockTab(val label: String) {
    MARKET("Market"),
    ANALYSIS("Analysis"),
    NEWS("News"),
    FNO("F&O"),
    FUNDAMENTALS("Fundamentals"),
    MARGINS("Margins"),
}
