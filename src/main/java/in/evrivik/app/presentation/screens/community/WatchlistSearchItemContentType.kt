/*
 * Returns a null content type for every search row; reading the item makes an out-of-range index
 * throw.
 */
package `in`.evrivik.app.presentation.screens.community

internal class WatchlistSearchItemContentType(
    private val items: List<ChatFeedViewModel.DeskScrip>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
