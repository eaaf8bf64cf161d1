/*
 * Maps a list index to the content type of the recommended fund at that index in items.
 */
package `in`.evrivik.app.presentation.screens.home

class RecommendedFundContentType(
    private val contentType: (RecommendedFundUi) -> Any?,
    private val items: List<RecommendedFundUi>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
