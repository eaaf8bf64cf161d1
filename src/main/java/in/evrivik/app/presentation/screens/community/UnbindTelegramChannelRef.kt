package `in`.evrivik.app.presentation.screens.community

/**
 * Wraps a view model as a (String) -> Unit that calls unbindTelegramChannel; instances with equal
 * receivers compare equal.
 */
data class UnbindTelegramChannelRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(p1: kotlin.String) {
        receiver.unbindTelegramChannel(p1)
    }
}
