/*
 * Maps a list index to the key of the recommended fund at that index in items.
 */
package `in`.evrivik.app.presentation.screens.home

class RecommendedFundKey(
    private val key: (RecommendedFundUi) -> Any,
    private val items: List<RecommendedFundUi>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
