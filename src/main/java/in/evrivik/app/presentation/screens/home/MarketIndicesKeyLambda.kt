package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.IndexData

/**
 * Resolves the list key for a position by applying [key] to the item at that index.
 */
class MarketIndicesKeyLambda(
    private val key: (IndexData) -> Any,
    private val items: List<IndexData>,
) : Function1<Int, Any?> {
    /**
     * Index must lie within items; keys returned by key must be unique across the list.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
