/*
 * Adapts a per-idea key function into a per-index key lookup by applying key to items[index].
 */
package `in`.evrivik.app.presentation.screens.stock

import `in`.evrivik.app.data.models.StockIdea

class NewsTabKeyLookup(
    private val key: (StockIdea) -> Any,
    private val items: List<StockIdea>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any {
        return key.invoke(items.get(index))
    }
}
