/*
 * Lays out the manager console. ManagerDeskScreen collects ManagerDeskViewModel's state, turns its
 * messages into a feed grouped by day, and fills a Scaffold. The bottom bar is DeskComposer, and
 * the list shows the pages strip, the trade book scoped to the selected page and the feed rows.
 * Composer sends and page selection go back to the view model through TransmitComposerReference
 * and SetScopeReference. ManagerBackBar is the top bar shared by the manager screens, and
 * DateSeparatorLabel and AdminBroadcastCard draw the feed's day markers and messages.
 */
package `in`.evrivik.app.presentation.screens.manager

// Not ManagerDeskScreen.kt: the Compose compiler would name that file's lambda holder
// ComposableSingletons$ManagerDeskScreenKt, the object ComposableSingletonsManagerDeskScreenKt.kt declares.

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * The manager console: the pages strip, the open-trade book of the chosen page, the feed of what
 * this session sent, and the composer that posts to the chosen desks. The composer's "/trade"
 * opens the broadcast screen.
 */
@Composable
fun ManagerDeskScreen(
    onBack: () -> Unit,
    onOpenOverview: () -> Unit,
    onOpenBroadcast: () -> Unit,
    viewModel: ManagerDeskViewModel = hiltViewModel(),
) {
    // The State object is kept as well as its value because each feed row is handed uiState
    // itself.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val ui = uiState.value
    val snackbarHostState = remember { SnackbarHostState() }
    // Each toast is shown once and then cleared in the view model after the snackbar is dismissed.
    // A null key leaves the effect idle.
    LaunchedEffect(ui.toastMessage) {
        ui.toastMessage?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearToast()
        }
    }
    // Each day's messages follow a separator with its label; the pair's first value is the row key.
    val feed = ui.messages.groupBy { it.dayLabel }.flatMap { (day, messages) ->
        listOf<Pair<String, DeskFeedEntry>>("day-$day" to DeskFeedEntry.Separator(day)) +
            messages.map { it.id to DeskFeedEntry.Message(it) }
    }

    // DeskComposer remembers its draft and desk keyed on prefillQuote and prefillFundId, so a new
    // prefill from the view model replaces both. The composer's dispatch callback ignores the fund
    // id it gets and simply opens the broadcast screen.
    Scaffold(
        topBar = {
            ManagerBackBar("Manager Desk", onBack, `ComposableSingletons$ManagerDeskScreenKt`.lambda_1) {
                TextButton(onClick = onOpenOverview) { Text("Overview", color = bluePrimary) }
                TextButton(onClick = onOpenBroadcast) { Text("Broadcast", color = bluePrimary) }
            }
        },
        bottomBar = {
            DeskComposer(
                funds = ui.funds,
                totalCopiers = ui.totalReach,
                onSend = TransmitComposerReference(viewModel),
                onOpenDispatch = { onOpenBroadcast() },
                initialText = ui.prefillQuote,
                initialFundId = ui.prefillFundId,
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = bgPage,
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item(key = "desk_pages") {
                // The strip marks the fund in scopedFundId, and its selection goes to
                // SetScopeReference built on the view model. The book below filters by the same
                // scope.
                DeskControlRoom(
                    funds = ui.funds,
                    positions = ui.positions,
                    totalPnl = ui.combinedPnl,
                    openTrades = ui.openCount,
                    pagesWithTrades = ui.activePageCount,
                    selectedFundId = ui.scopedFundId,
                    onSelectPage = SetScopeReference(viewModel),
                )
            }
            item(key = "desk_book") {
                // A null scope shows every position. A scope such as f1 keeps only positions whose
                // fundId is f1.
                DeskTradeBook(ui.positions.filter { ui.scopedFundId == null || it.fundId == ui.scopedFundId }, ui.scopedFundId)
            }
            // Row keys come from the feed pairs, so day keys and message ids must stay unique and
            // distinct, since the list rejects duplicate keys. Because groupBy gathers each
            // label's messages together, one day's rows never interleave with another's.
            items(feed.size, key = { feed[it].first }) { index -> DeskFeedItem(feed, uiState, this, index) }
        }
    }
}

/** The manager screens' top bar: back, the title, then [actions] at the end. */
@Composable
internal fun ManagerBackBar(title: String, onBack: () -> Unit, backIcon: @Composable () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    Row(
        modifier = Modifier.fillMaxWidth().statusBarsPadding().background(bgSurface).padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack, content = backIcon)
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = textPrimary,
            style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans),
        )
        // The title takes the remaining width, which pushes these actions to the end of the row.
        actions()
    }
}

/** The day label between feed days. */
@Composable
internal fun DateSeparatorLabel(label: String) {
    Box(Modifier.fillMaxWidth().padding(vertical = 4.dp), contentAlignment = Alignment.Center) {
        Text(
            label,
            modifier = Modifier.clip(RoundedCornerShape(100.dp)).background(bgSubtle).padding(horizontal = 10.dp, vertical = 3.dp),
            color = textMuted,
            style = TextStyle(fontSize = 8.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, letterSpacing = 0.6.sp),
        )
    }
}

/**
 * One sent message: its kind and urgency, the pages it went to (by name from [funds]), its text,
 * the signal levels or trigger it carries, its reach and the per-page result once sending ends.
 */
@Composable
internal fun AdminBroadcastCard(message: ManagerFeedMessage, funds: List<ManagedFund>) {
    // allPages overrides the id list. An id with no matching fund falls back to the raw id instead
    // of being dropped.
    val pages = if (message.allPages) "All pages" else
        message.recipientFundIds.joinToString { id -> funds.find { it.fund.id == id }?.fund?.name ?: id }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(bgSurface)
            .border(0.8.dp, if (message.urgency == "CRITICAL") redBear else strokeSoft, RoundedCornerShape(10.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TinyLabel("${message.kind} · ${message.urgency}", modifier = Modifier.weight(1f))
            TinyLabel(message.timeLabel)
        }
        TinyLabel("TO $pages")
        Text(message.text, color = textPrimary, style = TextStyle(fontSize = 12.sp, fontFamily = plusJakartaSans, lineHeight = 17.sp))
        // The signal line appears only when signalSymbol is set. A missing direction prints as
        // empty, and each missing level goes through moneyOrDash with the rupee sign passed in.
        message.signalSymbol?.let { symbol ->
            MonoValue(
                "$symbol ${message.signalDirection.orEmpty()} · E ${message.signalEntry.moneyOrDash("₹")} · T1 ${message.signalT1.moneyOrDash("₹")} · SL ${message.signalSl.moneyOrDash("₹")}",
                size = 10,
            )
        }
        message.triggerCode?.let { MonoValue("$it · SEVERITY ${message.severity}", redBear, 10) }
        Row {
            // Telegram reach is added only when the message included Telegram. For example, 1200
            // copiers and 300 Telegram give "1200 COPIERS + 300 TELEGRAM".
            TinyLabel("${message.reachCopiers} COPIERS" + (if (message.includeTelegram) " + ${message.telegramReach} TELEGRAM" else ""), modifier = Modifier.weight(1f))
            // deliveryNote wins when present. Otherwise a positive parityMs shows as milliseconds,
            // and zero or below shows "sending…".
            TinyLabel(message.deliveryNote ?: if (message.parityMs > 0) "${message.parityMs}ms" else "sending…", color = textSub)
        }
    }
}
