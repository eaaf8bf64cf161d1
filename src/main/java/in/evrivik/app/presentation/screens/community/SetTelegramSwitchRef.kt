package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.presentation.screens.telegram.FundTelegramSwitch

/**
 * Adapts setTelegramSwitch to a three-argument callback taking a String, a FundTelegramSwitch and
 * a Boolean, passed through in that order; equality follows the wrapped view model.
 */
data class SetTelegramSwitchRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function3<kotlin.String, FundTelegramSwitch, kotlin.Boolean, kotlin.Unit> {
    override fun invoke(p1: kotlin.String, p2: FundTelegramSwitch, p3: kotlin.Boolean) {
        receiver.setTelegramSwitch(p1, p2, p3)
    }
}
