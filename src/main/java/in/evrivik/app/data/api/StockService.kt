package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.AnnouncementsResponse
import `in`.evrivik.app.data.models.CandlesResponse
import `in`.evrivik.app.data.models.FundamentalsResponse
import `in`.evrivik.app.data.models.MarketStatsResponse
import `in`.evrivik.app.data.models.NewsItem
import `in`.evrivik.app.data.models.OptionChainResponse
import `in`.evrivik.app.data.models.OptionMetrics
import `in`.evrivik.app.data.models.PeersResponse
import `in`.evrivik.app.data.models.PivotLevelsResponse
import `in`.evrivik.app.data.models.QuarterlyResultsResponse
import `in`.evrivik.app.data.models.Shareholding
import `in`.evrivik.app.data.models.StockIdeasResponse
import `in`.evrivik.app.data.models.StockMessagesResponse
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.data.models.StocksPage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Per-instrument data: directory, search, quotes and the stock detail tabs. Paths under
 * `stocks/{symbol}/…` follow StockDetailContract where it names them.
 */
interface StockService {

    /** The whole directory as bare rows. */
    @GET("stocks")
    suspend fun getStocks(): Response<List<StockResult>>

    @GET("stocks/directory")
    suspend fun getStocksPage(@Query("limit") limit: Int = 200): Response<StocksPage>

    @GET("stocks/search")
    suspend fun searchStocks(
        @Query("q") query: String,
        @Query("limit") limit: Int = 12
    ): Response<StockSearchResponse>

    /** Quotes for comma-separated symbols, in one query value. */
    @GET("stocks/quotes")
    suspend fun getQuotes(@Query("symbols") symbols: String): Response<QuotesResponse>

    /** Raw quote map (ltp, price, change, changePct, timestamp…). */
    @GET("stocks/{symbol}/price")
    suspend fun getStockPrice(@Path("symbol") symbol: String): Response<Map<String, @JvmSuppressWildcards Any>>

    @GET("stocks/{symbol}/market-stats")
    suspend fun getMarketStats(@Path("symbol") symbol: String): Response<MarketStatsResponse>

    /** Raw map with "analysis" or "summary" text. */
    @GET("stocks/{symbol}/ai-analysis")
    suspend fun getAiAnalysis(@Path("symbol") symbol: String): Response<Map<String, @JvmSuppressWildcards Any>>

    @GET("stocks/{symbol}/candles")
    suspend fun getCandles(
        @Path("symbol") symbol: String,
        @Query("range") range: String? = null
    ): Response<CandlesResponse>

    @GET("stocks/{symbol}/pivots")
    suspend fun getPivotLevels(@Path("symbol") symbol: String): Response<PivotLevelsResponse>

    /** Flat indicator values (rsi, ema20, macd…). */
    @GET("stocks/{symbol}/technicals")
    suspend fun getStockTechnicals(@Path("symbol") symbol: String): Response<Map<String, @JvmSuppressWildcards Any?>>

    @GET("stocks/{symbol}/options/metrics")
    suspend fun getOptionMetrics(@Path("symbol") symbol: String): Response<OptionMetrics>

    /** A null expiry is left out and means the nearest one. */
    @GET("stocks/{symbol}/options/chain")
    suspend fun getOptionChain(
        @Path("symbol") symbol: String,
        @Query("expiry") expiry: String? = null
    ): Response<OptionChainResponse>

    @GET("stocks/{symbol}/options/expiries")
    suspend fun getExpiryDates(@Path("symbol") symbol: String): Response<List<String>>

    @GET("stocks/{symbol}/fundamentals")
    suspend fun getFundamentals(@Path("symbol") symbol: String): Response<FundamentalsResponse>

    @GET("stocks/{symbol}/quarterly-results")
    suspend fun getQuarterlyResults(@Path("symbol") symbol: String): Response<QuarterlyResultsResponse>

    @GET("stocks/{symbol}/shareholding")
    suspend fun getShareholding(@Path("symbol") symbol: String): Response<Shareholding>

    @GET("stocks/{symbol}/peers")
    suspend fun getPeers(@Path("symbol") symbol: String): Response<PeersResponse>

    @GET("stocks/{symbol}/news")
    suspend fun getStockNews(@Path("symbol") symbol: String): Response<List<NewsItem>>

    @GET("stocks/{symbol}/announcements")
    suspend fun getAnnouncements(
        @Path("symbol") symbol: String,
        @Query("exchange") exchange: String? = null,
        @Query("limit") limit: Int = 20
    ): Response<AnnouncementsResponse>

    @GET("stocks/{symbol}/ideas")
    suspend fun getStockIdeas(@Path("symbol") symbol: String): Response<StockIdeasResponse>

    @GET("stocks/{symbol}/messages")
    suspend fun getStockMessages(@Path("symbol") symbol: String): Response<StockMessagesResponse>

    @POST("stocks/{symbol}/messages")
    suspend fun postStockMessage(
        @Path("symbol") symbol: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Response<Map<String, @JvmSuppressWildcards Any>>

    /** Follows the stock (StockDetailContract's watchlist toggle). */
    @POST("stocks/{symbol}/follow")
    suspend fun addToWatchlist(@Path("symbol") symbol: String): Response<Unit>

    @DELETE("stocks/{symbol}/follow")
    suspend fun removeFromWatchlist(@Path("symbol") symbol: String): Response<Unit>
}
