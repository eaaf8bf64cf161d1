package `in`.evrivik.app.presentation.screens.home

/**
 * Default content type for the indices list: every item maps to `null`.
 */
object MarketIndicesNullKey : (Any?) -> Nothing? {
    /**
     * The item is ignored, so all entries share one content type and can reuse each other's
     * compositions.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") item: Any?): Nothing? = null
}
