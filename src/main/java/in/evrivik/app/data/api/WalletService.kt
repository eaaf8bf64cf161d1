/*
 * Declares the Retrofit client for the wallet: summary, paged transactions, equity curve, capital
 * setup, deposits and withdrawals, reset, kill switch and risk analytics. Every method is a
 * suspend call that returns a Retrofit Response, so a non-2xx reply comes back as a value the
 * caller must check with isSuccessful rather than as an exception. Write calls send an untyped
 * string map as the JSON body, so field names are not checked at compile time.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.CapitalMoveResponse
import `in`.evrivik.app.data.models.EquityCurveResponse
import `in`.evrivik.app.data.models.KillSwitchResult
import `in`.evrivik.app.data.models.PortfolioAnalytics
import `in`.evrivik.app.data.models.ResetConfirmResponse
import `in`.evrivik.app.data.models.ResetTokenResponse
import `in`.evrivik.app.data.models.RiskMetrics
import `in`.evrivik.app.data.models.TransactionsResponse
import `in`.evrivik.app.data.models.WalletSummary
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

// ── Wallet / Capital Service ───────────────────────────────────────────────────
interface WalletService {

    @GET("wallet/summary")
    suspend fun getSummary(): Response<WalletSummary>

    /**
     * Because of the Kotlin defaults, a call with no arguments still sends page=1 and limit=20 as
     * query parameters.
     */
    @GET("wallet/transactions")
    suspend fun getTransactions(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
    ): Response<TransactionsResponse>

    /**
     * Omitting period sends the literal 7D, and any other string is passed through unchanged.
     */
    @GET("wallet/equity-curve")
    suspend fun getEquityCurve(
        @Query("period") period: String = "7D",
    ): Response<EquityCurveResponse>

    // ── Capital management ────────────────────────────────────────────────

    @POST("wallet/capital")
    suspend fun initializeCapital(
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): Response<ResetConfirmResponse>

    @POST("wallet/deposit")
    suspend fun deposit(
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): Response<CapitalMoveResponse>

    @POST("wallet/withdraw")
    suspend fun withdraw(
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): Response<CapitalMoveResponse>

    /**
     * requestReset returns a ResetTokenResponse, while confirmReset returns a
     * ResetConfirmResponse, the same type initializeCapital returns.
     */
    @POST("wallet/reset/request")
    suspend fun requestReset(
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): Response<ResetTokenResponse>

    @POST("wallet/reset/confirm")
    suspend fun confirmReset(
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): Response<ResetConfirmResponse>

    @POST("wallet/reset")
    suspend fun resetCapital(
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): Response<WalletSummary>

    @POST("wallet/kill-switch")
    suspend fun executeKillSwitch(): Response<KillSwitchResult>

    // ── Analytics / risk ──────────────────────────────────────────────────

    @GET("wallet/risk-metrics")
    suspend fun getRiskMetrics(): Response<RiskMetrics>

    @GET("wallet/portfolio-analytics")
    suspend fun getPortfolioAnalytics(): Response<PortfolioAnalytics>

    /**
     * Returns a raw map instead of a model, so callers must cast each value themselves.
     */
    @GET("wallet/ai-insights")
    suspend fun getAiInsights(): Response<Map<String, @JvmSuppressWildcards Any>>
}
