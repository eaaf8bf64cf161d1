package `in`.evrivik.app.presentation.screens.search

// Returns null for every item.
object FundDefaultKey : Function1<Any?, Any?> {
    /**
     * The argument is ignored, so any item type yields null.
     */
    override fun invoke(item: Any?): Any? = null
}
