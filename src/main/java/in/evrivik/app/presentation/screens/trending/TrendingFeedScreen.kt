/*
 * Shows a news feed screen built from a view model's state flows: posts, last-updated text,
 * loading flags, an error message and a has-more flag. The loaded posts are filtered on the client
 * by a category chosen from a row of chips that scrolls sideways. A null selection means no
 * filter. If the filtered list is empty, a centred message appears, with a retry button when there
 * is an error. Otherwise a lazy list shows the post cards, then a sentinel item that asks the view
 * model for the next page, then a fixed footer.
 */
package `in`.evrivik.app.presentation.screens.trending

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.composables.icons.lucide.ChevronLeft
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.RefreshCw

import `in`.evrivik.app.presentation.components.charts.PulsingDot
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textDim
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

@Composable
fun TrendingFeedScreen(
    onNavigateBack: () -> Unit,
    onOpenPost: (String) -> Unit = {},
    onSymbolClick: (String) -> Unit = {},
    viewModel: TrendingFeedViewModel = hiltViewModel(),
) {
    // Each flow is collected only while the lifecycle is at least STARTED, and any new value
    // recomposes this screen.
    val posts by viewModel.posts.collectAsStateWithLifecycle()
    val updated by viewModel.lastUpdated.collectAsStateWithLifecycle()
    val loading by viewModel.isLoading.collectAsStateWithLifecycle()
    val loadingMore by viewModel.isLoadingMore.collectAsStateWithLifecycle()
    val error by viewModel.error.collectAsStateWithLifecycle()
    val hasMore by viewModel.hasMore.collectAsStateWithLifecycle()
    // The filter is held with remember and not rememberSaveable, so it is lost on a configuration
    // change or when the screen leaves composition. It stores a category's name string, not the
    // category itself.
    var filter by remember { mutableStateOf<String?>(null) }     // null = For You (no category filter)

    // Client-side category filter over the loaded posts
    // (no per-category refetch). Recomputed only when posts/category change.
    val feed = remember(posts, filter) {
        // Entries are matched by name. With filter "X", a post is kept only if its category.name
        // equals "X", so each chip must set the same name that posts carry.
        if (filter == null) posts else posts.filter { it.category.name == filter }
    }

    Column(modifier = Modifier.fillMaxSize().background(bgSurface)) {

        // ── Top header (back · title · LIVE · refresh),
        //    not a Material TopAppBar. ──
        Surface(
            modifier = Modifier.fillMaxWidth().statusBarsPadding(),
            color = bgSurface,
            shadowElevation = 0.5.dp,
            border = BorderStroke(1.dp, strokeSoft),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 4.dp, end = 16.dp, top = 6.dp, bottom = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onNavigateBack) {
                    Icon(
                        Lucide.ChevronLeft,
                        contentDescription = "Back",
                        tint = textMuted,
                        modifier = Modifier.size(20.dp),
                    )
                }
                // The weight makes the title column take all the width left over, which pins the
                // refresh button to the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "News",
                        color = textPrimary,
                        style = evriVikTypography.headlineMedium.copy(
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = plusJakartaSans,
                        ),
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        PulsingDot(color = greenBull, size = 5)
                        Spacer(Modifier.width(4.dp))
                        // The updated value is put into the text through its string form, whatever
                        // that value holds.
                        Text(
                            "LIVE · Real-time feed · $updated",
                            color = greenBull,
                            style = evriVikTypography.labelSmall.copy(
                                fontSize = 9.5.sp,
                                fontWeight = FontWeight.W600,
                                fontFamily = plusJakartaSans,
                            ),
                        )
                    }
                }
                // Refresh goes through the view model. The list updates only when the collected
                // flows change.
                IconButton(onClick = { viewModel.refresh() }) {
                    Icon(
                        Lucide.RefreshCw,
                        contentDescription = "Refresh",
                        tint = textMuted,
                        modifier = Modifier.size(18.dp),
                    )
                }
            }
        }

        // ── "For You" + category filter chips. ──
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(bgSurface)
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // A tap on "For You" clears the filter, so the feed shows every loaded post again.
            FilterChipPill("For You", selected = filter == null, onClick = { filter = null })
            // Chips appear in filterOrder order. A chip is selected when its name equals the
            // stored filter, so only one chip is highlighted at a time, unless two categories
            // share a name.
            TrendingCategory.filterOrder.forEach { c ->
                FilterChipPill(
                    c.label,
                    selected = filter == c.name,
                    onClick = { filter = c.name },
                )
            }
        }
        HorizontalDivider(thickness = 0.5.dp, color = strokeSoft)

        // This test runs on the filtered feed, not on posts. If a filter matches nothing, the
        // empty state shows even though posts are loaded. The load-more sentinel is then not
        // composed either, so no further pages are requested until the filter changes.
        if (feed.isEmpty()) {
            // Retry calls the same refresh as the header button.
            TrendingEmptyState(loading, error, hasFilter = filter != null, onRetry = { viewModel.refresh() })
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().background(bgSurface),
                contentPadding = PaddingValues(bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp),
            ) {
                // Post ids act as item keys, so they must be unique within the feed, because
                // LazyColumn rejects duplicate keys. The keys keep each card's state tied to its
                // post when the list changes.
                items(feed, key = { it.id }) { post ->
                    TrendingPostCard(
                        post = post,
                        onClick = { onOpenPost(post.id) },
                        onSymbolClick = onSymbolClick,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // ── Load more: shown while the backend has a next page.
                //    A LaunchedEffect requests the next page once as the
                //    sentinel enters composition. ──
                if (hasMore) {
                    // This key shares a key space with post ids, which are strings. No post id may
                    // equal "load_more" or "feed_footer".
                    item(key = "load_more") {
                        // The effect is keyed on hasMore, which is always true inside this branch.
                        // It runs once each time the sentinel enters composition: when the user
                        // scrolls near the end, or right away if the list is short enough to show
                        // it. It runs again only after the item is scrolled out and back in.
                        // Whether overlapping calls are ignored depends on loadMore.
                        LaunchedEffect(hasMore) { viewModel.loadMore() }
                        // While a page is being fetched the label changes to the loading text.
                        // Otherwise it invites the user to keep scrolling.
                        Text(
                            if (loadingMore) "Loading more stories…" else "Scroll for more",
                            modifier = Modifier.fillMaxWidth()
                                .padding(vertical = 16.dp),
                            color = textMuted,
                            textAlign = TextAlign.Center,
                            style = evriVikTypography.labelSmall.copy(
                                fontSize = 10.5.sp, fontFamily = plusJakartaSans,
                            ),
                        )
                    }
                }
                // The footer is always the last item, after the sentinel when one is shown.
                item(key = "feed_footer") {
                    Text(
                        "You've reached the end of today's feed.",
                        modifier = Modifier.fillMaxWidth()
                            .padding(vertical = 18.dp, horizontal = 16.dp),
                        color = textDim,
                        fontSize = 10.sp,
                        fontFamily = plusJakartaSans,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Empty / error / loading state (only when the visible list is empty).
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun TrendingEmptyState(
    loading: Boolean,
    error: String?,
    hasFilter: Boolean,
    onRetry: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize().background(bgSurface),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The branches are checked in order, so loading wins over an error. For example,
            // loading=true with error="Timeout" shows "Loading the wire…". A blank error string
            // counts as no error.
            Text(
                when {
                    loading -> "Loading the wire…"
                    // isNullOrBlank carries a contract, so error is smart-cast to a non-null
                    // String here.
                    !error.isNullOrBlank() -> error
                    hasFilter -> "No stories in this category right now."
                    else -> "No stories yet."
                },
                color = textMuted,
                style = evriVikTypography.bodyMedium.copy(
                    fontSize = 13.sp, fontFamily = plusJakartaSans,
                ),
                textAlign = TextAlign.Center,
            )
            // The retry button appears under the same conditions that choose the error text above:
            // not loading, and an error that is not blank.
            if (!loading && !error.isNullOrBlank()) {
                Spacer(Modifier.height(14.dp))
                // With indication set to null, a tap shows no ripple. The interaction source is
                // remembered so it survives recomposition.
                Surface(
                    modifier = Modifier.clip(RoundedCornerShape(6.dp)).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onRetry,
                    ),
                    shape = RoundedCornerShape(6.dp),
                    color = bgSurface,
                    border = BorderStroke(1.dp, strokeSoft),
                ) {
                    Text(
                        "Retry",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 7.dp),
                        color = textSub,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = plusJakartaSans,
                    )
                }
            }
        }
    }
}

// Small static single-select filter pill.
@Composable
private fun FilterChipPill(label: String, selected: Boolean, onClick: () -> Unit) {
    // The chip is clipped to the same rounded shape the Surface draws, so the clickable area
    // follows the visible pill.
    Surface(
        modifier = Modifier.clip(RoundedCornerShape(6.dp)).clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        ),
        shape = RoundedCornerShape(6.dp),
        color = if (selected) textPrimary else bgSurface,
        border = BorderStroke(1.dp, if (selected) textPrimary else strokeSoft),
    ) {
        // A selected chip shows white semibold text on the textPrimary fill. An unselected chip
        // shows textSub text in medium weight on the surface colour.
        Text(
            label,
            modifier = Modifier.padding(horizontal = 11.dp, vertical = 6.dp),
            color = if (selected) Color.White else textSub,
            fontSize = 10.5.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
            fontFamily = plusJakartaSans,
        )
    }
}
