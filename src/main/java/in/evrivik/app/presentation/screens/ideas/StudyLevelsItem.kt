package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.components.study.StudyLevels
import `in`.evrivik.app.presentation.components.study.StudySnapshot

/** List item showing the study levels in a titled section. */
internal fun StudyLevelsItem(
    snapshot: StudySnapshot
): @Composable LazyItemScope.() -> Unit = {
    StudyDetailSection(
        title = "Levels & size",
        content = {
            StudyLevels(snapshot)
        }
    )
}
