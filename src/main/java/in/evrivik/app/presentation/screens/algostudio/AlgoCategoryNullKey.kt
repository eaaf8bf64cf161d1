package `in`.evrivik.app.presentation.screens.algostudio

// Default content type for category items: none.
internal object AlgoCategoryNullKey : ((Any) -> Void?) {
    /**
     * Ignores the item, so every category maps to the same null value.
     */
    override operator fun invoke(item: Any): Void? = null
}
