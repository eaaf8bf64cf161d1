package `in`.evrivik.app.presentation.screens.search

// Yields null for every item.
object NullItemKey : (Any?) -> Nothing? {
    /**
     * The argument is ignored, so every item, null included, gives the same result.
     */
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
