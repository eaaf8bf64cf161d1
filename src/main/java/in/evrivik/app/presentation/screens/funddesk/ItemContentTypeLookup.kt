package `in`.evrivik.app.presentation.screens.funddesk

/** Maps an item index to the content type of the item at that index. */
internal class ItemContentTypeLookup<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * The same rule as for keys applies: an index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
