/*
 * Maps a lazy-list index to its pill label, then to that label's key.
 */
package `in`.evrivik.app.presentation.screens.community

class CommunityFilterPillKey(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
