/*
 * Submits a content report as a typed request body and returns the typed reply inside the raw
 * Response.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.ContentReportRequest
import `in`.evrivik.app.data.models.ContentReportResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ModerationService {
    @POST("reports")
    suspend fun submitReport(
        @Body body: ContentReportRequest
    ): Response<ContentReportResponse>
}
