/*
 * Declares the Retrofit endpoints for trade ideas: filtered listing, reading one idea, closing one
 * or all, mirroring and creating. Each call returns the raw Response for the caller to check.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.IdeasResponse
import `in`.evrivik.app.data.models.Mirror
import `in`.evrivik.app.data.models.TradeIdea
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IdeaService {

    /**
     * Retrofit leaves a null status or handle out of the query, so the default request is
     * ideas?limit=20&page=1.
     */
    @GET("ideas")
    suspend fun getIdeas(
        @Query("status") status: String? = null,
        @Query("limit") limit: Int = 20,
        @Query("page") page: Int = 1,
        @Query("handle") handle: String? = null
    ): Response<IdeasResponse>

    @GET("ideas/{id}")
    suspend fun getIdeaById(@Path("id") id: String): Response<TradeIdea>

    @POST("ideas/{id}/close")
    suspend fun closeIdea(@Path("id") id: String): Response<TradeIdea>

    @POST("ideas/close-all")
    suspend fun closeAllIdeas(
        @Body body: Map<String, String>
    ): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * Mirroring and unmirroring share one path and differ only by method. Unmirror declares Unit,
     * so any reply body is discarded.
     */
    @POST("ideas/{id}/mirror")
    suspend fun mirrorIdea(@Path("id") id: String): Response<Mirror>

    @DELETE("ideas/{id}/mirror")
    suspend fun unmirrorIdea(@Path("id") id: String): Response<Unit>

    /**
     * Any? lets callers put null values in the body map. Whether those go out as JSON null depends
     * on the converter.
     */
    @POST("ideas")
    suspend fun createTradeIdea(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<Map<String, @JvmSuppressWildcards Any>>
}
