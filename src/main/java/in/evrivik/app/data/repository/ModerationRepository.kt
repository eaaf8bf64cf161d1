package `in`.evrivik.app.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import `in`.evrivik.app.data.api.ModerationService
import `in`.evrivik.app.data.models.ContentReportRequest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Moderation state in one repo:
 *
 *  1. DEVICE-LOCAL BLOCKLIST — DataStore set of blocked user IDs,
 *     exposed as a Flow so observers see a block as soon as it is stored.
 *  2. REPORTING — submits a content report with the content id, type,
 *     reason and optional details.
 */
@Singleton
class ModerationRepository @Inject constructor(
    private val moderationService: ModerationService,
    private val dataStore: DataStore<Preferences>
) {
    private object Keys {
        val BLOCKED_USER_IDS = stringSetPreferencesKey("blocked_user_ids")
    }

    /** Never null — empty before anyone's ever blocked anyone. */
    val blockedUserIds: Flow<Set<String>> = dataStore.data.map { prefs ->
        prefs[Keys.BLOCKED_USER_IDS] ?: emptySet()
    }

    /** One-shot snapshot for non-Flow contexts (filtering an incoming message list). */
    suspend fun blockedUserIdsSnapshot(): Set<String> =
        blockedUserIds.first()

    /**
     * @return Result.success(true) = newly submitted, Result.success(false) =
     * this exact content was already reported by you (409, a no-op), or
     * Result.failure = the content is gone (404), the server rejected the
     * report, or it couldn't be reached at all.
     */
    suspend fun report(
        targetType: String,
        targetId: String,
        reason: String,
        details: String? = null
    ): Result<Boolean> {
        return try {
            val response = moderationService.submitReport(
                ContentReportRequest(
                    targetType = targetType,
                    targetId = targetId,
                    reason = reason,
                    details = details
                )
            )
            // Any 2xx response is checked first, so 409 and 404 are reached only when the call
            // failed.
            when {
                response.isSuccessful -> Result.success(true)
                // A duplicate report (409) counts as success(false), so callers can treat it as
                // already done rather than as an error.
                response.code() == 409 -> Result.success(false)
                response.code() == 404 -> Result.failure(IllegalStateException("That content is no longer available to report."))
                else -> Result.failure(IllegalStateException("Could not send the report (HTTP ${response.code()})."))
            }
        } catch (e: Exception) {
            // The underlying exception is dropped, and every thrown error gets the same message
            // that can be shown to the user.
            Result.failure(IllegalStateException("Could not reach the server to send the report."))
        }
    }

    suspend fun blockUser(userId: String) {
        if (userId.isBlank()) return // never persist a blank id as a "block" entry
        // edit runs read-modify-write as one atomic step, so two blocks made at the same time both
        // stay in the set.
        dataStore.edit { prefs ->
            val current = prefs[Keys.BLOCKED_USER_IDS] ?: emptySet()
            // The set ignores duplicates, so blocking the same id twice changes nothing.
            prefs[Keys.BLOCKED_USER_IDS] = current + userId
        }
    }

    suspend fun unblockUser(userId: String) {
        if (userId.isBlank()) return
        dataStore.edit { prefs ->
            val current = prefs[Keys.BLOCKED_USER_IDS] ?: emptySet()
            // Removing an id that is not in the set leaves the set unchanged.
            prefs[Keys.BLOCKED_USER_IDS] = current - userId
        }
    }
}
