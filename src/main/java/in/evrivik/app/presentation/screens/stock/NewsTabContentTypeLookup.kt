/*
 * Adapts a per-idea content-type function into a per-index lookup for a lazy list, applying
 * contentType to items[index].
 */
package `in`.evrivik.app.presentation.screens.stock

import `in`.evrivik.app.data.models.StockIdea

class NewsTabContentTypeLookup(
    private val contentType: (StockIdea) -> Any?,
    private val items: List<StockIdea>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside items makes List.get throw IndexOutOfBoundsException.
        return contentType.invoke(items.get(index))
    }
}
