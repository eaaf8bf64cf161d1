/*
 * Turns a content-type function that takes a trade idea into one that takes a lazy-list index, by
 * reading the idea at that index.
 */
package `in`.evrivik.app.presentation.screens.home

internal class HotIdeasContentTypeFunction(
    private val contentType: (TradeIdeaUi) -> Any?,
    private val items: List<TradeIdeaUi>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
