/*
 * Maps a lazy-list index to its pill label and returns that label's content type.
 */
package `in`.evrivik.app.presentation.screens.community

class CommunityFilterPillContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
