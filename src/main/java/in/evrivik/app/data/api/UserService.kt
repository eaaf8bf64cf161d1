package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.AccountProfileResponse
import `in`.evrivik.app.data.models.CreatedFundsResponse
import `in`.evrivik.app.data.models.FollowToggleResponse
import `in`.evrivik.app.data.models.MirrorsResponse
import `in`.evrivik.app.data.models.PagedResponse
import `in`.evrivik.app.data.models.PortfolioResponse
import `in`.evrivik.app.data.models.ProfileActivityItem
import `in`.evrivik.app.data.models.User
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The signed-in user and public trader profiles. Paths follow ProfileContract, PortfolioContract
 * and PublicProfileContract where they name them.
 */
interface UserService {

    @GET("users/me")
    suspend fun getMe(): Response<User>

    /** Only the keys given change; a 409 means the handle is taken. */
    @PATCH("users/me")
    suspend fun updateMe(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<User>

    @GET("users/me/portfolio")
    suspend fun getPortfolio(): Response<PortfolioResponse>

    @GET("users/me/mirrors")
    suspend fun getMirrors(): Response<MirrorsResponse>

    /** Untyped feed rows. */
    @GET("users/me/activity-feed")
    suspend fun getActivityFeed(): Response<List<Map<String, @JvmSuppressWildcards Any>>>

    /** One page of a user's merged activity; subjectId "me" is the signed-in user. */
    @GET("users/{subjectId}/activity")
    suspend fun getMergedActivity(
        @Path("subjectId") subjectId: String = "me",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): Response<PagedResponse<ProfileActivityItem>>

    /** Profile, stats, recent activity and top desks of a user id or handle ("me" for self). */
    @GET("users/{idOrHandle}/profile")
    suspend fun getAccountProfile(@Path("idOrHandle") idOrHandle: String): Response<AccountProfileResponse>

    @GET("users/{handle}/funds")
    suspend fun getCreatedFunds(@Path("handle") handle: String): Response<CreatedFundsResponse>

    @POST("users/{handle}/follow")
    suspend fun followUser(@Path("handle") handle: String): Response<FollowToggleResponse>

    @DELETE("users/{handle}/follow")
    suspend fun unfollowUser(@Path("handle") handle: String): Response<FollowToggleResponse>
}
