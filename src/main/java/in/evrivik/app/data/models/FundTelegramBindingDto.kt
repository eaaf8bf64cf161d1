/*
 * Describes one link between a fund and a Telegram channel: channel identity and status,
 * per-content sync flags, and bind and update times kept as strings.
 */
package `in`.evrivik.app.data.models

/**
 * Only binding_id is required; every other field defaults to null, so callers must treat null as
 * unknown.
 */
data class FundTelegramBindingDto(
    val binding_id: String,
    val channel_id: String? = null,
    val channel_title: String? = null,
    val channel_username: String? = null,
    val telegram_channel_id: String? = null,
    val channel_is_synced: Boolean? = null,
    val channel_status: String? = null,
    val is_active: Boolean? = null,
    val sync_trades: Boolean? = null,
    val sync_comments: Boolean? = null,
    val sync_news: Boolean? = null,
    val sync_closing_report: Boolean? = null,
    val bound_at: String? = null,
    val updated_at: String? = null,
)
