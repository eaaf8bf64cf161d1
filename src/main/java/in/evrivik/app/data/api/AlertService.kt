/*
 * Declares Retrofit suspend calls to list, count, create, edit and delete price alerts. Each
 * returns a Response, so HTTP error statuses are checked by the caller rather than thrown.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.ApiResponse
import `in`.evrivik.app.data.models.PriceAlert

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Price Alerts endpoints.
 */
interface AlertService {
    /**
     * A null cursor is left out of the query, so the default call asks for the first page of up to
     * 50 alerts of any status.
     */
    @GET("alerts")
    suspend fun getAlerts(
        @Query("status") status: String = "all",
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int = 50,
    ): Response<ApiResponse<List<PriceAlert>>>

    @GET("alerts/stats")
    suspend fun getStats(): Response<ApiResponse<Map<String, Any>>>

    /**
     * createAlert returns a bare PriceAlert, while updateAlert wraps its result in ApiResponse.
     */
    @POST("alerts")
    suspend fun createAlert(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<PriceAlert>

    @PATCH("alerts/{id}")
    suspend fun updateAlert(
        @Path("id") id: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Response<ApiResponse<PriceAlert>>

    @DELETE("alerts/{id}")
    suspend fun deleteAlert(@Path("id") id: String): Response<Unit>
}
