/*
 * Renders a notification list that can be filtered by category and grouped by time. The screen
 * collects the view model's state and counts unread items across the whole list. It narrows the
 * list to the selected category and buckets what remains into time groups, using the text of each
 * item's createdAt. categoryOf turns a type string into a filter name, groupOf turns a
 * relative-time label into a group name, and eventVisual turns a type into the icon, colours and
 * tag drawn on each row. Chip taps, row taps and "Mark all read" call back into the view model; a
 * leftward swipe runs a delete action built from the row's position in the full list, the shared
 * scope, lastRemoved and the snackbar host.
 */
package `in`.evrivik.app.presentation.screens.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Group
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.TaskAlt
import androidx.compose.material.icons.outlined.TrendingDown
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import `in`.evrivik.app.data.models.Notification
import `in`.evrivik.app.presentation.theme.amberSurface
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.blueDark
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.greenDeep
import `in`.evrivik.app.presentation.theme.greenSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.purpleIntel
import `in`.evrivik.app.presentation.theme.purpleSurface
import `in`.evrivik.app.presentation.theme.redDeep
import `in`.evrivik.app.presentation.theme.redSurface
import `in`.evrivik.app.presentation.theme.strokeBlue
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

import kotlinx.coroutines.launch

/**
 * Chip labels, shown left to right. Every label except "All" must exactly match a string that
 * categoryOf returns, because the screen filters and counts by comparing the two.
 */
private val FILTERS = listOf("All", "Trades", "Community", "System")

/**
 * Matches the type case-insensitively, so "target_hit" uppercases to "TARGET_HIT" and gives
 * "Trades", and "new_follower" gives "Community". Any type not listed falls into "System".
 */
internal fun categoryOf(type: String): String = when (type.uppercase()) {
    "NEW_IDEA", "TARGET_HIT", "SL_HIT", "TRADE", "SIGNAL" -> "Trades"
    "NEW_FOLLOWER", "SOCIAL", "COMMUNITY" -> "Community"
    else -> "System"
}

/**
 * Buckets a human-readable createdAt label by substring match, checking from top to bottom so that
 * "yesterday" wins over the today checks. For example, "5 min ago" contains "min" and gives TODAY,
 * and "2h ago" contains "h ago" and also gives TODAY. "3d ago" matches none of the checks and
 * gives EARLIER.
 */
private fun groupOf(createdAt: String): String = when {
    createdAt.lowercase().contains("yesterday") -> "YESTERDAY"
    createdAt.lowercase().contains("now") || createdAt.lowercase().contains("min") ||
        createdAt.lowercase().endsWith("m ago") || createdAt.lowercase().contains("h ago") ||
        createdAt.lowercase().contains("hr") -> "TODAY"
    else -> "EARLIER"
}

/** Strip leading symbols (e.g. an emoji) from a title. */
private fun cleanTitle(raw: String): String = raw
    .dropWhile { !it.isLetterOrDigit() && it != '@' && it != '₹' }
    .trim()

/**
 * Presentation for one event type. tint colours the icon and the tag text, tintSoft fills the
 * square behind the icon, and tag is the short label printed under the body.
 */
private data class EventVisual(
    val icon: ImageVector,
    val tint: Color,
    val tintSoft: Color,
    val tag: String
)

/**
 * Only four types get a look of their own, and every other type shares the amber SYSTEM look. A
 * row's tag can therefore differ from its filter category: "SIGNAL" is filtered under Trades but
 * tagged SYSTEM.
 */
private fun eventVisual(type: String): EventVisual = when (type.uppercase()) {
    "TARGET_HIT"  -> EventVisual(Icons.Outlined.TaskAlt, greenDeep, greenSurface, "TARGET")
    "SL_HIT"      -> EventVisual(Icons.Outlined.TrendingDown, redDeep, redSurface, "STOP LOSS")
    "NEW_IDEA"    -> EventVisual(Icons.Outlined.Lightbulb, purpleIntel, purpleSurface, "IDEA")
    "NEW_FOLLOWER"-> EventVisual(Icons.Outlined.Group, blueDark, blueLight, "SOCIAL")
    else          -> EventVisual(Icons.Outlined.Notifications, amberWarn, amberSurface, "SYSTEM")
}

/**
 * By default, viewModel comes from hiltViewModel, which scopes it to the current
 * ViewModelStoreOwner, so the same instance survives recomposition and configuration changes.
 */
@Composable
fun NotificationsScreen(
    onNavigateBack: () -> Unit,
    viewModel: NotificationsViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on each emission, and the counts, filter and groups
    // below are derived again from the new snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // the last swiped notification and its index, for undo
    val lastRemoved = remember { mutableStateOf<IndexedValue<Notification>?>(null) }
    // Remembered so the host and its queue of snackbars outlive recomposition. It is handed to
    // every row's delete action together with scope and lastRemoved.
    val snackbarHostState = remember { SnackbarHostState() }
    // Gives non-suspending callbacks a place to launch suspend work, such as showing a snackbar.
    // The scope is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Counted over the full list, not the filtered one, so the unread text and the "Mark all read"
    // button ignore the active filter.
    val unreadCount = uiState.notifications.count { !it.isRead }
    val selectedFilter = uiState.selectedFilter

    // Recomputed only when the filter or the list instance changes. "All" passes the list through
    // unchanged; any other label keeps the items whose categoryOf matches it. For example,
    // "Community" keeps NEW_FOLLOWER, SOCIAL and COMMUNITY items.
    val filtered = remember(selectedFilter, uiState.notifications) {
        if (selectedFilter == "All") uiState.notifications
        else uiState.notifications.filter { categoryOf(it.type) == selectedFilter }
    }
    // groupBy orders the sections by where each group first appears in filtered, not in a fixed
    // TODAY, YESTERDAY, EARLIER order. Items keep their relative order inside a group. If the
    // first item reads "Yesterday", the YESTERDAY section sits above TODAY.
    val grouped = remember(filtered) { filtered.groupBy { groupOf(it.createdAt) } }

    Scaffold(
        topBar = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = bgSurface,
                border = BorderStroke(1.dp, strokeSoft)
            ) {
                // The view model is passed in so that the top bar can call markAllRead itself.
                NotificationsTopBar(onNavigateBack, unreadCount, viewModel)
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = bgPage
    ) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding)
        ) {
            // Sits outside the LazyColumn, so the chip strip stays in place while the list
            // scrolls.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Chip counts always come from the full list, so each chip shows its category
                // total whichever filter is selected. With 3 trade items and 2 system items, "All"
                // shows 5, "Trades" 3, "Community" 0 and "System" 2. Each chip scans the list once
                // per recomposition.
                items(FILTERS) { tag ->
                    val count = if (tag == "All") uiState.notifications.size
                        else uiState.notifications.count { categoryOf(it.type) == tag }
                    FilterChip(
                        label = tag,
                        count = count,
                        selected = selectedFilter == tag,
                        onClick = { viewModel.setFilter(tag) }
                    )
                }
            }

            // Two empty cases share one placeholder: isNotEmpty is true when items exist but none
            // match the filter, and false when there are no notifications at all.
            if (filtered.isEmpty()) {
                EmptyNotifications(uiState.notifications.isNotEmpty())
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each bucket emits a header item followed by its rows. Row keys are
                    // notification ids, so ids must be unique across all groups, because
                    // LazyColumn rejects duplicate keys. Stable keys also keep each row's swipe
                    // state attached to the right item when the list changes.
                    for ((groupName, items) in grouped) {
                        item(key = "header_$groupName") { GroupHeader(groupName, items) }
                        // The delete action receives the item's position in the full, unfiltered
                        // list from indexOf, not idx, which counts from zero inside each group.
                        itemsIndexed(items, key = { _, n -> n.id }) { idx, notification ->
                            NotificationRow(
                                item = notification,
                                onMarkRead = { viewModel.markRead(notification.id) },
                                onDelete = DeleteNotificationAction(
                                    uiState.notifications.indexOf(notification), notification,
                                    viewModel, scope, lastRemoved, snackbarHostState
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * When selected, the chip inverts to a dark fill with a white label, a translucent white count and
 * a border matching the fill. When unselected, it uses the surface fill with muted text and a soft
 * border.
 */
@Composable
internal fun FilterChip(
    label: String,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    val container = if (selected) textPrimary else bgSurface
    val labelColor = if (selected) Color.White else textSub
    val badgeColor = if (selected) Color.White.copy(alpha = 0.65f) else textMuted
    val shape = RoundedCornerShape(6.dp)
    // clip comes before clickable so that the ripple stays inside the rounded corners.
    Surface(
        modifier = Modifier.clip(shape).clickable(onClick = onClick),
        shape = shape,
        color = container,
        border = BorderStroke(1.dp, if (selected) textPrimary else strokeSoft)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 11.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = labelColor,
                fontSize = 11.5.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                fontFamily = plusJakartaSans
            )
            Spacer(modifier = Modifier.width(5.dp))
            // The count sits after the label in a smaller monospaced font.
            Text(
                text = "$count",
                color = badgeColor,
                fontSize = 9.5.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = jetBrainsMono
            )
        }
    }
}

/**
 * Shows one notification as a card. A tap calls onMarkRead, and a swipe from end to start calls
 * onDelete.
 */
@Composable
internal fun NotificationRow(
    item: Notification,
    onMarkRead: () -> Unit,
    onDelete: () -> Unit
) {
    val isUnread = !item.isRead
    val visual = eventVisual(item.type)
    // Only an EndToStart target is accepted: onDelete runs inside the confirmation and true lets
    // the card settle as dismissed. Every other target returns false, so the card snaps back. The
    // state is remembered per row, under the row's key in the LazyColumn.
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                onDelete()
                true
            } else false
        }
    )

    // Dismissing from start to end is disabled, so the only swipe is the end-to-start one. That is
    // leftward in left-to-right layouts and rightward in right-to-left ones. The background is
    // empty, so nothing shows behind the moving card.
    SwipeToDismissBox(
        state = state,
        backgroundContent = {},
        enableDismissFromStartToEnd = false
    ) {
        // The whole card is the tap target for marking as read, and it calls onMarkRead even when
        // the item is already read. Unread rows get the blue border.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onMarkRead),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = bgSurface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            border = BorderStroke(1.dp, if (isUnread) strokeBlue else strokeSoft)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp)
            ) {
                // The accent bar and its spacer appear only for unread rows. Read rows therefore
                // start their icon 13dp further left (a 3dp bar plus a 10dp spacer).
                if (isUnread) {
                    Box(
                        modifier = Modifier
                            .width(3.dp)
                            .height(36.dp)
                            .clip(CircleShape)
                            .background(bluePrimary)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }

                // Event icon + soft tint chip
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(visual.tintSoft),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = visual.icon,
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = visual.tint
                    )
                }

                Spacer(modifier = Modifier.width(10.dp))

                // weight(1f) gives the text column the width left after the icon and spacers, so
                // long text ellipsizes instead of pushing the row wider.
                Column(modifier = Modifier.weight(1f)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Weighted, so the unweighted timestamp beside it is measured first and
                        // keeps its width while the one-line title ellipsizes. cleanTitle drops
                        // leading symbols before display.
                        Text(
                            text = cleanTitle(item.title),
                            color = textPrimary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = plusJakartaSans,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f)
                        )
                        Text(
                            text = item.createdAt,
                            color = textMuted,
                            fontSize = 9.5.sp,
                            fontFamily = jetBrainsMono
                        )
                    }
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = item.body,
                        color = textSub,
                        fontSize = 11.5.sp,
                        fontFamily = plusJakartaSans,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // The tag shares the icon's strong tint, so its colour matches the event type.
                    Text(
                        text = "▸ ${visual.tag}",
                        color = visual.tint,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = plusJakartaSans,
                        letterSpacing = 0.6.sp
                    )
                }
            }
        }
    }
}

/**
 * hasNotifications chooses the wording: a hint to try another category when items exist, or the
 * caught-up message when the list is empty.
 */
@Composable
private fun EmptyNotifications(hasNotifications: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(blueLight),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Outlined.TaskAlt,
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = bluePrimary
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = if (hasNotifications) "Nothing in this filter" else "You're all caught up",
            color = textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = if (hasNotifications)
                "Try another category — trade events, community activity or system updates."
            else
                "Trade fills, target hits and desk activity will land here the moment they happen.",
            color = textMuted,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            fontFamily = plusJakartaSans,
            lineHeight = 17.sp
        )
    }
}

/** Back, the title with the unread count, and "Mark all read" while anything is unread. */
@Composable
private fun NotificationsTopBar(onNavigateBack: () -> Unit, unreadCount: Int, viewModel: NotificationsViewModel) {
    // statusBarsPadding sits inside the Scaffold's top-bar Surface, so the Surface's colour and
    // border extend under the status bar while the row's content starts below it.
    Row(
        modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 4.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onNavigateBack) {
            Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Back", tint = textPrimary)
        }
        Column(modifier = Modifier.weight(1f)) {
            Text("Notifications", color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
            Text(
                if (unreadCount > 0) "$unreadCount unread" else "All read",
                color = textMuted, fontSize = 10.sp, fontFamily = plusJakartaSans
            )
        }
        // The button is hidden when nothing is unread. Because unreadCount covers the whole list,
        // the button can show even when the current filter contains no unread items.
        if (unreadCount > 0) {
            TextButton(onClick = { viewModel.markAllRead() }) {
                Text("Mark all read", color = bluePrimary, fontSize = 12.sp, fontFamily = plusJakartaSans)
            }
        }
    }
}
