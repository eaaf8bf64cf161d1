/*
 * Maps a list index to the content type of the strategy fund at that index in items.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.StrategyFund

class TopFundContentType(
    private val contentType: (StrategyFund) -> Any?,
    private val items: List<StrategyFund>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
