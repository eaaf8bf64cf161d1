/*
 * Sends a text chat message for the fund, carrying optional reply details in its body map, then
 * settles the optimistic local echo that localId names once the repository answers.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.FeedMessage
import kotlinx.coroutines.flow.update

internal suspend fun ChatFeedViewModel.postTextMessage(
    text: String,
    reply: FeedMessage? = null,
    localId: String,
) {
    // The repository gets the text twice: as its own argument and under "text" in the body, beside
    // "type" set to "TEXT".
    val payload = mutableMapOf<String, Any>("type" to "TEXT", "text" to text)
    if (reply != null) {
        payload["replyToId"] = reply.id
        // Preview falls back from text to poll question to "Attachment", and is capped at 80
        // characters.
        payload["replyToPreview"] = (reply.text ?: reply.pollQuestion ?: "Attachment").take(80)
        payload["replyToAuthor"] = reply.authorName
    }
    // Success swaps the localId echo for the created message; failure marks that echo as failed.
    repository.sendMessage(fundId, text = text, messageBody = payload)
        .onSuccess { created ->
            _state.update { it.copy(messages = it.messages.replaceEcho(localId, created), isSending = false) }
        }
        .onFailure { error -> markSendFailed(localId, error.message) }
}
