package `in`.evrivik.app.presentation.screens.community

/**
 * Adapts loadTelegram to a () -> Unit; equality follows the wrapped view model.
 */
data class LoadTelegramRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        receiver.loadTelegram()
    }
}
