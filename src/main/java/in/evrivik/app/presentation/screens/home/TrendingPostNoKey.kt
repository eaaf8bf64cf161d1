package `in`.evrivik.app.presentation.screens.home

// Default content type for list items: none.
object TrendingPostNoKey : (Any?) -> Nothing? {
    /**
     * Returns the same null for every item, whatever is passed.
     */
    override fun invoke(item: Any?): Nothing? = null
}
