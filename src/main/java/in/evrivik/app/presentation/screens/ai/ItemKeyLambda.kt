package `in`.evrivik.app.presentation.screens.ai

/** Maps a list index to the key of the item at that index. */
class ItemKeyLambda<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * An index outside items throws; the key is computed on each call.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
