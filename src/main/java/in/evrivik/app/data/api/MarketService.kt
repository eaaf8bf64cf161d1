/*
 * Declares the Retrofit endpoints for market data: indices, batch last-traded prices, sector
 * views, FII/DII figures, candles, end-of-day prices, the ticker, movers, the instruments
 * catalogue, global indices, per-symbol day stats and the market strip. Every call is a suspend
 * GET that returns the raw Response. Several calls return untyped lists of maps that callers read
 * by key.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.BatchQuote
import `in`.evrivik.app.data.models.CandlesResponse
import `in`.evrivik.app.data.models.CatalogueSectorsResponse
import `in`.evrivik.app.data.models.EodPricesResponse
import `in`.evrivik.app.data.models.FiiDiiFlowsResponse
import `in`.evrivik.app.data.models.GlobalIndexQuote
import `in`.evrivik.app.data.models.IndicesResponse
import `in`.evrivik.app.data.models.MarketStatsResponse
import `in`.evrivik.app.data.models.MarketStripResponse
import `in`.evrivik.app.data.models.MoversResponse
import `in`.evrivik.app.data.models.SectorHeatmapResponse
import `in`.evrivik.app.data.models.SectorResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketService {

    @GET("market/indices")
    suspend fun getIndices(): Response<IndicesResponse>

    /**
     * Several symbols travel in one query value, so the caller joins them before the call and
     * Retrofit URL-encodes the joined string. getLtpBatchExtended uses the same path with
     * extended=1 and gets BatchQuote values instead of plain Doubles.
     */
    @GET("stocks/ltp-batch")
    suspend fun getLtpBatch(@Query("symbols") symbols: String): Response<Map<String, Double>>

    /** Enriched batch quotes. */
    @GET("stocks/ltp-batch")
    suspend fun getLtpBatchExtended(
        @Query("symbols") symbols: String,
        @Query("extended") extended: Int = 1
    ): Response<Map<String, BatchQuote>>

    @GET("market/sector-performance")
    suspend fun getSectorPerformance(): Response<SectorResponse>

    @GET("market/heatmap")
    suspend fun getSectorHeatmap(): Response<SectorHeatmapResponse>

    /**
     * Unlike the flows endpoint below, this call returns untyped rows read by key.
     */
    @GET("market/fii-dii")
    suspend fun getFiiDii(): Response<List<Map<String, @JvmSuppressWildcards Any>>>

    /**
     * Retrofit omits a null participant from the query, so the default request is
     * market/fii-dii/flows?interval=1D&limit=60.
     */
    @GET("market/fii-dii/flows")
    suspend fun getFiiDiiFlows(
        @Query("participant") participant: String? = null,
        @Query("interval") interval: String = "1D",
        @Query("limit") limit: Int = 60
    ): Response<FiiDiiFlowsResponse>

    /**
     * The symbol is a path segment, so Retrofit percent-encodes characters such as spaces or
     * slashes in it. The defaults ask for 200 bars at the 1d timeframe.
     */
    @GET("market/candles/{symbol}")
    suspend fun getCandles(
        @Path("symbol") symbol: String,
        @Query("timeframe") timeframe: String = "1d",
        @Query("limit") limit: Int = 200
    ): Response<CandlesResponse>

    @GET("market/eod-prices")
    suspend fun getEodPrices(): Response<EodPricesResponse>

    /**
     * Ticker rows are untyped maps, so callers read each field by key and cast it.
     */
    @GET("ticker")
    suspend fun getTicker(): Response<List<Map<String, @JvmSuppressWildcards Any>>>

    /** Market movers of the given type (e.g. gainers). */
    @GET("market/movers")
    suspend fun getMovers(
        @Query("type") type: String = "gainers",
        @Query("limit") limit: Int = 10
    ): Response<MoversResponse>

    /** Instruments catalogue grouped by sector. */
    @GET("instruments/sectors")
    suspend fun getCatalogueSectors(): Response<CatalogueSectorsResponse>

    /** Global indices strip. */
    @GET("market/global-indices")
    suspend fun getGlobalIndices(): Response<List<GlobalIndexQuote>>

    /** Day statistics of one instrument (same endpoint as StockService.getMarketStats). */
    @GET("stocks/{symbol}/market-stats")
    suspend fun getMarketStats(@Path("symbol") symbol: String): Response<MarketStatsResponse>

    /** India market strip based on FII/DII data. */
    @GET("market/fii-dii/market-strip")
    suspend fun getMarketStrip(): Response<MarketStripResponse>
}
