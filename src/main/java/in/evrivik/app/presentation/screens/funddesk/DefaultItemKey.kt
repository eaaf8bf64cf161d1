package `in`.evrivik.app.presentation.screens.funddesk

/** Returns null for every list item. */
internal object DefaultItemKey : (Any?) -> Nothing? {
    /**
     * A null key lets the lazy list fall back to its position-based default key.
     */
    override fun invoke(item: Any?): Nothing? = null
}
