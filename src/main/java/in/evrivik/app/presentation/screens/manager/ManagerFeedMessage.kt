/*
 * Immutable value for one manager feed message: its kind and text, who it targets (all pages or
 * listed fund ids), display labels, reach counts and optional signal fields that default to null.
 */
package `in`.evrivik.app.presentation.screens.manager

data class ManagerFeedMessage(
    val id: String,
    val kind: ManagerFeedKind,
    val text: String,
    val allPages: Boolean,
    val recipientFundIds: List<String>,
    val dayLabel: String,
    val timeLabel: String,
    val urgency: String,
    val includeTelegram: Boolean,
    val reachCopiers: Int,
    val telegramReach: Int,
    val parityMs: Int,
    val deliveryNote: String? = null,
    val triggerCode: String? = null,
    val severity: Int = 1,
    val signalSymbol: String? = null,
    val signalDirection: String? = null,
    val signalEntry: Double? = null,
    val signalT1: Double? = null,
    val signalSl: Double? = null
)
