/*
 * Wraps the Telegram bot and channel endpoints of the API service and turns each HTTP reply into a
 * Kotlin Result. Each public method makes one service call inside guarded, which converts thrown
 * exceptions into failures. It then checks both the HTTP status and a required body field before
 * reporting success. On failure, serverMessage pulls readable text from the error body and falls
 * back to a method-specific message. The repository holds no state beyond the injected service, so
 * calls can run in any order.
 */
package `in`.evrivik.app.data.repository

import com.google.gson.JsonParser
import `in`.evrivik.app.data.api.TelegramApiService
import `in`.evrivik.app.data.models.TelegramBotConnectedResponse
import `in`.evrivik.app.data.models.TelegramBotDto
import `in`.evrivik.app.data.models.TelegramChannelAddedResponse
import `in`.evrivik.app.data.models.TelegramChannelDto
import `in`.evrivik.app.data.models.TelegramTestPingResponse
import `in`.evrivik.app.data.models.TelegramVerifyResponse
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

/**
 * One shared instance is injected everywhere, which is fine because the class keeps no mutable
 * state.
 */
@Singleton
class TelegramRepository @Inject constructor(
    private val telegramService: TelegramApiService
) {

    /**
     * Digs `error` and `telegram_error` out of a failed response's error body
     * and combines them into one message, or returns [fallback] when neither
     * is present or the body can't be parsed.
     */
    private fun serverMessage(res: Response<*>, fallback: String): String {
        // Reading the error body can throw and consumes it, so a read failure becomes null and
        // leads to the fallback.
        val raw = try {
            res.errorBody()?.string()
        } catch (_: Exception) {
            null
        }
        if (raw.isNullOrBlank()) return fallback
        return try {
            // asJsonObject throws for arrays or plain-text bodies; that exception falls through to
            // the catch below and yields the fallback.
            val obj = JsonParser.parseString(raw).asJsonObject
            // The isJsonPrimitive check skips nested objects, arrays and JSON null, whose asString
            // would throw or give nothing useful.
            val error = obj.get("error")?.takeIf { it.isJsonPrimitive }?.asString
            val telegramError = obj.get("telegram_error")?.takeIf { it.isJsonPrimitive }?.asString
            when {
                // For example, error "Bad token" and telegram_error "Unauthorized" produce "Bad
                // token · Telegram: Unauthorized".
                !error.isNullOrBlank() && !telegramError.isNullOrBlank() -> "$error · Telegram: $telegramError"
                !error.isNullOrBlank() -> error
                !telegramError.isNullOrBlank() -> telegramError
                else -> fallback
            }
        } catch (_: Exception) {
            fallback
        }
    }

    // ── Bots ───────────────────────────────────────────────────────────

    suspend fun listBots(): Result<List<TelegramBotDto>> = guarded {
        val response = telegramService.listBots()
        val bots = response.body()?.bots
        when {
            // An empty list still counts as success; only a missing bots field on a 2xx reply
            // becomes a failure.
            response.isSuccessful && bots != null -> Result.success(bots)
            response.isSuccessful -> Result.failure(Exception("The bot list came back empty-handed"))
            else -> Result.failure(Exception(serverMessage(response, "Couldn't load your bots")))
        }
    }

    suspend fun connectBot(token: String): Result<TelegramBotConnectedResponse> = guarded {
        // The token is trimmed so that stray spaces from pasting don't reach the server.
        val response = telegramService.connectBot(mapOf("token" to token.trim()))
        val body = response.body()
        // A 2xx reply without an id also fails; with no error body, serverMessage then returns the
        // fallback text.
        if (response.isSuccessful && body?.id != null) {
            Result.success(body)
        } else {
            Result.failure(
                Exception(
                    serverMessage(response, "Telegram rejected that token. Copy it again from @BotFather.")
                )
            )
        }
    }

    suspend fun deleteBot(botId: String): Result<Unit> = guarded {
        val response = telegramService.deleteBot(botId)
        if (response.isSuccessful) {
            Result.success(Unit)
        } else {
            Result.failure(Exception(serverMessage(response, "Couldn't remove that bot")))
        }
    }

    // ── Channels ───────────────────────────────────────────────────────

    suspend fun listChannels(): Result<List<TelegramChannelDto>> = guarded {
        val response = telegramService.listChannels()
        val channels = response.body()?.channels
        when {
            response.isSuccessful && channels != null -> Result.success(channels)
            response.isSuccessful -> Result.failure(Exception("The channel list came back empty-handed"))
            else -> Result.failure(Exception(serverMessage(response, "Couldn't load your channels")))
        }
    }

    suspend fun addChannel(botId: String, channel: String): Result<TelegramChannelAddedResponse> =
        guarded {
            // The channel handle is trimmed, but botId is sent unchanged.
            val response = telegramService.addChannel(
                mapOf("bot_id" to botId, "channel" to channel.trim())
            )
            val body = response.body()
            // As in connectBot, success needs a non-null id, not just a 2xx status.
            if (response.isSuccessful && body?.id != null) {
                Result.success(body)
            } else {
                Result.failure(
                    Exception(
                        serverMessage(
                            response,
                            "Telegram wouldn't accept that channel. Check the @username and that the bot is an admin."
                        )
                    )
                )
            }
        }

    suspend fun verifyChannel(channelId: String): Result<TelegramVerifyResponse> = guarded {
        val response = telegramService.verifyChannel(channelId)
        val body = response.body()
        // Only presence is checked, so verified == false is still returned as success; callers
        // must read the flag.
        if (response.isSuccessful && body?.verified != null) {
            Result.success(body)
        } else {
            Result.failure(Exception(serverMessage(response, "Couldn't re-check this channel")))
        }
    }

    suspend fun testPing(channelId: String): Result<TelegramTestPingResponse> = guarded {
        val response = telegramService.testPing(channelId)
        val body = response.body()
        when {
            // A 2xx reply whose success field is false or missing gets its own failure message
            // instead of the server text.
            response.isSuccessful && body?.success == true -> Result.success(body)
            response.isSuccessful -> Result.failure(Exception("Telegram didn't confirm the message went out"))
            else -> Result.failure(Exception(serverMessage(response, "Telegram refused to send the test message")))
        }
    }

    /** Returns the new sync state as the server reports it. */
    suspend fun toggleSync(channelId: String, isSynced: Boolean): Result<Boolean> = guarded {
        // The key "isSynced" goes out as the JSON field name, and the returned value may differ
        // from the one requested.
        val response = telegramService.toggleSync(channelId, mapOf("isSynced" to isSynced))
        val newState = response.body()?.isSynced
        if (response.isSuccessful && newState != null) {
            Result.success(newState)
        } else {
            Result.failure(Exception(serverMessage(response, "Couldn't change sync for this channel")))
        }
    }

    suspend fun deleteChannel(channelId: String): Result<Unit> = guarded {
        val response = telegramService.deleteChannel(channelId)
        if (response.isSuccessful) {
            Result.success(Unit)
        } else {
            Result.failure(Exception(serverMessage(response, "Couldn't remove that channel")))
        }
    }

    /**
     * Because the function is inline, the suspend service calls inside each block are allowed. Any
     * Exception they throw, such as a network error or a JSON parse error, becomes a failed Result
     * instead of propagating.
     */
    private inline fun <T> guarded(block: () -> Result<T>): Result<T> = try {
        block()
    } catch (e: Exception) {
        // Only the message is kept, so the original exception type and stack trace are lost; a
        // null message gives the generic text.
        Result.failure(Exception(e.message ?: "Couldn't reach Evrivik"))
    }
}
