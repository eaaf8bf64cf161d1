package `in`.evrivik.app.presentation.screens.algostudio

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for the algo studio. Every call suspends, so it must run in a coroutine.
 * Strategy documents go out and come back as raw JsonObject trees rather than typed DTOs.
 */
internal interface AlgoAuthoringApi {
    /** The strategy catalogue. */
    @GET("strategies/catalogue")
    suspend fun catalogue(): StudioCatalogueDto

    /** Underlyings for a segment and exchange. */
    @GET("strategies/catalogue/underlyings")
    suspend fun underlyings(
        @Query("segment") segment: String,
        @Query("exchange") exchange: String,
    ): StudioUnderlyingsDto

    /** The instrument universe available to algos. */
    @GET("instruments/algo-universe")
    suspend fun universe(): StudioUniverseDto

    /** A page of the user's strategies. */
    @GET("strategies")
    suspend fun library(
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int = 20,
    ): StudioPageDto

    /** Create a strategy draft from a document. */
    @POST("strategies/drafts")
    suspend fun create(@Body document: JsonObject): JsonObject

    /**
     * Sends the whole document to the draft with this id and returns the server's reply as raw
     * JSON.
     */
    @PATCH("strategies/drafts/{id}")
    suspend fun update(
        @Path("id") id: String,
        @Body document: JsonObject,
    ): JsonObject

    /** Validate a document. */
    @POST("strategies/validate")
    suspend fun validate(@Body document: JsonObject): JsonObject
}
