/*
 * Retrofit client that fetches the watchlists for a context type and id, and adds or deletes items
 * inside one watchlist addressed by its id.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.WatchlistsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Add and delete reply with an untyped map that allows null values, so callers read results by
 * key, and Retrofit URL-encodes the path ids by default.
 */
interface WatchlistService {

    /** GET /watchlist?contextType=X&contextId=Y */
    @GET("watchlist")
    suspend fun getWatchlists(
        @Query("contextType") contextType: String,
        @Query("contextId")   contextId: String,
    ): Response<WatchlistsResponse>

    /** POST /watchlist/:id/items */
    @POST("watchlist/{watchlistId}/items")
    suspend fun addItem(
        @Path("watchlistId") watchlistId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Response<Map<String, @JvmSuppressWildcards Any?>>

    /** DELETE /watchlist/:watchlistId/items/:itemId */
    @DELETE("watchlist/{watchlistId}/items/{itemId}")
    suspend fun deleteItem(
        @Path("watchlistId") watchlistId: String,
        @Path("itemId")      itemId: String,
    ): Response<Map<String, @JvmSuppressWildcards Any?>>
}
