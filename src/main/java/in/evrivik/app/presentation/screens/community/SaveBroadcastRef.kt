package `in`.evrivik.app.presentation.screens.community

/**
 * Adapts saveBroadcast to a () -> Unit; equality follows the wrapped view model.
 */
data class SaveBroadcastRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        receiver.saveBroadcast()
    }
}
