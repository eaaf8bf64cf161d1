/*
 * Fetches the portfolio wrapped in ApiResponse, so callers unwrap the envelope after checking the
 * raw Response.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.ApiResponse
import `in`.evrivik.app.data.models.PortfolioResponse
import retrofit2.Response
import retrofit2.http.GET

interface PortfolioService {

    @GET("portfolio")
    suspend fun getPortfolio(): Response<ApiResponse<PortfolioResponse>>
}
