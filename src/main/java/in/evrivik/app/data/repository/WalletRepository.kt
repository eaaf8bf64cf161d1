/*
 * Wraps each wallet endpoint of WalletService in a suspend function that turns the HTTP response
 * into a Kotlin Result, unwrapping the body or a single field of it on success. Failure messages
 * come from the error body where the function reads it, or else from a fixed text. A capital reset
 * takes two calls in order: requestReset gets a token from the server, which is then passed to
 * confirmReset; the older single-call resetCapital stays available but deprecated.
 */
package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.WalletService
import `in`.evrivik.app.data.models.EquityCurvePoint
import `in`.evrivik.app.data.models.KillSwitchResult
import `in`.evrivik.app.data.models.PortfolioAnalytics
import `in`.evrivik.app.data.models.RiskMetrics
import `in`.evrivik.app.data.models.WalletSummary
import `in`.evrivik.app.data.models.WalletTransaction
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Every public function returns Result.failure when the backend rejects
 * the call or the request throws.
 */
@Singleton
class WalletRepository @Inject constructor(
    private val walletService: WalletService
) {
    suspend fun getSummary(): Result<WalletSummary> {
        return try {
            val response = walletService.getSummary()
            // The body is checked for null before the forced unwrap on the next line, so the !!
            // there does not throw.
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                // The server's own error text is used when present; errorBody().string() consumes
                // that stream, so it is read only once.
                Result.failure(Exception(response.errorBody()?.string() ?: "Wallet summary unavailable"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun deposit(amount: Double): Result<Double> {
        return try {
            val response = walletService.deposit(mapOf("amount" to amount))
            val body = response.body()
            // A 2xx reply alone is not enough: the body's success flag must also be true. A 2xx
            // reply with success false has no error body, so the fixed message is used.
            if (response.isSuccessful && body != null && body.success) {
                // Only the new balance is returned, not a full summary, so screens that show the
                // summary need a separate getSummary call.
                Result.success(body.balance)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Deposit was rejected"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun withdraw(amount: Double): Result<Double> {
        return try {
            val response = walletService.withdraw(mapOf("amount" to amount))
            val body = response.body()
            // Same acceptance rule as deposit: HTTP success, a non-null body and a true success
            // flag are all required.
            if (response.isSuccessful && body != null && body.success) {
                Result.success(body.balance)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Withdrawal was rejected"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * getTransactions() with no arguments asks for page 1 with 20 entries per page; only the items
     * list is returned and any other fields of the page body are dropped.
     */
    suspend fun getTransactions(page: Int = 1, limit: Int = 20): Result<List<WalletTransaction>> {
        return try {
            val response = walletService.getTransactions(page, limit)
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!.items)
            } else {
                // Unlike getSummary, this path ignores the error body and always reports the same
                // fixed message.
                Result.failure(Exception("Transactions unavailable"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    @Deprecated(
        "Token-gated server-side. Use requestReset() then confirmReset().",
        level = DeprecationLevel.WARNING
    )
    /**
     * Sends the amount in one request and returns the full WalletSummary, whereas confirmReset
     * returns only a balance.
     */
    suspend fun resetCapital(amount: Double): Result<WalletSummary> {
        return try {
            val response = walletService.resetCapital(mapOf("amount" to amount))
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Capital reset rejected"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ── Server-minted reset token ────────────────────────────────────────────────

    /** Request a reset token from the server. Returns the token on success. */
    suspend fun requestReset(amount: Double): Result<String> {
        return try {
            val response = walletService.requestReset(mapOf("amount" to amount))
            val token = response.body()?.token
            // isNullOrBlank rejects a missing, empty or whitespace-only token even on a 2xx reply,
            // so a token returned here is never blank; the check also smart-casts token to a
            // non-null String.
            if (response.isSuccessful && !token.isNullOrBlank()) {
                Result.success(token)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Capital reset could not be started"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** Confirm and execute a capital reset with the server-minted token. */
    suspend fun confirmReset(token: String): Result<Double> {
        return try {
            // Only the token is sent here; the amount is given earlier, to requestReset.
            val response = walletService.confirmReset(mapOf("token" to token))
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Unlike deposit and withdraw, no success flag is checked: any 2xx reply with a
                // body yields newBalance.
                Result.success(body.newBalance)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Capital reset was rejected"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    // ── Analytics ────────────────────────────────────────────────────────────────

    suspend fun getEquityCurve(period: String = "7D"): Result<List<EquityCurvePoint>> {
        return try {
            // The period string is passed through unchecked, with 7D as the default, and only the
            // series list from the body is returned.
            val response = walletService.getEquityCurve(period)
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!.series)
            } else {
                Result.failure(Exception("Equity curve unavailable"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getPortfolioAnalytics(): Result<PortfolioAnalytics> {
        return try {
            val response = walletService.getPortfolioAnalytics()
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Analytics unavailable"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getRiskMetrics(): Result<RiskMetrics> {
        return try {
            val response = walletService.getRiskMetrics()
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Risk metrics unavailable"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun killSwitch(): Result<KillSwitchResult> {
        return try {
            // Takes no arguments, and the result body is returned whole. The fixed failure message
            // hides whatever the server replied.
            val response = walletService.executeKillSwitch()
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Kill switch failed"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
