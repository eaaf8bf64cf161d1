/*
 * A no-argument callback that calls dismissBroadcastSaveError on the wrapped view model, equal per
 * receiver.
 */
package `in`.evrivik.app.presentation.screens.community

data class DismissBroadcastSaveErrorRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        receiver.dismissBroadcastSaveError()
    }
}
