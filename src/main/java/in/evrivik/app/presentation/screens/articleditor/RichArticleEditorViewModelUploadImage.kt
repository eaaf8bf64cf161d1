/*
 * Reads the URI's bytes on the IO dispatcher, posts them as a multipart image and maps the
 * response to a URL. A null stream, any thrown exception, or a response with no URL all return the
 * URI's own string.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Uploads the local image at [uri] and returns its server URL, or the local URI when that fails. */
internal suspend fun uploadLocalImage(uri: Uri, context: Context, uploadApi: ArticleUploadApi): String = withContext(Dispatchers.IO) {
    val fallback = uri.toString()
    runCatching {
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@runCatching fallback
        // Bytes are sent under form field "file" with a millisecond-timestamped name and an
        // image/jpeg media type.
        val part = MultipartBody.Part.createFormData("file", "article_${System.currentTimeMillis()}.jpg", bytes.toRequestBody("image/jpeg".toMediaTypeOrNull()))
        // The URL comes from a top-level imageUrl string first, then from the nested data.url; any
        // other response shape gives the fallback.
        val data = uploadApi.uploadArticleImage(part)
        (data["imageUrl"] as? String)
            ?: ((data["data"] as? Map<*, *>)?.get("url") as? String)
            ?: fallback
    }.getOrDefault(fallback)
}
