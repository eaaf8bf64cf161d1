/*
 * Lays out a study's reasons as outlined, lightly tinted chips in a flow row, each Surface
 * wrapping a ReasonChipContent, so chips wrap onto new lines as width runs out.
 */
package `in`.evrivik.app.presentation.components.study

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.strokeSoft

// One chip per distinct, non-blank reason.
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.ReasonChipsContent(
    study: StudySnapshot,
) {
    // Blank entries are dropped before distinct, so ["a", " ", "a"] gives a single chip; an empty
    // or all-blank list emits nothing.
    study.reasons.filter { it.isNotBlank() }.distinct().forEach { reason ->
        Surface(
            shape = RoundedCornerShape(3.dp),
            color = bgSubtle.copy(alpha = 0.45f),
            border = BorderStroke(0.5.dp, strokeSoft),
        ) {
            ReasonChipContent(reason)
        }
    }
}
