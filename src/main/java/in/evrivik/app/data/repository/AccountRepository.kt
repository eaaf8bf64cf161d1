/*
 * Sends a deletion request and turns every outcome into a Result with a message a user can read.
 * Success needs both a 2xx response and a body whose deleted flag is exactly true. Each failure is
 * wrapped in an IllegalStateException.
 */
package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.AccountService
import `in`.evrivik.app.data.models.DeleteAccountRequest
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Account-level operations — currently account deletion.
 */
@Singleton
class AccountRepository @Inject constructor(
    private val accountService: AccountService
) {

    data class DeletionOutcome(
        /** Data the server reports as erased. */
        val erased: List<String>,
        /** Data the server reports as still retained. */
        val retained: List<String>,
    )

    /**
     * Asks the server to delete the signed-in account, optionally with a reason.
     */
    suspend fun deleteAccount(reason: String? = null): Result<DeletionOutcome> {
        return try {
            val response = accountService.deleteAccount(
                DeleteAccountRequest(reason = reason)
            )
            if (!response.isSuccessful) {
                val code = response.code()
                // 401 and 404 get their own messages. Any other non-2xx code, such as 500, appears
                // inside the generic message as "HTTP 500".
                val message = when (code) {
                    401 -> "Your session has expired. Please sign in again, then delete your account."
                    404 -> "This account no longer exists."
                    else -> "The server could not delete your account (HTTP $code). Please try again or email privacy@trading.example."
                }
                return Result.failure(IllegalStateException(message))
            }

            val body = response.body()
            // Both false and null count as unconfirmed, so a 2xx reply without an explicit true
            // still fails.
            if (body == null || body.deleted != true) {
                return Result.failure(
                    IllegalStateException(
                        "The server did not confirm the deletion. Your account has not been erased."
                    )
                )
            }

            // Missing erased or retained lists become empty lists, so callers never see null.
            Result.success(
                DeletionOutcome(
                    erased = body.erased ?: emptyList(),
                    retained = body.retained ?: emptyList(),
                )
            )
        } catch (e: Exception) {
            // The caught exception is dropped, so callers get the same message for a network error
            // and for any other exception raised inside the try block.
            Result.failure(
                IllegalStateException(
                    "Could not reach the server. Your account has not been deleted."
                )
            )
        }
    }
}
