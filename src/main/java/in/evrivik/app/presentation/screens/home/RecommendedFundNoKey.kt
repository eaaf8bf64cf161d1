package `in`.evrivik.app.presentation.screens.home

// Default content type for list items: none.
object RecommendedFundNoKey : (Any?) -> Nothing? {
    /**
     * The item is ignored; every item maps to the same null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
