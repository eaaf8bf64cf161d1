package `in`.evrivik.app.presentation.screens.community

/**
 * Adapts FundSettingsViewModel.load to a () -> Unit; equality follows the wrapped view model.
 */
data class FundSettingsLoadRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        receiver.load()
    }
}
