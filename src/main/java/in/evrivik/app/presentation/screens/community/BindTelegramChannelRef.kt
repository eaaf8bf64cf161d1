/*
 * Wraps a view model as a (String) -> Unit that calls bindTelegramChannel; instances with equal
 * receivers compare equal.
 */
package `in`.evrivik.app.presentation.screens.community

data class BindTelegramChannelRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(p1: kotlin.String) {
        receiver.bindTelegramChannel(p1)
    }
}
