/*
 * Turns a per-item content-type lambda into an index lambda over the captured items list.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.IndexData

class MarketPulseContentType(
    private val contentType: (IndexData) -> Any?,
    private val items: List<IndexData>
) : (Int) -> Any? {
    /**
     * An index outside items throws instead of returning null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
