/*
 * Wraps the market service's index and sector calls in Result values, so callers get a list or a
 * failure and never a thrown exception. Each method reads the list from the body before checking
 * the HTTP status, and returns it only when the status is a success.
 */
package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.MarketService
import `in`.evrivik.app.data.models.IndexData
import `in`.evrivik.app.data.models.SectorData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MarketRepository @Inject constructor(private val marketService: MarketService) {

    /**
     * Tolerant key/shape: reads body.indices first, falls back to body.data, never crashes
     * on nulls. On success returns the (possibly empty) list.
     */
    suspend fun getIndices(): Result<List<IndexData>> {
        return try {
            val response = marketService.getIndices()
            val body = response.body()
            // A null body or missing lists gives an empty list, so a success with no data yields
            // success(emptyList()).
            val list = body 
                ?.indices 
                ?: body?.data 
                ?: listOf()
            if (response.isSuccessful) {
                Result.success(list)
            } else {
                Result.failure(Exception("Market indices error"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getSectors(): Result<List<SectorData>> {
        return try {
            val response = marketService.getSectorPerformance()
            val body = response.body()
            // Only body.data is read here; there is no fallback key as in getIndices.
            val list = body?.data ?: listOf()
            if (response.isSuccessful) {
                Result.success(list)
            } else {
                Result.failure(Exception("Sectors error"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
