/*
 * Chooses what a fund list row shows: a chat snippet, or a banner for the channel's alert. When
 * visible is false, the snippet is always shown. Otherwise, alertType picks the banner, and any
 * other type shows the snippet.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.ChannelAlertType
import `in`.evrivik.app.data.models.FundChannel

@Composable
internal fun AnimatedContentScope.FundListRowContent(
    visible: Boolean,
    channel: FundChannel,
    messageText: String,
    isUnread: Boolean,
    hasActivePosition: Boolean,
) {
    // Returning early keeps the alert branch below from also rendering.
    if (!visible) {
        DefaultChatSnippet(messageText, isUnread, channel, hasActivePosition)
        return
    }
    // Show the alert banner for the channel's alert type, falling back to the chat snippet
    when (channel.alertType) {
        // For example, TRADE with a null tradeAlert renders the snippet instead of leaving the row
        // empty. POLL and EMERGENCY fall back the same way.
        ChannelAlertType.TRADE -> {
            channel.tradeAlert?.let { TradeAlertCardBanner(it) }
                ?: DefaultChatSnippet(messageText, isUnread, channel, hasActivePosition)
        }
        ChannelAlertType.POLL -> {
            channel.pollAlert?.let { PollAlertCardBanner(it) }
                ?: DefaultChatSnippet(messageText, isUnread, channel, hasActivePosition)
        }
        ChannelAlertType.EMERGENCY -> {
            channel.emergencyAlert?.let { EmergencyAlertCardBanner(it) }
                ?: DefaultChatSnippet(messageText, isUnread, channel, hasActivePosition)
        }
        else -> DefaultChatSnippet(messageText, isUnread, channel, hasActivePosition)
    }
}
