package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.components.study.StudySnapshot
import `in`.evrivik.app.presentation.components.study.StudySummaryCard

/** List item showing the summary card of a study. */
internal fun StudySummaryItem(
    snapshot: StudySnapshot
): @Composable LazyItemScope.() -> Unit = {
    StudySummaryCard(study = snapshot, showLevelsToggle = false)
}
