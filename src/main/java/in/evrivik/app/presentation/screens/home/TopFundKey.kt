/*
 * Maps a list index to the key of the strategy fund at that index in items.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.StrategyFund

class TopFundKey(
    private val key: (StrategyFund) -> Any,
    private val items: List<StrategyFund>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
