package `in`.evrivik.app.presentation.screens.community

/**
 * Forwards an Int to setBroadcastMoversInterval on the wrapped view model; instances compare equal
 * by receiver.
 */
data class SetBroadcastMoversIntervalRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function1<kotlin.Int, kotlin.Unit> {
    override fun invoke(p1: kotlin.Int) {
        receiver.setBroadcastMoversInterval(p1)
    }
}
