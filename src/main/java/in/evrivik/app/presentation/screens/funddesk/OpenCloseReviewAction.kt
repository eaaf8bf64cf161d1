package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.runtime.MutableState

/** Opens the close review for one study, as a single-element list. */
internal class OpenCloseReviewAction(
    private val study: DeskStudy,
    private val closeReview: MutableState<List<DeskStudy>?>,
) : () -> Unit {
    /**
     * Always sets a single-element list, replacing any list already under review.
     */
    override fun invoke() {
        closeReview.value = listOf(study)
    }
}
