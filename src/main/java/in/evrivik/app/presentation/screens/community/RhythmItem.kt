package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import `in`.evrivik.app.data.models.FundSummary

private class RhythmItem(
    private val summary: FundSummary
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    public override operator fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // Only streakDays and currentStreak reach the rhythm card. The rest of the summary is not
        // passed to it.
        Card4_7DayRhythm(
            streakDays = summary.streakDays
        , currentStreak = summary.currentStreak
        , `$composer` = `$composer`
        )
    }
}
