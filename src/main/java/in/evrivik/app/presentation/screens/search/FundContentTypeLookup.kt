package `in`.evrivik.app.presentation.screens.search

import `in`.evrivik.app.data.models.StrategyFund

// Maps a list index to the content type of the fund at that index.
class FundContentTypeLookup(
    private val contentType: (StrategyFund) -> Any?,
    private val items: List<StrategyFund>
) : (Int) -> Any? {
    /**
     * The result may be null, which is passed through unchanged.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
