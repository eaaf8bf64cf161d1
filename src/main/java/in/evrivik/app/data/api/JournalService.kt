/*
 * Declares the Retrofit endpoints for the trade journal: paged entries, creating an entry and
 * reading stats.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.ApiResponse
import `in`.evrivik.app.data.models.JournalEntriesPageDto
import `in`.evrivik.app.data.models.JournalEntry
import `in`.evrivik.app.data.models.JournalStatsDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface JournalService {

    @GET("journal")
    suspend fun getEntries(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): Response<JournalEntriesPageDto>

    @POST("journal")
    suspend fun createEntry(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<JournalEntry>

    /**
     * Only the stats reply is wrapped in ApiResponse, so callers unwrap one more level than for
     * the entry calls.
     */
    @GET("journal/me/stats")
    suspend fun getStats(): Response<ApiResponse<JournalStatsDto>>
}
