/*
 * Declares the Retrofit endpoints for notifications: paged listing, marking one or all as read,
 * and deleting one.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.NotificationsResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationService {

    @GET("notifications")
    suspend fun getNotifications(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 50
    ): Response<NotificationsResponse>

    /**
     * Marking one notification read is a PATCH with no body, and the reply is an untyped map.
     */
    @PATCH("notifications/{id}/read")
    suspend fun markRead(@Path("id") id: String): Response<Map<String, @JvmSuppressWildcards Any>>

    @PATCH("notifications/read-all")
    suspend fun markAllRead(): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * Deleting uses the bare notification path rather than the read sub-path, and it also replies
     * with an untyped map.
     */
    @DELETE("notifications/{id}")
    suspend fun deleteNotification(@Path("id") id: String): Response<Map<String, @JvmSuppressWildcards Any>>
}
