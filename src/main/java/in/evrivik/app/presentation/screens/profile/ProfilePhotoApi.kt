/*
 * Declares a Retrofit multipart POST to upload/image that sends one file part plus module and
 * resourceId text parts.
 */
package `in`.evrivik.app.presentation.screens.profile

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Multipart profile picture upload. */
interface ProfilePhotoApi {
    /**
     * Returns the raw Response, so a non-2xx status reaches the caller instead of throwing.
     */
    @Multipart
    @POST("upload/image")
    suspend fun upload(
        @Part file: MultipartBody.Part,
        @Part("module") module: RequestBody,
        @Part("resourceId") resourceId: RequestBody,
    ): Response<ProfilePhotoResponse>
}
