/*
 * Renders one desk's chat screen: it collects the view model's state, turns its messages into a
 * newest-first list of day separators and messages, and draws them in a bottom-anchored list that
 * asks for older pages as its far end scrolls into view. All sheets and dialogs are driven by
 * local flags or target messages held in remembered state. Buttons set those values and each
 * dismiss clears them, so whichever are set are drawn over the scaffold. Message actions go from a
 * long-press target to the actions sheet, then to the report or block dialog, and each step clears
 * the one before it.
 */
package `in`.evrivik.app.presentation.screens.community

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Article
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.Poll
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.domain.fund.deskChatPolicy
import `in`.evrivik.app.presentation.components.ReportReason
import `in`.evrivik.app.presentation.components.study.StudyTrackingSheet
import `in`.evrivik.app.presentation.components.study.studySnapshot
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import kotlinx.coroutines.launch

/** Oldest-first messages grouped by day, then reversed for the bottom-up feed. */
private fun feedItems(messages: List<FeedMessage>, blocked: Set<String>): List<FeedItem> {
    // Authors in the blocked set are dropped, but a message with a blank authorId is always kept.
    // Sorting compares createdAt as strings, so the order is chronological only when every
    // timestamp has the same format.
    val visible = messages.filterNot { it.authorId.isNotBlank() && it.authorId in blocked }.sortedBy { it.createdAt }
    val items = mutableListOf<FeedItem>()
    // Remembers the day of the last separator so that only the first message of each day adds one.
    var lastDay: String? = null
    visible.forEach { m ->
        val day = m.createdAt.take(10)
        // A separator is added only when the first ten characters look like a date (a dash at
        // index 4). A message whose timestamp is shorter or otherwise shaped gets no separator and
        // leaves lastDay unchanged.
        if (day.length == 10 && day[4] == '-' && day != lastDay) {
            items += FeedItem.Separator(getDateSeparatorLabel(day))
            lastDay = day
        }
        items += FeedItem.Message(m)
    }
    // The list is reversed because the LazyColumn uses reverseLayout, which draws index 0 at the
    // bottom. Oldest-first [Sep(A), m1, m2, Sep(B), m3] becomes [m3, Sep(B), m2, m1, Sep(A)], so
    // the newest message sits at the bottom and each separator is drawn above its day's messages.
    return items.asReversed()
}

/**
 * A desk's chat: the live feed, the composer dock with its sheets (studies, paper book, watchlist,
 * trade order, attachments, polls, market cards, rich posts), threads, message actions with
 * report and block, and study tracking.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatFeedScreen(
    communityId: String,
    onBack: () -> Unit,
    onNavigateToFundInfo: (String, String, Boolean, Int) -> Unit,
    onNavigateToIdeaDetail: (String, Boolean) -> Unit,
    onNavigateToPostIdea: (String) -> Unit,
    onNavigateToHoldings: () -> Unit,
    onNavigateToStockDetail: (String) -> Unit,
    onNavigateToScreener: () -> Unit,
    onNavigateToHeatmap: (String) -> Unit,
    viewModel: ChatFeedViewModel = hiltViewModel(),
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    val mentionStocks = viewModel.mentionStocks.collectAsStateWithLifecycle()
    // Until the pinned flow emits, the list starts empty, so no pin banner shows on the first
    // frame.
    val pinned by viewModel.pinnedMessages.collectAsState(initial = emptyList())
    // A blank communityId falls back to the view model's fundId. Every navigation and
    // study-posting call below uses this resolved id.
    val fundId = communityId.ifBlank { viewModel.fundId }
    // The policy is rebuilt on every recomposition from the current owner flag and chat mode, so a
    // change in either reaches the feed and composer at once.
    val chatPolicy = deskChatPolicy(state.value.isOwner, state.value.chatMode)
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val listState = rememberLazyListState()
    val scrollToTop = rememberChatFeedScrollToTop(listState)

    val selectedChart = remember { mutableStateOf<Uri?>(null) }
    val composerEditorState = remember {
        mutableStateOf(RichTextEditorState(textFieldValue = TextFieldValue(""), activeFormats = emptySet(), isToolbarVisible = false, titleText = ""))
    }
    val activeTable = remember { mutableStateOf<WysiwygTableData?>(null) }
    val showActiveTradesSheet = remember { mutableStateOf(false) }
    val showPortfolioSheet = remember { mutableStateOf(false) }
    val showTradeOrderSheet = remember { mutableStateOf(false) }
    // The symbol and direction a watchlist row's Buy or Sell opens the order sheet with.
    val tradePick = remember { mutableStateOf("" to "BUY") }
    val showWatchlistSheet = remember { mutableStateOf(false) }
    val isArticleExpanded = remember { mutableStateOf(false) }
    val showAttachmentSheet = remember { mutableStateOf(false) }
    val showPollComposerSheet = remember { mutableStateOf(false) }
    val showMarketCardSheet = remember { mutableStateOf(false) }
    val moderationTarget = remember { mutableStateOf<FeedMessage?>(null) }
    val reportTarget = remember { mutableStateOf<FeedMessage?>(null) }
    val blockTarget = remember { mutableStateOf<FeedMessage?>(null) }
    val pendingTrackingStudy = remember { mutableStateOf<FeedMessage?>(null) }
    // A cancelled pick returns null, which leaves any chart chosen earlier in place.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) selectedChart.value = uri }

    CollectChatSnackbarEvents(viewModel, snackbarHostState)

    // The list is rebuilt only when the messages or the blocked set change, not on every
    // recomposition.
    val items = remember(state.value.messages, state.value.blockedUserIds) { feedItems(state.value.messages, state.value.blockedUserIds) }
    // The feed's study links open the idea, on its activation tab when the message says it ran.
    val openIdea: (String, String) -> Unit = { ideaId, messageId ->
        val message = state.value.messages.firstOrNull { it.id == messageId && it.linkedIdeaId != null }
        if (message != null) NavigateToLinkedIdeaAction(message, onNavigateToIdeaDetail)() else onNavigateToIdeaDetail(ideaId, false)
    }
    val itemContent = ChatFeedItemContent(
        items, items, state, chatPolicy, viewModel, scope, snackbarHostState, onNavigateToStockDetail, onNavigateToHoldings,
        openIdea, onNavigateToScreener, onNavigateToHeatmap, moderationTarget, pendingTrackingStudy,
    )
    val composer = ChatFeedScreenContent(
        chatPolicy, state, onNavigateToFundInfo, fundId, { imagePicker.launch("image/*") }, onNavigateToPostIdea, viewModel,
        selectedChart, composerEditorState, activeTable, mentionStocks, showActiveTradesSheet, showPortfolioSheet,
        showTradeOrderSheet, showWatchlistSheet, isArticleExpanded, scope, context, showAttachmentSheet, showPollComposerSheet,
    )
    // derivedStateOf recomposes only when the boolean flips, not on every scroll frame. The button
    // appears once index 5 or higher is the first visible item, meaning at least five items lie
    // below the viewport on the newest side.
    val showScrollToTop by remember { derivedStateOf { listState.firstVisibleItemIndex > 4 } }

    Scaffold(
        containerColor = bgSurface,
        topBar = {
            Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                // Tapping the title block and tapping the info icon make the same call, with 0 as
                // the last argument.
                Column(Modifier.weight(1f).clickable { onNavigateToFundInfo(fundId, state.value.fundName, state.value.isOwner, 0) }) {
                    Text(state.value.fundName.ifBlank { "Desk chat" }, style = TextStyle(color = textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    if (state.value.expertName.isNotBlank()) Text(state.value.expertName, style = TextStyle(color = textSub, fontSize = 12.sp))
                }
                IconButton(onClick = { onNavigateToFundInfo(fundId, state.value.fundName, state.value.isOwner, 0) }) { Icon(Icons.Outlined.Info, contentDescription = "Desk info") }
            }
        },
        bottomBar = { composer() },
        snackbarHost = { ChatFeedSnackbarHost(snackbarHostState) },
        floatingActionButton = {
            if (showScrollToTop) {
                SmallFloatingActionButton(onClick = { scope.launch { scrollToTop() } }) { Icon(Icons.Outlined.KeyboardArrowDown, contentDescription = "Newest messages") }
            }
        },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            ChatFeedBackground()
            Column(Modifier.fillMaxSize()) {
                // Only the first pinned message is shown. Tapping it opens that message's thread.
                pinned.firstOrNull()?.let { p ->
                    Row(Modifier.fillMaxWidth().clickable { viewModel.openThread(p) }.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Outlined.PushPin, contentDescription = "Pinned", tint = bluePrimary)
                        // For a poll message with no text, the banner shows the poll question
                        // instead.
                        Text(cleanChatText(p.text ?: p.pollQuestion), maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(start = 8.dp))
                    }
                }
                when {
                    // The spinner fills the screen only while nothing is shown yet. Once items
                    // exist, a reload keeps the list on screen.
                    state.value.isLoading && items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                    // The empty check counts items after blocked authors are filtered out, so a
                    // feed made only of blocked posts shows this state. An error replaces the
                    // greeting and adds Retry, which calls load again.
                    items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(state.value.error ?: "No messages yet. Say hello to the desk.", color = textSub)
                            if (state.value.error != null) TextButton(onClick = viewModel::load) { Text("Retry") }
                        }
                    }
                    else -> LazyColumn(Modifier.fillMaxSize(), state = listState, reverseLayout = true) {
                        items(
                            count = items.size,
                            key = { i -> when (val it = items[i]) { is FeedItem.Message -> "m_" + it.msg.id; is FeedItem.Separator -> "d_" + it.label + "_" + i } },
                        ) { index -> itemContent(this, index) }
                        // The loader item comes after every message, so in the reversed layout it
                        // sits at the oldest end.
                        if (state.value.hasMore) {
                            item {
                                // The LaunchedEffect(Unit) runs once each time the loader item
                                // enters composition. Scrolling to the oldest end therefore
                                // requests one more page, and the request repeats only after the
                                // item leaves and comes back.
                                LaunchedEffect(Unit) { viewModel.loadMore() }
                                Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                            }
                        }
                    }
                }
            }
        }
    }

    if (showActiveTradesSheet.value) {
        ModalBottomSheet(onDismissRequest = { showActiveTradesSheet.value = false }, containerColor = bgSurface) {
            ActiveTradesBottomSheetContent(state.value.activePositions)
        }
    }
    if (showPortfolioSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { showPortfolioSheet.value = false },
            containerColor = bgSurface,
            content = deskPortfolioSheetContent(fundId, onNavigateToFundInfo, state, showPortfolioSheet),
        )
    }
    if (showWatchlistSheet.value) {
        ModalBottomSheet(onDismissRequest = { showWatchlistSheet.value = false }, containerColor = bgSurface) {
            DeskWatchlistSheetContent(
                holdings = state.value.deskWatchlist,
                results = state.value.watchlistResults,
                isOwner = state.value.isOwner,
                onSearch = viewModel::searchWatchlist,
                onTrade = { scrip, direction -> tradePick.value = scrip.symbol to direction; showWatchlistSheet.value = false; showTradeOrderSheet.value = true },
                onPostIdea = { showWatchlistSheet.value = false; onNavigateToPostIdea(fundId) },
                onAdd = viewModel::addToWatchlist,
                onRemove = viewModel::removeFromWatchlist,
            )
        }
    }
    if (showTradeOrderSheet.value) {
        // The owner's order goes through the desk's info model, which reads the same fundId.
        val infoViewModel: FundInfoViewModel = hiltViewModel()
        val infoState = infoViewModel.state.collectAsStateWithLifecycle()
        // Dismissing resets the pick to an empty symbol and BUY, so the next time the order sheet
        // opens without a watchlist pick it does not carry the old symbol.
        FundTradeOrderSheet(infoViewModel, infoState.value.isDispatchingTrade, onDismiss = { showTradeOrderSheet.value = false; tradePick.value = "" to "BUY" },
            symbolPick = tradePick.value.first, directionPick = tradePick.value.second)
    }
    // Each choice closes this sheet before starting its own action, so two sheets are never
    // stacked.
    if (showAttachmentSheet.value) {
        val close = { showAttachmentSheet.value = false }
        ModalBottomSheet(onDismissRequest = close, containerColor = bgSurface) {
            AttachmentSheetContent(
                listOfNotNull(
                    AttachmentAction(Icons.Outlined.Image, "Image", "A chart or screenshot", bluePrimary, { close(); imagePicker.launch("image/*") }),
                    AttachmentAction(Icons.Outlined.Poll, "Poll", "Ask the desk a question", Color(0xFF7C3AED), { close(); showPollComposerSheet.value = true }),
                    AttachmentAction(Icons.Outlined.Article, "Rich post", "An article with a table or images", Color(0xFF0EA5E9), { close(); isArticleExpanded.value = true }),
                    if (state.value.isOwner) AttachmentAction(Icons.Outlined.BarChart, "Market card", "Movers, FII/DII, screener or heatmap", Color(0xFF00B386), {
                        // Scans are requested before the market card sheet opens, so it can show
                        // them loading instead of an empty list.
                        close(); viewModel.loadScans(); showMarketCardSheet.value = true
                    }, emphasized = true) else null,
                    if (state.value.isOwner) AttachmentAction(Icons.Outlined.TrendingUp, "Post a study", "Publish a study to the desk", Color(0xFF00B386), { close(); onNavigateToPostIdea(fundId) }) else null,
                ),
            )
        }
    }
    if (showPollComposerSheet.value) {
        PollComposerBottomSheet(
            onDismiss = { showPollComposerSheet.value = false },
            onSubmitPoll = { question, options, allowMultiple, hours ->
                viewModel.sendPoll(question, options, allowMultiple, hours)
                showPollComposerSheet.value = false
            },
        )
    }
    if (showMarketCardSheet.value) {
        // `sent` lives inside this if-block, so it starts as false each time the sheet reopens.
        var sent by remember { mutableStateOf(false) }
        // The effect reruns whenever the sending kind or the error changes. The sheet closes only
        // after a send from this opening has started and the state then shows nothing sending and
        // no error. Before any send, both values are already null, and `sent` keeps the sheet
        // open.
        LaunchedEffect(state.value.sendingMarketCardKind, state.value.marketCardError) {
            if (sent && state.value.sendingMarketCardKind == null && state.value.marketCardError == null) showMarketCardSheet.value = false
        }
        MarketCardSenderSheet(
            scans = state.value.scans,
            scansLoading = state.value.scansLoading,
            sendingKind = state.value.sendingMarketCardKind,
            error = state.value.marketCardError,
            onDismiss = { viewModel.dismissMarketCardError(); showMarketCardSheet.value = false },
            onSend = { kind, scanId, view, indexSlug -> sent = true; viewModel.sendMarketCard(kind, scanId, view, indexSlug) },
        )
    }
    if (isArticleExpanded.value) {
        RichComposerSheet(
            initialMarkdown = composerEditorState.value.textFieldValue.text,
            initialImage = selectedChart.value,
            isSending = state.value.isUploadingImage,
            onDismiss = { isArticleExpanded.value = false },
            onSend = { markdown, imageUris ->
                isArticleExpanded.value = false
                selectedChart.value = null
                composerEditorState.value = composerEditorState.value.copy(textFieldValue = TextFieldValue(""))
                if (imageUris.isEmpty()) viewModel.sendMessage(markdown)
                else scope.launch { imageUris.forEachIndexed { i, uri -> sendChatImage(context, uri, if (i == 0) markdown else "", viewModel) } }
            },
            onAttachClick = { imagePicker.launch("image/*") },
            onClose = { isArticleExpanded.value = false },
        )
    }
    state.value.threadParent?.let { parent ->
        var draft by remember(parent.id) { mutableStateOf("") }
        ModalBottomSheet(onDismissRequest = viewModel::closeThread, containerColor = bgSurface) {
            ThreadBottomSheetContent(
                parent = parent,
                replies = state.value.threadReplies,
                isLoading = state.value.isThreadLoading,
                isSending = state.value.isThreadSending,
                hasMore = state.value.threadCursor != null,
                emptyText = state.value.threadError,
                composerText = draft,
                onComposerChange = { draft = it },
                onSend = { viewModel.sendReply(draft); draft = "" },
                onLoadMore = viewModel::loadReplies,
                onDismiss = viewModel::closeThread,
            )
        }
    }
    // Every action first clears the target, closing this sheet, and then runs its action built
    // from the captured message.
    moderationTarget.value?.let { msg ->
        val close = { moderationTarget.value = null }
        ModalBottomSheet(onDismissRequest = close, containerColor = bgSurface) {
            MessageActionsSheetContent(
                listOfNotNull(
                    "Reply" to { close(); OnReplyAction(chatPolicy, viewModel, msg, scope, snackbarHostState)() },
                    "React 👍" to { close(); ReactAction(viewModel, msg)("👍") },
                    "Open thread" to { close(); OpenThreadAction(viewModel, msg)() },
                    if (msg.sendStatus == "FAILED") "Retry sending" to { close(); RetrySendAction(viewModel, msg)() } else null,
                    if (msg.linkedIdeaId != null) "Open study" to { close(); NavigateToLinkedIdeaAction(msg, onNavigateToIdeaDetail)() } else null,
                    if (msg.linkedIdeaId != null && state.value.isOwner) "Close study" to { close(); CloseLinkedIdeaAction(msg, viewModel)() } else null,
                    "Report message" to { close(); SelectModerationTargetForReport(msg, reportTarget)() },
                    if (msg.authorId.isNotBlank() && msg.authorId != state.value.currentUserId) "Block ${msg.authorName.ifBlank { "this user" }}" to {
                        close(); SelectModerationTargetForBlock(msg, blockTarget)()
                    } else null,
                ),
            )
        }
    }
    reportTarget.value?.let { msg ->
        var reason by remember(msg.id) { mutableStateOf(ReportReason.SPAM) }
        var details by remember(msg.id) { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { reportTarget.value = null },
            title = { Text("Report message") },
            text = {
                Column {
                    ReportReason.entries.forEach { r ->
                        Row(Modifier.fillMaxWidth().clickable { reason = r }, verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = reason == r, onClick = { reason = r })
                            Text(r.label, fontSize = 13.sp)
                        }
                    }
                    OutlinedTextField(value = details, onValueChange = { details = it }, placeholder = { Text("Details (optional)") }, modifier = Modifier.fillMaxWidth())
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    reportTarget.value = null
                    scope.launch {
                        // Blank details are sent as null. A successful result is true for a new
                        // report and false when this message was already reported, and each case
                        // gets its own snackbar.
                        viewModel.report(msg, reason.code, details.ifBlank { null })
                            .onSuccess { fresh -> if (fresh) showReportSubmittedSnackbar(snackbarHostState) else snackbarHostState.showSnackbar("You already reported this message.") }
                            .onFailure { e -> snackbarHostState.showSnackbar(e.message ?: "Report not sent") }
                    }
                }) { Text("Report") }
            },
            dismissButton = { TextButton(onClick = { reportTarget.value = null }) { Text("Cancel") } },
        )
    }
    blockTarget.value?.let { msg ->
        AlertDialog(
            onDismissRequest = { blockTarget.value = null },
            title = { Text("Block ${msg.authorName.ifBlank { "this user" }}?") },
            text = { Text("Their posts are hidden from your feeds on this device.") },
            confirmButton = {
                TextButton(onClick = {
                    blockTarget.value = null
                    viewModel.blockUser(msg)
                    scope.launch { showBlockedUserSnackbar(snackbarHostState, msg) }
                }) { Text("Block") }
            },
            dismissButton = { TextButton(onClick = { blockTarget.value = null }) { Text("Cancel") } },
        )
    }
    pendingTrackingStudy.value?.let { msg ->
        StudyTrackingSheet(
            study = msg.studySnapshot(),
            onDismiss = { pendingTrackingStudy.value = null },
            onConfirm = { pendingTrackingStudy.value = null; viewModel.mirrorIdea(msg) },
        )
    }
}
