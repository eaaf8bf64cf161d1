package `in`.evrivik.app.presentation.screens.ai

/** Maps a list index to the content type of the item at that index. */
class ItemContentTypeLambda<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * An index outside items throws; the type is computed on each call.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
