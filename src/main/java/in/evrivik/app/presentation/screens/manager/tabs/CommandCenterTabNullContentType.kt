package `in`.evrivik.app.presentation.screens.manager.tabs

// Every fund card shares the same (null) content type.
private object CommandCenterTabNullContentType : (Any?) -> Nothing? {
    /**
     * The item is ignored, so all fund cards share one reuse pool.
     */
    override fun invoke(item: Any?): Nothing? = null
}
