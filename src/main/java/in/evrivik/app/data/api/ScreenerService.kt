/*
 * Retrofit endpoints for the screener: fetching presets and scan definitions, and running presets,
 * custom scans, AI scans or saved scans. Each call suspends and returns a Retrofit Response, so
 * callers check the status and body themselves.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.PresetLibraryDto
import `in`.evrivik.app.data.models.PresetRunResultDto
import `in`.evrivik.app.data.models.ScanDefinition
import `in`.evrivik.app.data.models.ScanRunResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ScreenerService {

    @GET("screener/presets")
    suspend fun getPresetLibrary(): Response<PresetLibraryDto>

    /**
     * The preset id fills the path segment, and a null limit leaves the query parameter out.
     */
    @POST("screener/presets/{id}/run")
    suspend fun runPreset(
        @Path("id")    id: String,
        @Query("limit") limit: Int? = null,
    ): Response<PresetRunResultDto>

    /**
     * The body map's values are typed Any?, so callers can pass mixed or null fields.
     */
    @POST("screener/custom")
    suspend fun runCustomScan(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<ScanRunResult>

    @POST("screener/ai-scan")
    suspend fun runAiScan(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<ScanRunResult>

    @GET("screener/scans")
    suspend fun getScans(): Response<List<ScanDefinition>>

    @POST("screener/run")
    suspend fun runScan(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<ScanRunResult>
}
