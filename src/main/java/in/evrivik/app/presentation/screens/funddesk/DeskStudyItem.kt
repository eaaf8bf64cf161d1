/*
 * Draws the study row at a list index and wires its taps to shared dialog state: open stores that
 * study for detail, close stores it as a one-element list for close review.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DeskStudyItem(
    private val items: List<DeskStudy>,
    private val studyDetail: MutableState<DeskStudy?>,
    private val closeReview: MutableState<List<DeskStudy>?>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val study = items[index]
        DeskStudyRow(
            study = study,
            onOpen = remember(study) { OpenStudyDetailAction(study, studyDetail) },
            onClose = remember(study) { OpenCloseReviewAction(study, closeReview) }
        )
    }
}
