/*
 * One stock search result; exchange, instrument type and lot size default to NSE, EQUITY and 1
 * when not supplied.
 */
package `in`.evrivik.app.data.api

data class StockSearchItem(
    val symbol: String = "",
    val name: String = "",
    val displayName: String? = null,
    val sector: String? = null,
    val exchange: String? = "NSE",
    val instrumentType: String? = "EQUITY",
    val isin: String? = null,
    val isFoEligible: Boolean = false,
    val lotSize: Int = 1,
    val lastPrice: Double? = null,
)
