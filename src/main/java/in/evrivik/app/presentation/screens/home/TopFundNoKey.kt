package `in`.evrivik.app.presentation.screens.home

// Default content type for list items: none.
object TopFundNoKey : (Any?) -> Nothing? {
    /**
     * The argument is ignored; the result is always null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
