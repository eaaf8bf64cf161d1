/*
 * Renders the manager's community CRM tab in Compose. When channels, inbound messages and top
 * copiers are all empty, it shows only a notice; otherwise one lazy list stacks a header, a
 * channel panel, filter pills, a card per inbox message and a copier leaderboard. The caller owns
 * all state: the message lists and the current filter string come in as parameters, and every user
 * action goes back out through callbacks instead of being changed here. The filter string picks
 * which messages become cards. Each card uses the message's answered flag to choose its border,
 * unread dot and action chips.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Reply
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.components.userInitials
import `in`.evrivik.app.presentation.screens.manager.CommunityChannel
import `in`.evrivik.app.presentation.screens.manager.FilterPillRow
import `in`.evrivik.app.presentation.screens.manager.FollowerTier
import `in`.evrivik.app.presentation.screens.manager.InboundMessage
import `in`.evrivik.app.presentation.screens.manager.MonoValue
import `in`.evrivik.app.presentation.screens.manager.PnlText
import `in`.evrivik.app.presentation.screens.manager.SectionHeader
import `in`.evrivik.app.presentation.screens.manager.TinyLabel
import `in`.evrivik.app.presentation.screens.manager.TopCopier
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.greenSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.purpleSurface
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * The totalCount shown in the header comes straight from the caller and is never checked against
 * the list sizes. The three callbacks are the only way this tab reports filter changes, replies
 * and answered marks.
 */
@Composable
fun CommunityCrmTab(
    channels: List<CommunityChannel>,
    inbound: List<InboundMessage>,
    topCopiers: List<TopCopier>,
    totalCount: Int,
    crmFilter: String,
    onCrmFilterChange: (String) -> Unit,
    onMarkAnswered: (String) -> Unit,
    onReply: (InboundMessage) -> Unit
) {
    // With no community data at all, show a "not connected" notice instead of empty sections.
    if (channels.isEmpty() && inbound.isEmpty() && topCopiers.isEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                "Community data isn't connected yet",
                style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
                color = textPrimary
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                "Channel sync, follower messages and copier leaderboards have no endpoint for the manager desk yet, so there is nothing to triage.",
                style = TextStyle(fontSize = 11.sp, fontFamily = plusJakartaSans, lineHeight = 16.sp),
                color = textMuted
            )
        }
        // Returning here means the LazyColumn below is never composed. The early exit only happens
        // when all three lists are empty, so if just one list has data, the empty sections still
        // render their panels with only a title label.
        return
    }

    // This counts over the full inbound list, not the filtered one. With 5 messages of which 2 are
    // unanswered, the header reads 2 UNANSWERED whether the filter is ALL or UNANSWERED.
    val unansweredCount = inbound.count { !it.isAnswered }

    // LazyColumn needs every key to be unique across all its items. The fixed section keys and the
    // message ids share one key space, so a duplicate message id, or an id equal to a section key,
    // fails at runtime.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // ── Header ──
        item(key = "crm_header") {
            CrmHeader(totalCount, unansweredCount)
        }

        // ── Channels ──
        item(key = "crm_channels") {
            CrmChannels(channels)
        }

        // ── Inbox Filter Controls ──
        item(key = "crm_inbox_controls") {
            // The pill labels are the same strings the filter check below compares with. If
            // "UNANSWERED" is renamed in one place but not the other, the inbox silently shows
            // every message.
            CrmInboxControls(crmFilter, onCrmFilterChange)
        }

        // ── Inbound Inbox Messages ──
        val filteredMessages = if (crmFilter == "UNANSWERED") inbound.filter { !it.isAnswered } else inbound

        // The filtered list is chosen by an exact match on "UNANSWERED". Any other value,
        // including "ALL" or an unknown string, shows every message. For example, 5 inbound
        // messages with 2 unanswered give 2 cards under UNANSWERED and 5 under ALL.
        items(
            items = filteredMessages,
            key = { it.id }
        ) { msg ->
            InboundMessageCard(
                message = msg,
                onMarkAnswered = { onMarkAnswered(msg.id) },
                onReply = { onReply(msg) }
            )
        }

        // ── Top Copiers ──
        item(key = "crm_top_copiers") {
            CrmTopCopiers(topCopiers)
        }
    }
}

/**
 * Draws one inbox message. Its isAnswered flag controls four things together: the border weight
 * and colour, the red unread dot, the label and action of the first chip, and whether the Mark
 * Done chip appears at all.
 */
@Composable
fun InboundMessageCard(
    message: InboundMessage,
    onMarkAnswered: () -> Unit,
    onReply: () -> Unit
) {
    // Unanswered messages get a 1dp border in a distinct colour. Answered ones fall back to a
    // 0.8dp strokeSoft border, so open items stand out in the list.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(if (!message.isAnswered) 1.dp else 0.8.dp, if (!message.isAnswered) Color(0xFFFED7AA) else strokeSoft)
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // This when is an expression with no else branch, so it compiles only while its
                // three branches cover every FollowerTier value. The same tier-to-colour pairs are
                // repeated for the initials colour and for both colours of the tier badge below.
                // Adding or restyling a tier means editing all four when blocks together.
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .background(
                            when (message.tier) {
                                FollowerTier.VIP_ALPHA -> purpleSurface
                                FollowerTier.PRO_COPIER -> greenSurface
                                FollowerTier.MEMBER -> bgSubtle
                            }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = userInitials(message.senderName),
                        style = TextStyle(fontSize = 9.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono),
                        color = when (message.tier) {
                            FollowerTier.VIP_ALPHA -> Color(0xFF7C3AED)
                            FollowerTier.PRO_COPIER -> greenBull
                            FollowerTier.MEMBER -> textSub
                        }
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                // The weight takes up all the width the avatar and the dot leave free. That pushes
                // the unread dot to the far right edge of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            message.senderName,
                            style = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
                            color = textPrimary
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(
                                    when (message.tier) {
                                        FollowerTier.VIP_ALPHA -> purpleSurface
                                        FollowerTier.PRO_COPIER -> greenSurface
                                        FollowerTier.MEMBER -> bgSubtle
                                    }
                                )
                                .padding(horizontal = 4.dp, vertical = 1.dp)
                        ) {
                            Text(message.tier.label, style = TextStyle(fontSize = 7.sp, fontWeight = FontWeight.Black, fontFamily = jetBrainsMono), color = when (message.tier) {
                                FollowerTier.VIP_ALPHA -> Color(0xFF7C3AED)
                                FollowerTier.PRO_COPIER -> greenBull
                                FollowerTier.MEMBER -> textSub
                            })
                        }

                        // The pin icon and its spacer appear only for pinned messages, so unpinned
                        // rows end right after the tier badge.
                        if (message.isPinned) {
                            Spacer(modifier = Modifier.width(4.dp))
                            Icon(Icons.Outlined.PushPin, "Pinned", modifier = Modifier.size(11.dp), tint = Color(0xFFD97706))
                        }
                    }
                    // The word "ago" is added here. For example, fundName "Alpha" with timeLabel
                    // "5m" renders as "Alpha · 5m ago".
                    Text(
                        "${message.fundName} · ${message.timeLabel} ago",
                        style = TextStyle(fontSize = 8.5.sp, fontFamily = plusJakartaSans),
                        color = textMuted
                    )
                }

                // The red dot is shown only while the message is unanswered and disappears once
                // isAnswered turns true.
                if (!message.isAnswered) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(Color(0xFFEF4444))
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                message.message,
                style = TextStyle(fontSize = 11.sp, fontFamily = plusJakartaSans, lineHeight = 15.sp),
                color = textSub
            )

            Spacer(modifier = Modifier.height(9.dp))

            // An unanswered message shows two chips: Reply, which calls onReply with the message,
            // and Mark Done, which calls onMarkAnswered. An answered message shows one chip
            // labelled Answered, and that chip's click is wired to onMarkAnswered.
            Row(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                // Reply Button
                ReplyChip(
                    icon = { Icon(Icons.AutoMirrored.Outlined.Reply, contentDescription = null, modifier = Modifier.size(10.dp)) },
                    label = if (message.isAnswered) "Answered" else "Reply",
                    background = if (message.isAnswered) bgSubtle else Color(0xFFE6F7F3),
                    contentColor = if (message.isAnswered) textSub else bluePrimary,
                    onClick = if (message.isAnswered) onMarkAnswered else onReply
                )

                if (!message.isAnswered) {
                    // Mark Done Button
                    ReplyChip(
                        icon = { Icon(Icons.Outlined.Check, contentDescription = null, modifier = Modifier.size(10.dp)) },
                        label = "Mark Done",
                        background = bgSubtle,
                        contentColor = textSub,
                        onClick = onMarkAnswered
                    )
                }
            }
        }
    }
}

/**
 * A small pill-shaped button that takes an icon slot, a label, colours and a click action. The
 * caller decides all of its content and behaviour.
 */
@Composable
private fun ReplyChip(
    icon: @Composable () -> Unit,
    label: String,
    background: Color,
    contentColor: Color,
    onClick: () -> Unit
) {
    // Modifier order matters here. Clip comes first so the background and the click ripple follow
    // the rounded shape. Clickable comes before padding, so the padded area is tappable as well.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .border(1.dp, strokeSoft, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller supplies the icon. The icons passed in use a null contentDescription, so the
        // label text is what gets announced.
        icon()
        Text(
            label,
            style = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
            color = contentColor
        )
    }
}

/** The title, with the copier total and how many inbox messages wait for an answer. */
@Composable
private fun CrmHeader(totalCount: Int, unansweredCount: Int) {
    Column {
        SectionHeader("Community CRM")
        // With totalCount 12 and unansweredCount 3, this reads "12 COPIERS · 3 UNANSWERED".
        TinyLabel("$totalCount COPIERS · $unansweredCount UNANSWERED")
    }
}

/** One row per synced channel: name and platform, members, open rate and unread count. */
@Composable
private fun CrmChannels(channels: List<CommunityChannel>) {
    PanelCard {
        TinyLabel("CHANNELS")
        // All channels are composed inside one lazy item, so a long channel list is not
        // virtualised. They appear in the order the caller gives.
        channels.forEach { channel ->
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(channel.name, style = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans), color = textPrimary)
                    TinyLabel("${channel.platform} · ${channel.status} · ${channel.members} members")
                }
                // The openRatePct value is printed as it is, with "% open" appended. For example,
                // 42 becomes "42% open".
                MonoValue("${channel.openRatePct}% open", textSub, 10)
                // The unread count is shown only when it is above zero. The two leading spaces
                // separate it from the open-rate text, so 4 unread renders as "  4 new".
                if (channel.unread > 0) MonoValue("  ${channel.unread} new", bluePrimary, 10)
            }
        }
    }
}

/** The inbox filter: every message, or only the unanswered ones. */
@Composable
private fun CrmInboxControls(crmFilter: String, onCrmFilterChange: (String) -> Unit) =
    FilterPillRow(listOf("ALL", "UNANSWERED"), crmFilter, onCrmFilterChange)

/** The copiers with the largest paper profit, with their tier and mirror count. */
@Composable
private fun CrmTopCopiers(topCopiers: List<TopCopier>) {
    PanelCard {
        TinyLabel("TOP COPIERS")
        // Copiers are listed in the order given, with no sorting here. Whoever builds the list
        // decides the leaderboard ranking.
        topCopiers.forEach { copier ->
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(copier.name, style = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans), color = textPrimary)
                    TinyLabel("${copier.handle} · ${copier.tier.label} · ${copier.mirrorCount} mirrors")
                }
                PnlText(copier.profit, size = 11)
            }
        }
    }
}
