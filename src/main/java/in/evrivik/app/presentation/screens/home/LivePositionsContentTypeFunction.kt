/*
 * Turns a content-type function that takes an open position into one that takes a lazy-list index,
 * by looking up the position at each index.
 */
package `in`.evrivik.app.presentation.screens.home

internal class LivePositionsContentTypeFunction(
    private val contentType: (OpenPositionUi) -> Any?,
    private val items: List<OpenPositionUi>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
