package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.components.study.StudySnapshot
import `in`.evrivik.app.presentation.components.study.StudyTimeline

/** List item showing the study timeline in a titled section. */
internal fun StudyTimelineItem(
    snapshot: StudySnapshot
): @Composable LazyItemScope.() -> Unit = {
    StudyDetailSection(
        title = "Study timeline",
        content = {
            StudyTimeline(snapshot)
        }
    )
}
