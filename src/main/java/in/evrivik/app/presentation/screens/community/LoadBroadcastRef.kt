package `in`.evrivik.app.presentation.screens.community

/**
 * Adapts loadBroadcast to a () -> Unit; equality follows the wrapped view model.
 */
data class LoadBroadcastRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        receiver.loadBroadcast()
    }
}
