package `in`.evrivik.app.presentation.screens.manager.tabs

/** Default per-item lambda for the tier list; always yields null. */
internal object RevenueRiskNullKey : (Any?) -> Nothing? {
    public override fun invoke(value: Any?): Nothing? {
        return null
    }
}
