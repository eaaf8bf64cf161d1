/*
 * Holds a trade idea as flat values the desk renders, and derives whether it counts as open and
 * whether all its price levels are known.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import java.util.Locale

/**
 * A trade idea flattened for desk rendering.
 */
data class DeskStudy(
    val id: String,
    val instrument: String,
    val direction: String,
    val entry: Double?,
    val target: Double?,
    val sl: Double?,
    val cmp: Double?,
    val qty: Int?,
    val marginRequired: Double?,
    val status: String,          // open when in DESK_OPEN_STATUSES
    val livePnl: Double?,
    val livePnlPct: Double?,
    val finalPnl: Double?,
    val note: String?,
    val postedAt: String?,
) {
    /**
     * Uppercasing with Locale.ROOT lets "open" or "Near_sl" match the set on any device locale.
     */
    val isOpen: Boolean get() = status.uppercase(Locale.ROOT) in DESK_OPEN_STATUSES

    /**
     * A missing current price alone makes this false.
     */
    val hasLevels: Boolean get() = entry != null && target != null && sl != null && cmp != null
}
