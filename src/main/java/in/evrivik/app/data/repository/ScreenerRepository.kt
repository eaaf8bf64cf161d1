/*
 * wraps the screener service calls so each one returns a Result instead of throwing, turning
 * thrown exceptions and unsuccessful or empty responses into failures. The scan catalogue and the
 * preset library are kept in memory for five minutes each, and a successful fetch resets that
 * entry's clock. The three scan runs share one helper that sends a request map and keeps only the
 * stock list from the reply.
 */
package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.ScreenerService
import `in`.evrivik.app.data.models.PresetLibraryDto
import `in`.evrivik.app.data.models.PresetRunResultDto
import `in`.evrivik.app.data.models.ScanDefinition
import `in`.evrivik.app.data.models.ScanRunResult
import `in`.evrivik.app.data.models.StockResult
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

/**
 * one instance per component, so both caches are shared by every caller that gets it from that
 * component
 */
@Singleton
class ScreenerRepository @Inject constructor(
    private val screenerService: ScreenerService
) {
    /**
     * null until the first successful fetch; volatile so a write from one coroutine thread is seen
     * by readers on others
     */
    @Volatile private var cachedScans: List<ScanDefinition>? = null
    @Volatile private var scansCacheAt: Long = 0
    /**
     * 5 * 60 * 1000 = 300,000 ms
     */
    private val scansTtlMs = 5 * 60 * 1000L

    suspend fun getScans(forceRefresh: Boolean = false): Result<List<ScanDefinition>> {
        // read once into a local so the null check and the returned value are the same list even
        // if another call replaces the cache meanwhile
        val cached = cachedScans
        // e.g. cached at 1,000,000 ms and now 1,200,000: 200,000 < 300,000 so the cache is
        // returned; at 1,300,000 the gap equals the TTL and a fetch happens
        if (!forceRefresh && cached != null && System.currentTimeMillis() - scansCacheAt < scansTtlMs) {
            return Result.success(cached)
        }
        return try {
            val response = screenerService.getScans()
            val scans = response.body()
            if (response.isSuccessful && scans != null) {
                // a failed fetch leaves the old list and timestamp untouched, so an expired cache
                // is retried on the next call
                cachedScans = scans
                scansCacheAt = System.currentTimeMillis()
                Result.success(scans)
            } else {
                Result.failure(Exception("Scan catalogue unavailable"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    @Volatile private var cachedPresetLibrary: PresetLibraryDto? = null
    @Volatile private var presetLibraryCacheAt: Long = 0
    private val presetLibraryTtlMs = 5 * 60 * 1000L

    // fetch the preset library and reuse it until the TTL expires,
    // unless a refresh is forced
    suspend fun getPresetLibrary(forceRefresh: Boolean = false): Result<PresetLibraryDto> {
        val cached = cachedPresetLibrary
        if (!forceRefresh && cached != null && System.currentTimeMillis() - presetLibraryCacheAt < presetLibraryTtlMs) {
            return Result.success(cached)
        }
        return try {
            val response = screenerService.getPresetLibrary()
            val library = response.body()
            if (response.isSuccessful && library != null) {
                cachedPresetLibrary = library
                presetLibraryCacheAt = System.currentTimeMillis()
                Result.success(library)
            } else {
                // the server's error body text becomes the message when present, otherwise the
                // fixed text
                Result.failure(Exception(response.errorBody()?.string() ?: "Screener library unavailable"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * never cached, so every call reaches the service
     */
    suspend fun runPreset(id: String, limit: Int = 100): Result<PresetRunResultDto> {
        return try {
            val response = screenerService.runPreset(id, limit)
            val result = response.body()
            if (response.isSuccessful && result != null) {
                Result.success(result)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Screen could not run"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun runNamedScan(scanName: String, universe: String? = null): Result<List<StockResult>> {
        // a null universe still goes into the map as a null value
        return runScanBody(mapOf("scanName" to scanName, "universe" to universe)) {
            screenerService.runScan(it)
        }
    }

    suspend fun runCustomScan(filters: List<Map<String, Any?>>): Result<List<StockResult>> {
        return runScanBody(mapOf("filters" to filters)) {
            screenerService.runCustomScan(it)
        }
    }

    suspend fun runAiScan(universe: String? = null): Result<List<StockResult>> {
        return runScanBody(mapOf("universe" to universe)) {
            screenerService.runAiScan(it)
        }
    }

    private suspend fun runScanBody(
        body: Map<String, Any?>,
        call: suspend (Map<String, Any?>) -> Response<ScanRunResult>
    ): Result<List<StockResult>> {
        return try {
            val response = call(body)
            val result = response.body()
            if (response.isSuccessful && result != null) {
                // only the stock list is kept; the rest of the scan result is dropped
                Result.success(result.stocks)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Scan failed"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
