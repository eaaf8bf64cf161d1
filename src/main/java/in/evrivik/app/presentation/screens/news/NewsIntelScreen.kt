/*
 * Renders the news feed screen: it collects NewsIntelViewModel's UI state, lets the user pick a
 * desk category filtered locally through classifyNews, and shows one of a shimmer placeholder, a
 * full-screen error, an empty message, a no-match message or the story list. The list asks the
 * view model for the next page once its last rows come into view, and the footer reflects the
 * paging state and offers a retry. Each row derives its category, source chip colours and
 * sentiment badge from the story itself. Tapping a row or its share icon hands the story's URL to
 * other apps through intents, while the top bar shows data freshness and an offline stamp.
 */
package `in`.evrivik.app.presentation.screens.news

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.IosShare
import androidx.compose.material.icons.outlined.OpenInNew
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import `in`.evrivik.app.data.models.NewsFeedStory
import `in`.evrivik.app.presentation.components.ShimmerRow
import `in`.evrivik.app.presentation.theme.*

internal val CATEGORIES = listOf("All", "Markets", "Global", "Earnings", "F&O", "Signals")

/**
 * Desk category derived from headline and source keywords.
 */
internal fun classifyNews(news: NewsFeedStory): String {
    // Matching runs on lowercased text, so every keyword must be written in lower case; the
    // branches are tried in order and the first hit wins, so "Q3 results beat on futures volume"
    // is Earnings, not F&O.
    val h = news.headline.lowercase()
    val src = news.source.lowercase()
    // Only the Global branch looks at the source; Earnings and F&O depend on the headline alone.
    // "All" is never returned, which is why the screen skips this function for that tab.
    return when {
        listOf("q1", "q2", "q3", "q4", "net revenue", "profit", "earnings", "results", "yoy")
            .any { h.contains(it) } -> "Earnings"
        // F&O is tried before Global, so a headline such as "crude oil futures slip" lands in F&O
        // even though "crude" and "oil" are Global keywords.
        listOf("option", "futures", "f&o", "expiry", "open interest")
            .any { h.contains(it) } -> "F&O"
        // Trailing spaces keep "fed" and "us" from matching words such as
        // "federal" or "use"; the source is matched against the trimmed keyword as a whole word.
        listOf("global", "oil", "brent", "fed ", "china", "us ", "crude", "dollar")
            .any { h.contains(it) || Regex("\\b${it.trim()}\\b").containsMatchIn(src) } -> "Global"
        // Reached only when no keyword matched: NEUTRAL sentiment in any case files the story
        // under Markets, and every other value, including BULLISH, BEARISH or an unknown string,
        // falls to Signals.
        news.sentiment.equals("NEUTRAL", true) -> "Markets"
        else -> "Signals"
    }
}

/** Logo chip colours per news source. */
private fun sourceSkin(source: String): SourceSkin {
    // Branches run in order, so a source that names both lists, e.g. "Reuters Markets", takes the
    // purple skin from the first branch; matching here is by plain substring, unlike the
    // whole-word source check in classifyNews.
    val k = source.lowercase()
    return when {
        listOf("reuters", "bloomberg", "moneycontrol").any { k.contains(it) } ->
            SourceSkin(purpleSurface, purpleIntel)
        listOf("et", "economic times", "markets").any { k.contains(it) } ->
            SourceSkin(blueLight, blueDark)
        else -> SourceSkin(greenSurface, greenDeep)
    }
}

/**
 * Hands the URL to whichever app handles ACTION_VIEW; runCatching swallows any failure, such as no
 * app accepting the link, and nothing is shown to the user in that case.
 */
internal fun openArticle(context: Context, url: String) {
    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
}

/**
 * Returns without doing anything when the story has no URL, which matches the row hiding its share
 * icon in that case.
 */
internal fun shareArticle(context: Context, story: NewsFeedStory) {
    val url = story.url ?: return
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, story.headline)
        // The body is the headline and the URL on separate lines; the headline also goes in as the
        // subject for targets such as mail apps that use one.
        putExtra(Intent.EXTRA_TEXT, "${story.headline}\n$url")
    }
    // The chooser makes the user pick a target each time; as with openArticle, a failed launch is
    // dropped silently.
    runCatching {
        context.startActivity(Intent.createChooser(send, "Share story"))
    }
}

/**
 * Screen entry point; onNavigateBack is called only from the top bar back icon, and the view model
 * comes from Hilt unless one is passed in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewsIntelScreen(
    onNavigateBack: () -> Unit,
    viewModel: NewsIntelViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new UI state, so every branch below reads the
    // latest snapshot.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // The selected desk lives only in this composition, starts at All, and uses plain remember, so
    // it is not kept across configuration changes.
    var category by remember { mutableStateOf("All") }
    // Recomputed only when the story list or the desk changes, so classifyNews is not rerun on
    // unrelated recompositions; with 40 stories and Global selected, the 40 stories are classified
    // once and the matches kept in their original order.
    val filtered = remember(uiState.stories, category) {
        if (category == "All") uiState.stories
        else uiState.stories.filter { classifyNews(it) == category }
    }

    Scaffold(
        containerColor = bgPage,
        topBar = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = bgSurface,
                border = androidx.compose.foundation.BorderStroke(1.dp, strokeSoft),
            ) {
                // Transparent app bar colours let the enclosing Surface's background and bottom
                // border show, including when content scrolls under the bar.
                TopAppBar(
                    title = {
                        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                            Text(
                                "News",
                                color = textPrimary,
                                fontSize = 16.5.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            // Freshness text sits under the title and changes with each new state.
                            LiveFreshnessPill(
                                dataAsOf = uiState.dataAsOf,
                                lastUpdated = uiState.lastUpdated,
                            )
                        }
                    },
                    navigationIcon = {
                        IconButton(onClick = onNavigateBack) {
                            Icon(
                                Icons.AutoMirrored.Outlined.ArrowBack,
                                contentDescription = "Back",
                                tint = textPrimary,
                            )
                        }
                    },
                    actions = {
                        ConnectivityStamp(
                            modifier = Modifier.padding(end = 4.dp),
                            visible = uiState.isNetworkError && uiState.stories.isNotEmpty(),
                        )
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                        scrolledContainerColor = Color.Transparent,
                    ),
                )
            }
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Category sub-nav
            Surface(modifier = Modifier.fillMaxWidth(), color = bgSurface) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Each chip writes its name into category; the filter and the list below react
                    // through recomposition.
                    items(CATEGORIES) { cat ->
                        val active = cat == category
                        // The active chip is filled and borderless, while inactive chips are muted
                        // with a soft border.
                        Surface(
                            modifier = Modifier.clickable { category = cat },
                            shape = RoundedCornerShape(4.dp),
                            color = if (active) bluePrimary else bgSubtle,
                            border = if (active) null else
                                androidx.compose.foundation.BorderStroke(
                                    1.dp,
                                    strokeSoft,
                                ),
                        ) {
                            Text(
                                text = cat,
                                modifier = Modifier.padding(
                                    horizontal = 11.dp,
                                    vertical = 5.dp,
                                ),
                                color = if (active) Color.White else textMuted,
                                fontSize = 10.5.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = PlusJakartaSans,
                            )
                        }
                    }
                }
            }
            HorizontalDivider(thickness = 1.dp, color = strokeSoft)

            // Branch order sets priority: the shimmer wins while the first load runs, and a stored
            // error takes over the screen only when there are no stories. With stories present, an
            // error falls through to the list, and a network error is flagged by the Offline stamp
            // in the top bar; a refresh failing with 30 cached stories still shows those 30.
            when {
                uiState.isInitialLoading -> Column(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // Six placeholder rows carry the same inset dividers as real rows, matching
                    // the list layout.
                    repeat(6) {
                        ShimmerRow()
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 62.dp),
                            thickness = 1.dp,
                            color = strokeSoft.copy(alpha = 0.6f),
                        )
                    }
                }

                // The !! is backed by the null check in the same condition; Try again calls
                // loadNews on the view model.
                uiState.errorMessage != null && uiState.stories.isEmpty() ->
                    NewsErrorState(uiState.errorMessage!!, uiState.isNetworkError) { viewModel.loadNews() }

                // Checked after the error case, so a failed load with no stories shows the error
                // rather than the empty message.
                uiState.isEmpty -> NewsEmptyState()

                // Stories exist but none fall under the selected desk; the heading names that
                // desk, e.g. Nothing filed under "F&O" yet.
                filtered.isEmpty() -> Column(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        "Nothing filed under \"$category\" yet",
                        color = textPrimary,
                        fontSize = 14.5.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = PlusJakartaSans,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        "The wire updates through the session — try All or another desk.",
                        color = textMuted,
                        fontSize = 12.sp,
                        fontFamily = PlusJakartaSans,
                        textAlign = TextAlign.Center,
                        lineHeight = 17.sp,
                    )
                }

                else -> {
                    // The list state is remembered inside this branch, so scroll position resets
                    // whenever another branch replaces the list, such as picking a desk with no
                    // stories.
                    val listState = rememberLazyListState()
                    // Keyed on filtered so the derived check captures the current list size;
                    // derivedStateOf reads layoutInfo, so nearEnd only notifies when its answer
                    // flips, not on every scroll frame.
                    val nearEnd by remember(filtered) {
                        derivedStateOf {
                            val lastVisible =
                                listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                            // True once one of the last three rows is visible: with 20 rows, index
                            // 17 or later counts. Before anything is laid out the index is -1,
                            // which passes only for lists of two rows or fewer.
                            lastVisible >= filtered.size - 3
                        }
                    }
                    // filtered.size is a key so that, after a page is appended while the end is
                    // still visible, the effect runs again and keeps fetching until the list fills
                    // past the viewport or hasMore turns false. The loading and error states are
                    // keys too, so a finished load that added nothing to this desk still continues.
                    LaunchedEffect(
                        nearEnd,
                        filtered.size,
                        uiState.hasMore,
                        uiState.isLoadingMore,
                        uiState.loadMoreError,
                    ) {
                        // Prefetch the next page once the last rows come into view.
                        if (nearEnd && uiState.hasMore && !uiState.isLoadingMore &&
                            uiState.loadMoreError == null
                        ) {
                            // The guard is evaluated inside the effect, so while a load is running
                            // or a failed page awaits Retry, no extra request is started from
                            // here.
                            viewModel.loadMore()
                        }
                    }
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(bottom = 24.dp),
                    ) {
                        // Story ids are the item keys, so they must be unique within the filtered
                        // list, since Compose rejects duplicate keys in a lazy list; rows keep
                        // their identity as pages are appended.
                        itemsIndexed(filtered, key = { _, n -> n.id }) { index, story ->
                            NewsWireItem(
                                news = story,
                                onOpen = { openArticle(context, it) },
                                onShare = { shareArticle(context, story) },
                            )
                            // Dividers go only between rows, so the last story sits directly above
                            // the footer.
                            if (index < filtered.lastIndex) {
                                HorizontalDivider(
                                    modifier = Modifier.padding(start = 62.dp),
                                    thickness = 1.dp,
                                    color = strokeSoft.copy(alpha = 0.6f),
                                )
                            }
                        }

                        // The footer is one extra item after the stories, keyed by a constant so
                        // it keeps its identity as pages arrive.
                        item(key = "news_footer") {
                            // Retry goes to retryLoadMore rather than loadMore, because the
                            // automatic effect above stays idle while loadMoreError is set.
                            NewsListFooter(
                                isLoadingMore = uiState.isLoadingMore,
                                loadMoreError = uiState.loadMoreError,
                                hasMore = uiState.hasMore,
                                onRetry = viewModel::retryLoadMore,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Full-screen error used only when there are no stories; the heading depends on isOffline and the
 * message is shown exactly as given.
 */
@Composable
private fun NewsErrorState(message: String, isOffline: Boolean, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(bgSubtle)
                .border(1.dp, strokeSoft, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Outlined.Refresh,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = textSub,
            )
        }
        Spacer(Modifier.height(14.dp))
        Text(
            if (isOffline) "You're offline" else "Couldn't load news",
            color = textPrimary,
            fontSize = 14.5.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = PlusJakartaSans,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            message,
            color = textMuted,
            fontSize = 12.sp,
            fontFamily = PlusJakartaSans,
            textAlign = TextAlign.Center,
            lineHeight = 17.sp,
        )
        Spacer(Modifier.height(16.dp))
        Surface(
            modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable(onClick = onRetry),
            shape = RoundedCornerShape(8.dp),
            color = bluePrimary,
        ) {
            Text(
                text = "Try again",
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
                color = Color.White,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = PlusJakartaSans,
            )
        }
    }
}

/**
 * Static copy with no retry action; the refresh interval it mentions is only text, and nothing in
 * this function schedules a reload.
 */
@Composable
private fun NewsEmptyState() {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "No market news right now",
            color = textPrimary,
            fontSize = 14.5.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = PlusJakartaSans,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            "The wire refreshes every 15 minutes. Pull back in shortly.",
            color = textMuted,
            fontSize = 12.sp,
            fontFamily = PlusJakartaSans,
            textAlign = TextAlign.Center,
            lineHeight = 17.sp,
        )
    }
}

/**
 * The footer state is picked in priority order: a running load shows a spinner, otherwise an error
 * shows its text and a Retry button, otherwise the end note appears once hasMore is false, and
 * otherwise a 16dp spacer holds the space. So isLoadingMore true with an error still set shows
 * only the spinner.
 */
@Composable
internal fun NewsListFooter(
    isLoadingMore: Boolean,
    loadMoreError: String?,
    hasMore: Boolean,
    onRetry: () -> Unit,
) {
    when {
        isLoadingMore -> Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(15.dp),
                color = bluePrimary,
                strokeWidth = 1.8.dp,
            )
            Spacer(Modifier.width(8.dp))
            Text(
                "Loading more…",
                color = textMuted,
                fontSize = 10.5.sp,
                fontFamily = PlusJakartaSans,
            )
        }
        loadMoreError != null -> Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 14.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight without fill lets the error text shrink to leave room for Retry only when it
            // is long, wrapping to two lines and then ellipsising.
            Text(
                loadMoreError,
                color = textMuted,
                fontSize = 10.5.sp,
                fontFamily = PlusJakartaSans,
                modifier = Modifier.weight(1f, fill = false),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.width(10.dp))
            Surface(
                shape = RoundedCornerShape(6.dp),
                color = bgSubtle,
                border = androidx.compose.foundation.BorderStroke(1.dp, strokeSoft),
                modifier = Modifier.clip(RoundedCornerShape(6.dp)).clickable(onClick = onRetry),
            ) {
                Text(
                    "Retry",
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                    color = textSub,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = PlusJakartaSans,
                )
            }
        }
        !hasMore -> Text(
            "End of the wire",
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            color = textMuted,
            fontSize = 10.sp,
            fontFamily = PlusJakartaSans,
            textAlign = TextAlign.Center,
        )
        else -> Spacer(Modifier.height(16.dp))
    }
}

/**
 * One story row; category, skin and sentiment flags are derived from the story on each
 * composition, and onOpen receives the URL only when the story has one.
 */
@Composable
private fun NewsWireItem(
    news: NewsFeedStory,
    onOpen: (String) -> Unit,
    onShare: () -> Unit,
) {
    // Sentiment is compared ignoring case; anything other than BULLISH or BEARISH is styled and
    // labelled NEUTRAL below.
    val bull = news.sentiment.equals("BULLISH", true)
    val bear = news.sentiment.equals("BEARISH", true)
    val skin = sourceSkin(news.source)
    val cat = classifyNews(news)
    val url = news.url
    Surface(modifier = Modifier.fillMaxWidth(), color = bgSurface) {
        // The whole row opens the article only when a URL exists; without one the row has no click
        // handler and no ripple.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (url != null) Modifier.clickable { onOpen(url) }
                    else Modifier,
                )
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // 36dp source initials chip
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(skin.bg),
                contentAlignment = Alignment.Center,
            ) {
                // First two characters of the source, upper-cased: "Reuters" shows RE, a
                // one-character source shows a single letter, and an empty source leaves the chip
                // blank.
                Text(
                    news.source.take(2).uppercase(),
                    color = skin.fg,
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = PlusJakartaSans,
                )
            }
            Spacer(Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                // Metadata line
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Weight without fill means the source name is measured after its siblings, so
                    // the time, category and BREAKING tags stay whole and the name is the part
                    // that ellipsises.
                    Text(
                        news.source,
                        modifier = Modifier.weight(1f, fill = false),
                        color = textPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = PlusJakartaSans,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        news.timeAgo,
                        color = textMuted,
                        fontSize = 9.sp,
                        fontFamily = JetBrainsMono,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = cat.uppercase(),
                        modifier = Modifier
                            .background(bgSubtle, RoundedCornerShape(3.dp))
                            .padding(horizontal = 5.dp, vertical = 2.dp),
                        color = textSub,
                        fontSize = 7.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = PlusJakartaSans,
                        letterSpacing = 0.6.sp,
                    )
                    if (news.breaking) {
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = "BREAKING",
                            modifier = Modifier
                                .background(redSurface, RoundedCornerShape(3.dp))
                                .padding(horizontal = 5.dp, vertical = 2.dp),
                            color = redDeep,
                            fontSize = 7.5.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = PlusJakartaSans,
                            letterSpacing = 0.6.sp,
                        )
                    }
                }
                Spacer(Modifier.height(5.dp))
                Text(
                    text = news.headline,
                    color = textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = PlusJakartaSans,
                    lineHeight = 17.5.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
                // A blank summary is skipped together with its spacer, so rows without one close
                // up.
                if (news.summary.isNotBlank()) {
                    Spacer(Modifier.height(3.dp))
                    Text(
                        text = news.summary,
                        color = textMuted,
                        fontSize = 11.sp,
                        fontFamily = PlusJakartaSans,
                        lineHeight = 15.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // Ticker chips, at most four shown
                if (news.tickers.isNotEmpty()) {
                    Spacer(Modifier.height(6.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // At most four chips, with the rest counted: six tickers show four chips
                        // followed by "+2".
                        news.tickers.take(4).forEach { sym ->
                            Text(
                                sym,
                                modifier = Modifier
                                    .background(blueLight, RoundedCornerShape(3.dp))
                                    .padding(horizontal = 5.dp, vertical = 2.dp),
                                color = blueDark,
                                fontSize = 8.5.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = JetBrainsMono,
                            )
                        }
                        if (news.tickers.size > 4) {
                            Text(
                                "+${news.tickers.size - 4}",
                                modifier = Modifier.padding(vertical = 2.dp),
                                color = textMuted,
                                fontSize = 8.5.sp,
                                fontFamily = JetBrainsMono,
                            )
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
                // Action bar: sentiment, open and share
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // The label reuses the bull and bear flags, so a lower-case "bullish" from the
                    // feed still renders as BULLISH.
                    val sentLabel =
                        if (bull) "BULLISH" else if (bear) "BEARISH" else "NEUTRAL"
                    Text(
                        text = sentLabel,
                        modifier = Modifier
                            .background(
                                if (bull) greenSurface else if (bear) redSurface else bgSubtle,
                                RoundedCornerShape(4.dp),
                            )
                            .padding(horizontal = 6.dp, vertical = 3.dp),
                        color = if (bull) greenDeep else if (bear) redDeep else textMuted,
                        fontSize = 8.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = PlusJakartaSans,
                        letterSpacing = 0.6.sp,
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        if (url != null) {
                            // The open icon has no click handler of its own; a tap on it falls
                            // through to the row's clickable, which opens the same URL.
                            Icon(
                                Icons.Outlined.OpenInNew,
                                contentDescription = "Open article",
                                modifier = Modifier.size(15.dp),
                                tint = textMuted,
                            )
                            // Share sits inside the clickable row, and its own clickable consumes
                            // the tap, so sharing does not also open the article; it appears only
                            // with a URL, matching shareArticle's early return.
                            Box(modifier = Modifier.clickable(onClick = onShare)) {
                                Icon(
                                    Icons.Outlined.IosShare,
                                    contentDescription = "Share",
                                    modifier = Modifier.size(15.dp),
                                    tint = textMuted,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** "LIVE" line under the title: age of the newest story and the time of the last load. */
@Composable
private fun LiveFreshnessPill(dataAsOf: String?, lastUpdated: Long?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The green dot is drawn unconditionally; it does not reflect connectivity or staleness.
        Box(Modifier.size(6.dp).clip(RoundedCornerShape(3.dp)).background(greenBull))
        Spacer(Modifier.width(5.dp))
        // lastUpdated is read as epoch milliseconds and formatted as 24-hour HH:mm in the device's
        // default time zone, with Locale.US keeping the digits ASCII.
        val updated = lastUpdated?.let {
            java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).format(java.util.Date(it))
        }
        // Missing parts are dropped before joining: with dataAsOf "10:42" and a load at 10:45 the
        // text is LIVE · latest 10:42 · updated 10:45, and with both null it is just LIVE.
        Text(
            listOfNotNull("LIVE", dataAsOf?.let { "latest $it" }, updated?.let { "updated $it" })
                .joinToString(" · "),
            color = textMuted,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/** "Offline" stamp in the top bar while cached stories stay on screen after a network error. */
@Composable
private fun ConnectivityStamp(modifier: Modifier = Modifier, visible: Boolean) {
    // Emits nothing when hidden, leaving the actions slot empty; the screen makes it visible only
    // for a network error while stories are shown.
    if (!visible) return
    Text(
        "Offline",
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(redSurface)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = redBear,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
