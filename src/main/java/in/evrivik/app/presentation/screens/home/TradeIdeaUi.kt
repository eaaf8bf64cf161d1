package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.presentation.components.AvatarRole
import `in`.evrivik.app.presentation.components.TradeDirection
import `in`.evrivik.app.presentation.components.TradeStatus

// ── Domain model ──────────────────────────────────────────────────────────────

/**
 * A trade idea as shown on the home screen, with its author and price levels.
 */
data class TradeIdeaUi(
    val id: String,
    val authorHandle: String,
    val authorName: String,
    val authorRole: AvatarRole,
    val authorAvatarUrl: String?,
    val isVerifiedExpert: Boolean,
    val fundName: String,
    val timestamp: String,

    val symbol: String,
    val exchange: String,
    val direction: TradeDirection,

    val livePnlPercent: Double,
    val entryPrice: Double,         // trade entry price
    val slPrice: Double,            // stop-loss price
    val targetPrice: Double,        // target price
    val currentPrice: Double,

    val mirrorCount: Int,
    val status: TradeStatus
)
