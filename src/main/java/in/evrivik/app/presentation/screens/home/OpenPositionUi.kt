/*
 * Holds the display data for one open position as an immutable value; only id, symbol, entryPrice,
 * currentPrice, pnl and pnlPercent have no defaults, so every caller must supply them.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.presentation.components.AvatarRole
import `in`.evrivik.app.presentation.components.TradeDirection
import `in`.evrivik.app.presentation.components.TradeStatus

/**
 * As a data class, equality, hashCode and copy() cover all eighteen fields.
 */
data class OpenPositionUi(
    val id: String,
    val symbol: String,
    val exchange: String = "NSE",
    val direction: TradeDirection = TradeDirection.LONG,
    val entryPrice: Double,
    val currentPrice: Double,
    val pnl: Double,
    val pnlPercent: Double,
    val status: TradeStatus = TradeStatus.OPEN,
    val qty: Int = 0,
    val slPrice: Double = 0.0,
    val targetPrice: Double = 0.0,
    val ideaId: String? = null,
    val deskName: String = "",
    val openedAgo: String = "",
    val expertName: String = "",
    val expertAvatarUrl: String? = null,
    val expertRole: AvatarRole = AvatarRole.TRADER,
)
