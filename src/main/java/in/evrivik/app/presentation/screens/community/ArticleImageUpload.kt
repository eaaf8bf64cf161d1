/*
 * Uploads a picked image for an article section and writes the returned URL into that section,
 * then moves focus to the editor keyed by newP's id.
 */
package `in`.evrivik.app.presentation.screens.community

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun uploadArticleImage(
    context: Context,
    uri: Uri,
    onUploadImage: (suspend (ByteArray, String) -> String?)?,
    sections: SnapshotStateList<ArticleSectionItem>,
    newImg: ArticleSectionItem,
    newP: ArticleSectionItem,
    focusRequesters: Map<String, FocusRequester>,
) {
    // A null or blank result at any step skips the update; the section is looked up by id again,
    // and a missing one (index -1) is skipped.
    compressForUpload(context, uri)?.let { (bytes, name) ->
        onUploadImage?.invoke(bytes, name)?.takeIf { it.isNotBlank() }?.let { url ->
            sections.indexOfFirst { it.id == newImg.id }.takeIf { it >= 0 }?.let { i ->
                sections[i] = sections[i].copy(imageUrl = url)
            }
        }
    }
    // Focus moves even when the upload fails, and runCatching swallows any error from
    // requestFocus.
    delay(80)
    runCatching { focusRequesters.articleExpandedEditorFocusRequester(newP.id).requestFocus() }
}
