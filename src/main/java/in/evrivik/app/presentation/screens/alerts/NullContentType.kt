package `in`.evrivik.app.presentation.screens.alerts

// Default content type for list items: none.
internal object NullContentType : (Any?) -> Any? {
    /**
     * Ignores the item, so every item reports the same null content type.
     */
    override fun invoke(p1: Any?): Any? = null
}
