package `in`.evrivik.app.presentation.screens.community

import android.content.Context
import android.net.Uri

/** Compresses [uri] and sends it (with [text] as caption), falling back to text-only on failure. */
internal suspend fun sendChatImage(
    context: Context,
    uri: Uri,
    text: String,
    chatFeedViewModel: ChatFeedViewModel,
) {
    // A null result means compression failed.
    val compressedBytes = compressForUpload(context, uri)
    when {
        compressedBytes != null -> chatFeedViewModel.sendImageMessage(
            imageBytes = compressedBytes.first,
            mimeType = compressedBytes.second,
            text = text,
        )

        // If compression fails and the caption is blank, nothing is sent.
        text.isNotBlank() -> chatFeedViewModel.sendMessage(text)
    }
}
