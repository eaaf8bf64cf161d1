/*
 * Describes one channel for display: its identity and emoji, the expert behind it, the last
 * message preview and unread count, return and trade figures, and optional alert details split
 * across a type and three nullable alert payloads. Defaults let it be built with no arguments.
 */
package `in`.evrivik.app.data.models

/**
 * Being a data class, equality compares every field, including lastUpdatedTimestamp.
 */
data class FundChannel(
    val id: String = "",
    val name: String = "",
    val emoji: String = "🎯",
    val expertId: String = "",
    val expertName: String = "",
    val expertAvatarUrl: String? = null,
    val lastMessagePreview: String = "",
    val lastMessageTime: String = "",
    val unreadCount: Int = 0,
    val totalReturnPct: Double = 0.0,
    val activeTrades: Int = 0,
    val isOwner: Boolean = false,
    val tier: String? = null,
    val isLive: Boolean = false,
    val followerCount: Int = 0,
    val alertType: ChannelAlertType? = null,
    val tradeAlert: ChannelTradeAlert? = null,
    val pollAlert: ChannelPollAlert? = null,
    val emergencyAlert: ChannelEmergencyAlert? = null,
    val lastUpdatedTimestamp: Long = 0L
)
