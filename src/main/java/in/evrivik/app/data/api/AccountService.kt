/*
 * Declares Retrofit suspend calls for account removal. Both return a Response, so HTTP error
 * statuses come back as a value for the caller to check rather than as an exception.
 */
package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.DeleteAccountRequest
import `in`.evrivik.app.data.models.DeleteAccountResponse
import `in`.evrivik.app.data.models.DeletionRequestAck
import `in`.evrivik.app.data.models.DeletionRequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The body of deleteAccount defaults to a fresh DeleteAccountRequest, so callers may omit it.
 */
interface AccountService {
    /** Files an account deletion request. */
    @POST("account/deletion-request")
    suspend fun requestDeletion(@Body body: DeletionRequestBody): Response<DeletionRequestAck>

    /** Immediate, self-initiated deletion. */
    @POST("account/delete")
    suspend fun deleteAccount(@Body body: DeleteAccountRequest = DeleteAccountRequest()): Response<DeleteAccountResponse>
}
