package `in`.evrivik.app.presentation.screens.ai

/** Default content type for list items: always null. */
object NullContentType : (Any?) -> Void? {
    /**
     * Ignores its argument, so every item reports the same null type.
     */
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
