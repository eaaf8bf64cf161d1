package `in`.evrivik.app.presentation.screens.community

/**
 * Forwards a String to setBroadcastFiiTime on the wrapped view model; equal by receiver.
 */
data class SetBroadcastFiiTimeRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(p1: kotlin.String) {
        receiver.setBroadcastFiiTime(p1)
    }
}
