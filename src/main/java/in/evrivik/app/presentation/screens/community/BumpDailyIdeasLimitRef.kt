/*
 * Exposes bumpDailyIdeasLimit as an (Int) -> Unit; instances wrapping the same view model compare
 * equal.
 */
package `in`.evrivik.app.presentation.screens.community

data class BumpDailyIdeasLimitRef(private val receiver: FundSettingsViewModel) : kotlin.jvm.functions.Function1<kotlin.Int, kotlin.Unit> {
    override fun invoke(p1: kotlin.Int) {
        receiver.bumpDailyIdeasLimit(p1)
    }
}
