package `in`.evrivik.app.presentation.screens.community

import androidx.compose.runtime.MutableState
import `in`.evrivik.app.data.models.FeedMessage

/**
 * Sets the pending study tracking target to the given message.
 */
internal class SelectPendingTrackingStudy(
    private val message: FeedMessage,
    private val pendingTrackingStudy: MutableState<FeedMessage?>,
) : () -> Unit {
    /**
     * Overwrites any earlier pending message; composables reading pendingTrackingStudy recompose
     * with this one.
     */
    override fun invoke() {
        pendingTrackingStudy.value = message
    }
}
