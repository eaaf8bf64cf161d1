/*
 * Wraps each fund service call in a Result, so callers get either the parsed body or a failure
 * rather than a thrown exception. All four methods follow the same path: call the suspending
 * service, accept the response only when it is successful and has a non-null body, and otherwise
 * return a failure with a fixed message. Any exception the call throws becomes the failure itself.
 * No state is kept between calls, so the methods can be called in any order.
 */
package `in`.evrivik.app.data.repository

import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.TradeIdea
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FundRepository @Inject constructor(
    private val fundService: FundService
) {
    suspend fun getFunds(): Result<List<StrategyFund>> {
        return try {
            val response = fundService.getFunds()
            if (response.isSuccessful && response.body() != null) {
                // A body whose items field is null still counts as success and yields an empty
                // list.
                Result.success(response.body()?.items ?: emptyList())
            } else {
                // The HTTP status and error body are not passed on; callers see only this fixed
                // message.
                Result.failure(Exception("Failed to fetch funds"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getFundById(id: String): Result<StrategyFund> {
        return try {
            val response = fundService.getFundById(id)
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Fund not found"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun createFund(name: String, category: String, description: String): Result<StrategyFund> {
        return try {
            // The request body is a map of three string entries keyed by field name.
            val body = mapOf("name" to name, "category" to category, "description" to description)
            val response = fundService.createFund(body)
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Failed to create fund"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getFundIdeas(fundId: String): Result<List<TradeIdea>> {
        return try {
            val response = fundService.getFundIdeas(fundId)
            if (response.isSuccessful && response.body() != null) {
                // Same rule as the fund list: null ideas give a successful empty list.
                Result.success(response.body()?.ideas ?: emptyList())
            } else {
                Result.failure(Exception("Failed to fetch fund ideas"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
