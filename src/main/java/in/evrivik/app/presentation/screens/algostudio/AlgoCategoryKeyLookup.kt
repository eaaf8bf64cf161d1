/*
 * Turns a per-item key function into an index lookup over the categories.
 */
package `in`.evrivik.app.presentation.screens.algostudio

internal class AlgoCategoryKeyLookup(
    private val key: (Any) -> Any,
    private val items: Array<AlgoCategory>,
) : ((Int) -> Any) {
    override operator fun invoke(index: Int): Any = key(items[index])
}
