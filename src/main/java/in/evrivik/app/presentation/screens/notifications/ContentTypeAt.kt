/*
 * Maps a list position to the content type of the item stored there.
 */
package `in`.evrivik.app.presentation.screens.notifications

private class ContentTypeAt(val contentType: (Any?) -> Any?, val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
