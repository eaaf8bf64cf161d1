package `in`.evrivik.app.presentation.screens.community

import androidx.compose.runtime.MutableState
import `in`.evrivik.app.data.models.FeedMessage

/**
 * Sets the moderation target to the given message.
 */
internal class SelectModerationTarget(
    private val message: FeedMessage,
    private val moderationTarget: MutableState<FeedMessage?>,
) : () -> Unit {
    /**
     * Overwrites any earlier target; composables reading moderationTarget recompose with this
     * message.
     */
    override fun invoke() {
        moderationTarget.value = message
    }
}
