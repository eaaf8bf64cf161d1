/*
 * Wraps the portfolio and mirror endpoints of UserService and IdeaService as suspend calls that
 * return Result. Unsuccessful HTTP responses become failures with fixed messages, and the server's
 * error body is not read. Exceptions thrown during a call are caught and returned as failures, so
 * callers handle every outcome through Result.
 */
package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.IdeaService
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.models.Mirror
import `in`.evrivik.app.data.models.PortfolioResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PortfolioRepository @Inject constructor(
    private val userService: UserService,
    private val ideaService: IdeaService
) {
    suspend fun getPortfolio(): Result<PortfolioResponse> {
        return try {
            val response = userService.getPortfolio()
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Portfolio fetch failed"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getMirrors(): Result<List<Mirror>> {
        return try {
            val response = userService.getMirrors()
            if (response.isSuccessful) {
                // A successful response with no body yields an empty list rather than a failure,
                // unlike getPortfolio and mirrorIdea, which fail when the body is missing.
                Result.success(response.body()?.items ?: emptyList())
            } else {
                Result.failure(Exception("Mirrors fetch failed"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun mirrorIdea(ideaId: String): Result<Mirror> {
        return try {
            val response = ideaService.mirrorIdea(ideaId)
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Mirror creation failed"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Success depends on the status alone; false is never returned, because a failed call becomes
     * a failure result instead.
     */
    suspend fun unmirrorIdea(ideaId: String): Result<Boolean> {
        return try {
            val response = ideaService.unmirrorIdea(ideaId)
            if (response.isSuccessful) Result.success(true)
            else Result.failure(Exception("Unmirror failed"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
