/*
 * Turns a key function that takes a trade idea into one that takes a lazy-list index, by looking
 * up the idea at that index.
 */
package `in`.evrivik.app.presentation.screens.home

internal class HotIdeasKeyFunction(
    private val key: (TradeIdeaUi) -> String,
    private val items: List<TradeIdeaUi>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
