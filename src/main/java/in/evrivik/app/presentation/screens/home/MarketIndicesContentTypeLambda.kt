/*
 * Turns a content-type function on IndexData into a position-based lookup over a fixed item list.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.IndexData

class MarketIndicesContentTypeLambda(
    private val contentType: (IndexData) -> Any?,
    private val items: List<IndexData>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
