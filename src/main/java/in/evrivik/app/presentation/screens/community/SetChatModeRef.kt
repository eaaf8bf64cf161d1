package `in`.evrivik.app.presentation.screens.community

/**
 * Forwards a String to setChatMode on the wrapped view model; instances compare equal by receiver.
 */
data class SetChatModeRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(p1: kotlin.String) {
        receiver.setChatMode(p1)
    }
}
