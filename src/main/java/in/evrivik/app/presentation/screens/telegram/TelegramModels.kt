/*
 * Maps Telegram DTOs from the data layer into presentation models and formats some values as
 * display labels. Each toPresentation copies fields one to one under new names, and the channel
 * mapping keeps only the id of the nested bot.
 */
package `in`.evrivik.app.presentation.screens.telegram

import `in`.evrivik.app.data.models.FundTelegramBindingDto
import `in`.evrivik.app.data.models.TelegramBotDto
import `in`.evrivik.app.data.models.TelegramChannelDto

fun TelegramBotDto.toPresentation() = TelegramBot(id = id, username = botUsername, isValid = isValid, lastValidatedAt = lastValidatedAt)

/**
 * botId is null when the DTO has no bot.
 */
fun TelegramChannelDto.toPresentation() =
    TelegramChannel(
        id = id,
        botId = bot?.id,
        title = channelTitle,
        username = channelUsername,
        telegramChatId = telegramChannelId,
        isSynced = isSynced,
        status = status,
    )

// Date part (first 10 characters) of an ISO timestamp, or a dash when missing or too short.
fun lastValidatedLabel(iso: String?): String = iso?.takeIf { it.length >= 10 }?.substring(0, 10) ?: "—"

/**
 * Turns the three-state sync flag into a label; null shows a dash, the same placeholder
 * lastValidatedLabel uses.
 */
fun syncLabel(isSynced: Boolean?): String =
    when (isSynced) {
        true -> "Syncing"
        false -> "Paused"
        null -> "—"
    }

/**
 * Copies the snake_case binding fields into camelCase properties, including the four per-content
 * sync flags.
 */
fun FundTelegramBindingDto.toPresentation() =
    FundTelegramBinding(
        bindingId = binding_id,
        channelId = channel_id,
        title = channel_title,
        username = channel_username,
        isActive = is_active,
        channelIsSynced = channel_is_synced,
        channelStatus = channel_status,
        syncTrades = sync_trades,
        syncComments = sync_comments,
        syncNews = sync_news,
        syncClosingReport = sync_closing_report,
    )
