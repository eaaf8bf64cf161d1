package `in`.evrivik.app.data.api

import `in`.evrivik.app.data.models.TelegramBotConnectedResponse
import `in`.evrivik.app.data.models.TelegramBotsResponse
import `in`.evrivik.app.data.models.TelegramChannelAddedResponse
import `in`.evrivik.app.data.models.TelegramChannelsResponse
import `in`.evrivik.app.data.models.TelegramSuccessResponse
import `in`.evrivik.app.data.models.TelegramTestPingResponse
import `in`.evrivik.app.data.models.TelegramToggleSyncResponse
import `in`.evrivik.app.data.models.TelegramVerifyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The user's Telegram bots and the channels they post to. Errors carry `error` and
 * `telegram_error`; lists come camelCase, mutation replies snake_case.
 */
interface TelegramApiService {

    @GET("v1/telegram/bots")
    suspend fun listBots(): Response<TelegramBotsResponse>

    /** Body: {token}. */
    @POST("v1/telegram/bots")
    suspend fun connectBot(@Body body: Map<String, String>): Response<TelegramBotConnectedResponse>

    @DELETE("v1/telegram/bots/{botId}")
    suspend fun deleteBot(@Path("botId") botId: String): Response<TelegramSuccessResponse>

    @GET("v1/telegram/channels")
    suspend fun listChannels(): Response<TelegramChannelsResponse>

    /** Body: {bot_id, channel} where channel is "@name", a t.me link or a numeric id. */
    @POST("v1/telegram/channels")
    suspend fun addChannel(@Body body: Map<String, String>): Response<TelegramChannelAddedResponse>

    @POST("v1/telegram/channels/{id}/verify")
    suspend fun verifyChannel(@Path("id") channelId: String): Response<TelegramVerifyResponse>

    /** Sends a test message to the channel. */
    @POST("v1/telegram/channels/{id}/test")
    suspend fun testPing(@Path("id") channelId: String): Response<TelegramTestPingResponse>

    /** Body: {isSynced}. */
    @PATCH("v1/telegram/channels/{id}/sync")
    suspend fun toggleSync(
        @Path("id") channelId: String,
        @Body body: Map<String, Boolean>
    ): Response<TelegramToggleSyncResponse>

    @DELETE("v1/telegram/channels/{id}")
    suspend fun deleteChannel(@Path("id") channelId: String): Response<TelegramSuccessResponse>
}
