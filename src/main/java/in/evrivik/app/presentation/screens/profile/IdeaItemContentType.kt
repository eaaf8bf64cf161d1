/*
 * Wraps a key function of index and idea as an index-only lookup over a fixed idea list.
 */
package `in`.evrivik.app.presentation.screens.profile

import `in`.evrivik.app.data.models.TradeIdea

internal class IdeaItemKey(
    private val key: (Int, TradeIdea) -> Any,
    private val items: List<TradeIdea>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
