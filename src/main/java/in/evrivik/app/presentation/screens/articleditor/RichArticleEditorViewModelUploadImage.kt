package `in`.evrivik.app.presentation.screens.articleditor

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun RichArticleEditorViewModel.uploadImage(uri: Uri, context: Context): String = withContext(Dispatchers.IO) {
    val fallback = uri.toString()
    runCatching {
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@runCatching fallback
        val part = MultipartBody.Part.createFormData("file", "article_${System.currentTimeMillis()}.jpg", bytes.toRequestBody("image/jpeg".toMediaTypeOrNull()))
        val data = uploadApi.uploadArticleImage(part)
        (data["imageUrl"] as? String)
            ?: ((data["data"] as? Map<*, *>)?.get("url") as? String)
            ?: fallback
    }.getOrDefault(fallback)
}
