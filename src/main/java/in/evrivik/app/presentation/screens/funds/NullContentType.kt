package `in`.evrivik.app.presentation.screens.funds

// Default content type for lazy items: none
private object NullContentType : (Any?) -> Nothing? {
    /**
     * Ignores the item, so every item reports the same null content type.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
