/*
 * Draws the community desk list: a header with a discover button and overflow menu, an optional
 * search field, a row of filter pills and a lazy list of desk rows. State comes from the view
 * model's state flow and from its separately filtered channel flow. Search text, tab choice, sort
 * cycling and search toggling all go back to the view model as callbacks. Each row shows either an
 * alert banner or the last-message snippet, the banners sharing one AlertBanner layout.
 * EmptyDesksPlaceholder chooses retry or create by whether an error is present.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.ShowChart
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.material.icons.outlined.Whatshot
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.data.models.ChannelEmergencyAlert
import `in`.evrivik.app.data.models.ChannelPollAlert
import `in`.evrivik.app.data.models.ChannelTradeAlert
import `in`.evrivik.app.data.models.FundChannel
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * These labels are also the keys of the icon map below, and "All" is compared by text in
 * EmptyDesksPlaceholder, so a rename must touch all three places.
 */
private val COMMUNITY_TABS = listOf("All", "Swing", "Options", "Trending", "My Desks")

/** The desk channels the user follows (or, following none, every desk), with search, tabs and sort. */
@Composable
fun CommunityListScreen(
    onNavigateToChatFeed: (String) -> Unit,
    onNavigateToDiscover: () -> Unit,
    onCreateCommunity: () -> Unit,
    viewModel: CommunityListViewModel = hiltViewModel(),
) {
    // Kept as a State object rather than delegated, so every read below goes through value;
    // channels is delegated instead.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val channels by viewModel.filteredChannels.collectAsStateWithLifecycle()
    // Survives recomposition and is handed to the menu content as the state object itself, not as
    // a plain Boolean.
    val menuExpanded = remember { mutableStateOf(false) }
    // Icons are looked up by tab label, so each label in COMMUNITY_TABS has a matching entry here.
    val pill = CommunityFilterPillItem(
        COMMUNITY_TABS,
        state.value.filterTab,
        viewModel::onFilterTabChange,
        mapOf(
            "All" to Icons.Outlined.Forum,
            "Swing" to Icons.Outlined.ShowChart,
            "Options" to Icons.Outlined.TrendingUp,
            "Trending" to Icons.Outlined.Whatshot,
            "My Desks" to Icons.Outlined.Person,
        ),
    )
    val emptyItem = CommunityListEmptyItem(onCreateCommunity, state, viewModel)
    Column(Modifier.fillMaxSize().background(bgPage)) {
        // The weighted title takes the spare width, pushing the discover and menu buttons to the
        // end.
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Community", color = textPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            IconButton(onClick = onNavigateToDiscover) { Icon(Icons.Outlined.Explore, contentDescription = "Discover desks") }
            Box {
                IconButton(onClick = { menuExpanded.value = true }) { Icon(Icons.Filled.MoreVert, contentDescription = "More") }
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                    CommunityTopBarMenuContent(
                        onCreateFundClick = onCreateCommunity,
                        onSearchToggle = viewModel::toggleSearch,
                        onSortClick = viewModel::cycleSortOption,
                        menuExpanded = menuExpanded,
                        sortLabel = state.value.sortOption.label,
                    )
                }
            }
        }
        // The search field appears only while isSearchVisible is true; each edit is passed to
        // onSearchChange.
        if (state.value.isSearchVisible) {
            OutlinedTextField(
                value = state.value.searchQuery,
                onValueChange = viewModel::onSearchChange,
                placeholder = { Text("Search desks") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            )
        }
        // One pill per tab, spaced 8dp apart with 16dp side padding.
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(
                count = COMMUNITY_TABS.size,
                key = CommunityFilterPillKey({ it }, COMMUNITY_TABS),
                contentType = CommunityFilterPillContentType(CommunityFilterPillNoKey, COMMUNITY_TABS),
            ) { index -> pill.invoke(this, index) }
        }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
            // The placeholder shows only when the filtered list is empty and loading has finished,
            // so an empty list mid-load shows nothing.
            if (channels.isEmpty() && !state.value.isLoading) {
                item { emptyItem(this) }
            }
            // Rows are keyed by channel id, and a blank id falls back to "row" plus its index,
            // such as "row3", so no key is blank.
            items(count = channels.size, key = { channels[it].id.ifBlank { "row$it" } }, contentType = { CommunityListNoKey(channels[it]) }) { index ->
                val channel = channels[index]
                FundListRow(channel, CommunityChannelOpen(viewModel, channel, onNavigateToChatFeed))
            }
        }
    }
}

/** One desk row: emoji, name, time and unread count over its alert banner or last message. */
@Composable
private fun FundListRow(channel: FundChannel, onClick: () -> Unit) {
    // Any positive unreadCount counts as unread; it drives the badge and the snippet's emphasis.
    val isUnread = channel.unreadCount > 0
    // Clickable comes before padding, so the whole padded row is the tap target.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        // A fixed 44dp circle with a light tint holds the desk emoji.
        Box(Modifier.size(44.dp).clip(CircleShape).background(Color(0xFFE8F7F2)), contentAlignment = Alignment.Center) {
            Text(channel.emoji, fontSize = 20.sp)
        }
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(channel.name, color = textPrimary, fontWeight = FontWeight.Bold, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                // A blank lastMessageTime skips formatTimeAgo and shows an empty string.
                Text(channel.lastMessageTime.takeIf { it.isNotBlank() }?.let(::formatTimeAgo).orEmpty(), color = textSub, fontSize = 11.sp)
            }
            // Switches between banner and snippet as alertType moves between null and non-null,
            // animating the change.
            AnimatedContent(targetState = channel.alertType != null, label = "fundRow") { visible ->
                FundListRowContent(visible, channel, channel.lastMessagePreview, isUnread, channel.activeTrades > 0)
            }
        }
        // The badge is drawn only while the desk has unread messages.
        if (isUnread) {
            Box(Modifier.padding(start = 8.dp).clip(CircleShape).background(greenBull).padding(horizontal = 7.dp, vertical = 2.dp)) {
                Text(formatCount(channel.unreadCount), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** The last message of a desk, prefixed by its expert, bold while unread. */
@Composable
internal fun DefaultChatSnippet(messageText: String, isUnread: Boolean, channel: FundChannel, hasActivePosition: Boolean) {
    // Blank parts are dropped before joining with ": ". A missing expert name leaves only the
    // cleaned text, and two blanks give "No messages yet". The "● " for an active position is
    // added after that fallback, so "● No messages yet" can appear.
    Text(
        text = (if (hasActivePosition) "● " else "") + listOf(channel.expertName, messageText.cleanChatText())
            .filter { it.isNotBlank() }.joinToString(": ").ifBlank { "No messages yet" },
        color = if (isUnread) textPrimary else textSub,
        fontWeight = if (isUnread) FontWeight.SemiBold else FontWeight.Normal,
        fontSize = 13.sp,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Shared by all three alert banners: the tint colours the tag and, at 8% alpha, the rounded
 * background.
 */
@Composable
private fun AlertBanner(tag: String, tint: Color, title: String, detail: String) {
    // The top padding sits outside the clip, so only the inner 8dp-padded area is tinted.
    Column(Modifier.fillMaxWidth().padding(top = 4.dp).clip(RoundedCornerShape(10.dp)).background(tint.copy(alpha = 0.08f)).padding(8.dp)) {
        Text(tag, color = tint, fontSize = 10.sp, fontWeight = FontWeight.Bold)
        Text(title, color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // A blank detail drops the third line, as the poll banner does when no option leads.
        if (detail.isNotBlank()) Text(detail, color = textSub, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/** A desk's new trade alert: action, symbol and its levels. */
@Composable
internal fun TradeAlertCardBanner(alert: ChannelTradeAlert) = AlertBanner(
    tag = "TRADE ALERT · ${alert.status}",
    tint = if (alert.action.equals("SELL", ignoreCase = true)) redBear else greenBull,
    title = "${alert.action} ${alert.symbol} @ ${formatINR(alert.entryPrice, 2)}",
    detail = "Target ${formatINR(alert.targetPrice, 2)} · SL ${formatINR(alert.slPrice, 2)} · ${formatPct(alert.potentialReturnPct)}",
)

/** A desk's running poll: question and leading option. */
@Composable
internal fun PollAlertCardBanner(alert: ChannelPollAlert) = AlertBanner(
    tag = "POLL · ${formatCount(alert.totalVotes)} votes",
    tint = Color(0xFF7C3AED),
    title = alert.question,
    detail = if (alert.leadingOption.isBlank()) "" else "Leading: ${alert.leadingOption} (${alert.leadingOptionPct}%)",
)

/** A desk's emergency notice with its urgency and action tag. */
@Composable
internal fun EmergencyAlertCardBanner(alert: ChannelEmergencyAlert) = AlertBanner(
    tag = "${alert.urgencyLevel} · ${alert.actionTag}",
    tint = redBear,
    title = alert.title,
    detail = alert.message,
)

/** No desk for this tab, or the load failed: a retry, or the way to create a desk. */
@Composable
internal fun EmptyDesksPlaceholder(filterTab: String, error: String?, onRetry: () -> Unit, onCreateFund: () -> Unit) {
    // Centres the message and its single button in a 32dp-padded column.
    Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // An error message takes precedence. Otherwise "All" gives "No desks yet" and any other
        // tab, such as "Swing", gives "No desks under Swing".
        Text(
            text = error ?: if (filterTab == "All") "No desks yet" else "No desks under $filterTab",
            color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
        )
        // The same error check picks both the action and its label, so Retry always calls onRetry
        // and Create Fund calls onCreateFund.
        Button(onClick = if (error != null) onRetry else onCreateFund, modifier = Modifier.padding(top = 12.dp)) {
            Text(if (error != null) "Retry" else "Create Fund")
        }
    }
}
