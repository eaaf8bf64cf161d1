/*
 * Declares the Retrofit endpoints for strategy funds: browsing and paging funds, reading one
 * fund's stats and ideas, leaderboards, following, creator management, the fund's trading wallet
 * and performance, and Telegram channel bindings. Retrofit builds the implementation at runtime.
 * Each suspend call resolves its relative path against the client's base URL and returns the raw
 * Response, so callers check isSuccessful and the body themselves, while network failures still
 * surface as thrown exceptions. The same id string fills {id} in every per-fund call, including
 * the Telegram routes under the v1/strategy-funds prefix rather than funds.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.FundFollowersResponse
import `in`.evrivik.app.data.models.FundNameAvailability
import `in`.evrivik.app.data.models.FundStatsDto
import `in`.evrivik.app.data.models.FundTelegramBindResponse
import `in`.evrivik.app.data.models.FundTelegramStatusResponse
import `in`.evrivik.app.data.models.FundsResponse
import `in`.evrivik.app.data.models.IdeasResponse
import `in`.evrivik.app.data.models.LeaderboardUser
import `in`.evrivik.app.data.models.StrategyFund
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface FundService {

    /**
     * Offset-based paging: the next page starts at offset + limit, so limit 20 gives offsets 0,
     * 20, 40. Retrofit drops a null category or sort from the query string, so the default request
     * is funds?limit=20&offset=0.
     */
    @GET("funds")
    suspend fun getFunds(
        @Query("category") category: String? = null,
        @Query("sort") sort: String? = null,
        @Query("limit") limit: Int = 20,
        @Query("offset") offset: Int = 0
    ): Response<FundsResponse>

    @GET("funds/{id}")
    suspend fun getFundById(@Path("id") id: String): Response<StrategyFund>

    @GET("funds/{id}/stats")
    suspend fun getFundStats(@Path("id") id: String): Response<FundStatsDto>

    @GET("funds/{id}/ideas")
    suspend fun getFundIdeas(@Path("id") id: String): Response<IdeasResponse>

    @GET("leaderboard")
    suspend fun getExpertLeaderboard(): Response<List<LeaderboardUser>>

    @GET("leaderboard/traders")
    suspend fun getTraderLeaderboard(): Response<List<LeaderboardUser>>

    /**
     * Fund leaderboard rows come back as untyped maps, unlike the typed expert and trader lists,
     * so callers read fields by key.
     */
    @GET("leaderboard/funds")
    suspend fun getFundLeaderboard(): Response<List<Map<String, Any>>>

    // Follower management
    @POST("funds/{id}/follow")
    suspend fun followFund(
        @Path("id") id: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<Unit>

    /**
     * Unfollow uses the same path as followFund and differs only by the DELETE method, with no
     * body. Both declare Unit, so any response body is discarded and only the status matters.
     */
    @DELETE("funds/{id}/follow")
    suspend fun unfollowFund(
        @Path("id") id: String
    ): Response<Unit>

    // Fund creator management
    @GET("funds/mine")
    suspend fun getMyFunds(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 50
    ): Response<`in`.evrivik.app.data.models.FundsResponse>

    /**
     * Unlike getFunds, this call and getMyFunds page by page number, starting at 1 by default, so
     * the next page is page + 1 rather than an offset step.
     */
    @GET("funds/{id}/followers")
    suspend fun getFundFollowers(
        @Path("id") id: String,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): Response<`in`.evrivik.app.data.models.FundFollowersResponse>

    /**
     * The name goes in the query string, which Retrofit URL-encodes, so spaces or ampersands in a
     * draft name reach the server intact.
     */
    @GET("funds/check-name")
    suspend fun checkFundName(@Query("name") name: String): Response<`in`.evrivik.app.data.models.FundNameAvailability>

    /**
     * The annotation keeps the Java type as Map<String, Object>, because Retrofit rejects the
     * wildcard parameter type Kotlin would otherwise emit for Any.
     */
    @POST("funds")
    suspend fun createFund(@Body body: Map<String, @JvmSuppressWildcards Any>): Response<StrategyFund>

    /**
     * The body holds only the keys the caller puts in the map. The reply is an untyped map rather
     * than a StrategyFund, so a caller that needs a typed fund afterwards must fetch it with
     * getFundById.
     */
    @PATCH("funds/{id}")
    suspend fun updateFund(
        @Path("id") id: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * Status changes use PUT on their own status sub-resource rather than the PATCH above.
     */
    @PUT("funds/{id}/status")
    suspend fun updateFundStatus(
        @Path("id") id: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<Map<String, @JvmSuppressWildcards Any>>

    // Fund trading wallet
    @GET("funds/{id}/wallet/summary")
    suspend fun getFundWalletSummary(
        @Path("id") id: String
    ): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * Like the wallet summary, closed trades, performance and AI insights all return untyped maps.
     * Their keys and value types depend on the server and the converter, so callers cast each
     * value they read.
     */
    @GET("funds/{id}/wallet/closed-trades")
    suspend fun getFundClosedTrades(
        @Path("id") id: String
    ): Response<Map<String, @JvmSuppressWildcards Any>>

    @GET("funds/{id}/performance")
    suspend fun getFundPerformance(
        @Path("id") id: String
    ): Response<Map<String, @JvmSuppressWildcards Any>>

    @GET("funds/{id}/ai-insights")
    suspend fun getFundAiInsights(
        @Path("id") id: String
    ): Response<Map<String, @JvmSuppressWildcards Any>>

    @GET("v1/strategy-funds/{id}/telegram/status")
    suspend fun getFundTelegramBindings(
        @Path("id") id: String
    ): Response<`in`.evrivik.app.data.models.FundTelegramStatusResponse>

    /**
     * Binding posts a string-only map. Map<String, String> needs no wildcard suppression because
     * String is final, and Kotlin emits no wildcard for a final type argument.
     */
    @POST("v1/strategy-funds/{id}/telegram/bind")
    suspend fun bindFundTelegramChannel(
        @Path("id") id: String,
        @Body body: Map<String, String>
    ): Response<`in`.evrivik.app.data.models.FundTelegramBindResponse>

    /**
     * Bind, unbind and switch updates share one path and differ only by method. This DELETE
     * carries no body, so the channel to remove is named in the channel_id query parameter.
     */
    @DELETE("v1/strategy-funds/{id}/telegram/bind")
    suspend fun unbindFundTelegramChannel(
        @Path("id") id: String,
        @Query("channel_id") channelId: String
    ): Response<`in`.evrivik.app.data.models.FundTelegramBindResponse>

    /**
     * Switch values take mixed types, hence Any. The reply has the same type as bind and unbind.
     */
    @PATCH("v1/strategy-funds/{id}/telegram/bind")
    suspend fun updateFundTelegramSwitches(
        @Path("id") id: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<`in`.evrivik.app.data.models.FundTelegramBindResponse>

}
