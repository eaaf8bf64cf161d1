package `in`.evrivik.app.presentation.screens.community

/**
 * Forwards a Boolean to setBroadcastFiiEnabled on the wrapped view model; instances compare equal
 * by receiver.
 */
data class SetBroadcastFiiEnabledRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function1<kotlin.Boolean, kotlin.Unit> {
    override fun invoke(p1: kotlin.Boolean) {
        receiver.setBroadcastFiiEnabled(p1)
    }
}
