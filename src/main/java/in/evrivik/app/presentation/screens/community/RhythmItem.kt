/*
 * Wraps the rhythm card as lazy-list item content, passing only the summary's streak days and
 * current streak.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.FundSummary

internal fun RhythmItem(summary: FundSummary): @Composable LazyItemScope.() -> Unit = {
    Card4_7DayRhythm(
        streakDays = summary.streakDays,
        currentStreak = summary.currentStreak
    )
}
