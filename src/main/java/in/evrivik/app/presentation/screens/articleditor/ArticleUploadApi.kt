/*
 * Sends one article image as a multipart POST, returning the response as a string-keyed map.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

internal interface ArticleUploadApi {
    @Multipart
    @POST("upload/article-image")
    suspend fun uploadArticleImage(
        @Part file: MultipartBody.Part,
    ): Map<String, Any>
}
