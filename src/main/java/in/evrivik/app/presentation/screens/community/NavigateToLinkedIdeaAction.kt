package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage

/**
 * Navigates to the linked idea's detail, flagging whether the idea has been activated.
 */
internal class NavigateToLinkedIdeaAction(
    private val message: FeedMessage,
    private val onNavigateToIdeaDetail: (String, Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Does nothing without a linked idea. Any one signal opens the activation tab: the flag, a
        // non-blank activation time, or status exactly "ACTIVATED".
        message.linkedIdeaId?.let { ideaId ->
            val openActivationTab = message.ideaHasActivated ||
                !message.ideaActivatedAt.isNullOrBlank() ||
                message.ideaStatus == "ACTIVATED"
            onNavigateToIdeaDetail(ideaId, openActivationTab)
        }
    }
}
