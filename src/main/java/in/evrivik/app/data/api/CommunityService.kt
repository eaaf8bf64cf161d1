/*
 * Declares Retrofit suspend calls for fund community features. Most calls return an untyped
 * Map<String, Any?> parsed from the JSON body, so callers pick fields by key. For those calls an
 * HTTP error status is raised as an HttpException instead of being returned. Only closeIdea
 * returns Response<Unit>.
 */
package `in`.evrivik.app.data.api

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Community endpoints: funds, fund chat messages, replies, reactions, polls,
 * ideas, image upload and auto-broadcast settings.
 */
interface CommunityService {
    /**
     * followed and scope are dropped from the query when null, so the unfiltered call sends only
     * limit, which defaults to 100.
     */
    @GET("funds")
    suspend fun getFollowedFunds(
        @Query("followed") followed: Boolean? = null,
        @Query("scope") scope: String? = null,
        @Query("limit") limit: Int = 100,
    ): Map<String, Any?>

    /**
     * Pages 30 messages at a time by default. A null cursor is left out of the query, which asks
     * for the first page.
     */
    @GET("messages/fund/{fundId}")
    suspend fun getMessages(
        @Path("fundId") fundId: String,
        @Query("limit") limit: Int = 30,
        @Query("cursor") cursor: String? = null,
    ): Map<String, Any?>

    @POST("messages/fund/{fundId}/mark-read")
    suspend fun markRead(
        @Path("fundId") fundId: String,
        @Body body: Map<String, String?>,
    ): Map<String, Any?>

    @GET("messages/fund/{fundId}/unread-count")
    suspend fun getUnreadCount(@Path("fundId") fundId: String): Map<String, Any?>

    /**
     * Replies use the same limit and cursor paging as getMessages, but they are keyed by message
     * id instead of fund id.
     */
    @GET("messages/{messageId}/replies")
    suspend fun getReplies(
        @Path("messageId") messageId: String,
        @Query("limit") limit: Int = 30,
        @Query("cursor") cursor: String? = null,
    ): Map<String, Any?>

    @POST("messages/{messageId}/replies")
    suspend fun postReply(
        @Path("messageId") messageId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>

    @POST("messages/{messageId}/react")
    suspend fun reactToMessage(
        @Path("messageId") messageId: String,
        @Body body: Map<String, String>,
    ): Map<String, Any?>

    /**
     * Poll votes go to messages/polls/{messageId}, which uses a different prefix from the other
     * message calls.
     */
    @POST("messages/polls/{messageId}/vote")
    suspend fun votePoll(
        @Path("messageId") messageId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>

    /**
     * Returns Response<Unit> instead of a map, so a failed close is read from the Response rather
     * than caught as an exception.
     */
    @POST("ideas/{ideaId}/close")
    suspend fun closeIdea(@Path("ideaId") ideaId: String): Response<Unit>

    /** Multipart image upload. */
    @Multipart
    @POST("upload/image")
    suspend fun uploadImage(@Part file: MultipartBody.Part): Map<String, Any?>

    /**
     * Shares the auto-broadcast/{fundId} path with saveAutoBroadcast, which writes to it with PUT.
     */
    @GET("auto-broadcast/{fundId}")
    suspend fun getAutoBroadcast(@Path("fundId") fundId: String): Map<String, Any?>

    @PUT("auto-broadcast/{fundId}")
    suspend fun saveAutoBroadcast(
        @Path("fundId") fundId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>

    @POST("messages/fund/{fundId}/market-card")
    suspend fun sendMarketCard(
        @Path("fundId") fundId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>

    /**
     * Sends no body. The fund id in the path is the only input.
     */
    @POST("funds/{fundId}/reports/generate")
    suspend fun generateFundReport(@Path("fundId") fundId: String): Map<String, Any?>

    /**
     * Posts to the same messages/fund/{fundId} path that getMessages reads with GET.
     */
    @POST("messages/fund/{fundId}")
    suspend fun sendMessage(
        @Path("fundId") fundId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>

    @POST("ideas/{ideaId}/mirror")
    suspend fun mirrorIdea(
        @Path("ideaId") ideaId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>

    /** Join a fund's social group. */
    @POST("funds/{fundId}/follow")
    suspend fun followFund(@Path("fundId") fundId: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Map<String, Any?>

    /** Leave a fund's social group. */
    @DELETE("funds/{fundId}/follow")
    suspend fun unfollowFund(@Path("fundId") fundId: String): Map<String, Any?>

    @GET("funds/{fundId}/community-summary")
    suspend fun getCommunityFundSummary(@Path("fundId") fundId: String): Map<String, Any?>
}
