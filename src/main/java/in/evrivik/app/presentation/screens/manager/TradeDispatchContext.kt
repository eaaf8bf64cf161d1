package `in`.evrivik.app.presentation.screens.manager

/**
 * Optional trade context: fund, symbol, direction and entry / T1 / SL hints.
 * Every field may be absent.
 */
data class TradeDispatchContext(
    val fundId: String? = null,
    val symbol: String? = null,
    val direction: String? = null,
    val entryHint: Double? = null,
    val t1Hint: Double? = null,
    val slHint: Double? = null
)
