/*
 * One market asset for display; price and change are text, so direction comes from isPositive, and
 * pctValue defaults to 0.0.
 */
package `in`.evrivik.app.presentation.screens.home

data class GlobalMarketAsset(
    val symbol: String,
    val name: String,
    val regionTag: String,
    val category: String,
    val price: String,
    val change: String,
    val isPositive: Boolean,
    val status: String,
    val cueTag: String? = null,
    val sparkline: List<Double>,
    val pctValue: Double = 0.0,
)
