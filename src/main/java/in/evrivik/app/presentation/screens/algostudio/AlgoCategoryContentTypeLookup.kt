/*
 * Turns a per-item content-type function into an index lookup over the category array.
 */
package `in`.evrivik.app.presentation.screens.algostudio

internal class AlgoCategoryContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: Array<AlgoCategory>,
) : ((Int) -> Any?) {
    override operator fun invoke(index: Int): Any? =
        contentType(
            items[index],
        )
}
