package `in`.evrivik.app.presentation.screens.community

/**
 * Forwards a String to setWhoShouldNotFollow on the wrapped view model; instances compare equal by
 * receiver.
 */
data class SetWhoShouldNotFollowRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(p1: kotlin.String) {
        receiver.setWhoShouldNotFollow(p1)
    }
}
