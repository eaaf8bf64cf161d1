/*
 * A no-argument callback that calls dismissTelegramError on the wrapped view model, equal per
 * receiver.
 */
package `in`.evrivik.app.presentation.screens.community

data class DismissTelegramErrorRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        receiver.dismissTelegramError()
    }
}
