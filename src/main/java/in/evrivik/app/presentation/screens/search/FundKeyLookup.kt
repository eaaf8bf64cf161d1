package `in`.evrivik.app.presentation.screens.search

import `in`.evrivik.app.data.models.StrategyFund

// Maps a list index to the key of the fund at that index.
class FundKeyLookup(
    private val key: (StrategyFund) -> Any,
    private val items: List<StrategyFund>
) : (Int) -> Any {
    /**
     * index must lie within items; any other value throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
