/*
 * Maps a lazy-list index to the key of the open position at that index, so an index outside items
 * throws.
 */
package `in`.evrivik.app.presentation.screens.home

internal class LivePositionsKeyFunction(
    private val key: (OpenPositionUi) -> Any,
    private val items: List<OpenPositionUi>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
