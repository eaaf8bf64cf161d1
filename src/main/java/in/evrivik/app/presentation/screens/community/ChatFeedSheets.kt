/*
 * Supplies the bodies of the chat screen's bottom sheets: the desk's open studies, its paper book,
 * the watchlist with search, the attachment choices and the message actions. Three text styles at
 * the top are shared by all of them for titles, row titles and captions. The open-studies list
 * keeps its own copy of the positions together with a selected index, the id of the row slid open
 * and a feedback line, and each swipeable card reads and reports through these. The watchlist
 * sheet switches between the saved symbols and the search results according to whether its query
 * is blank, and both lists draw their rows through the same private scrip line.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.OpenPosition
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * These three styles are shared by every sheet here, so changing one restyles all of them
 * together.
 */
private val sheetTitle = TextStyle(color = textPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
private val rowTitle = TextStyle(color = textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
private val rowCaption = TextStyle(color = textSub, fontSize = 12.sp, fontFamily = plusJakartaSans)

/** A soft shadow that lifts a floating control off the content behind it. */
internal fun Modifier.floatingChrome(shape: Shape): Modifier = shadow(6.dp, shape)

/**
 * Zero and positive values get a "+" prefix, so 0.0 shows as "+" followed by formatINR(0.0).
 * Negative values get no prefix here.
 */
private fun pnlText(value: Double): String = (if (value >= 0) "+" else "") + formatINR(value)

/**
 * The desk's open studies; tapping one selects it, swiping it left shows its detail and close
 * actions.
 */
@Composable
internal fun ColumnScope.ActiveTradesBottomSheetContent(positions: List<OpenPosition>) {
    // The local list is a mutable copy remembered against `positions`. A new positions list from
    // state replaces it along with any local removals.
    val activeTradesList = remember(positions) { mutableStateListOf(*positions.toTypedArray()) }
    val selectedTradeIndex = remember { mutableIntStateOf(0) }
    // Holds the key of the single row that is slid open. Setting another key closes the previous
    // row through its isOpen flag.
    val openedRowId = remember { mutableStateOf<String?>(null) }
    val actionFeedbackMessage = remember { mutableStateOf<String?>(null) }
    // The count in the title is taken from the local list, so it follows local changes.
    Text("Live studies · ${activeTradesList.size}", style = sheetTitle, modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp))
    actionFeedbackMessage.value?.let { Text(it, style = rowCaption.copy(color = bluePrimary), modifier = Modifier.padding(horizontal = 20.dp)) }
    if (activeTradesList.isEmpty()) Text("No open studies on this desk", style = rowCaption, modifier = Modifier.padding(20.dp))
    val itemContent = rememberActiveTradeItemContent(activeTradesList.toList(), activeTradesList, selectedTradeIndex, openedRowId, actionFeedbackMessage)
    LazyColumn(Modifier.fillMaxWidth().heightIn(max = 480.dp)) {
        // Each row is keyed on the position id, or on the instrument name when the id is blank.
        // This is the same fallback the card uses for its own state.
        items(count = activeTradesList.size, key = { activeTradesList[it].id.ifBlank { activeTradesList[it].instrumentName } }) { index -> itemContent(this, index) }
    }
}

/** One open study that slides left to reveal Detail and Close; a tap selects it. */
@Composable
internal fun SwipeableTradeCard(
    t: OpenPosition,
    isActive: Boolean,
    isOpen: Boolean,
    onClose: (String?) -> Unit,
    onOpen: () -> Unit,
    onAction: (OpenPosition) -> Unit,
    onDetail: (OpenPosition) -> Unit,
) {
    // This key ties the slide offset and the gesture handler to the position, so a recycled row
    // does not keep another position's slide.
    val stableKey = t.id.ifBlank { t.instrumentName }
    // The tray width is converted to pixels once for the current density. It is both the drag
    // limit and the width of the revealed buttons.
    val trayWidthPx = with(LocalDensity.current) { 150.dp.toPx() }
    val offsetX = remember(stableKey) { Animatable(0f) }
    val scope = rememberCoroutineScope()
    // Another row opening (or a selection) closes this one.
    LaunchedEffect(isOpen) { if (!isOpen && offsetX.value != 0f) settleRow({}, offsetX) }
    Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        // The Detail and Close buttons sit behind the card, aligned right, and are revealed as the
        // card's offset goes negative.
        Row(Modifier.matchParentSize(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { scope.launch { openRowAndAddMore(onClose, offsetX, onDetail, t) } }) { Text("Detail") }
            TextButton(onClick = { scope.launch { openRowAndCloseTrade(onClose, offsetX, onAction, t) } }) { Text("Close", color = redBear) }
        }
        // The card moves by the animated offset rounded to whole pixels. The swipe handler is
        // attached before clickable, so taps still select the row while horizontal drags move it.
        Row(
            Modifier.offset { IntOffset(offsetX.value.roundToInt(), 0) }.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                .background(if (isActive) bluePrimary.copy(alpha = 0.08f) else bgSurface)
                .pointerInput(stableKey) {
                    detectHorizontalDragGestures(
                        onDragEnd = { scope.launch { settleSwipe(offsetX, trayWidthPx, onClose, stableKey) } },
                    ) { _, dragAmount ->
                        scope.launch { snapSwipeOffset(offsetX, (offsetX.value + dragAmount).coerceIn(-trayWidthPx, 0f)) }
                    }
                }
                .clickable(onClick = onOpen).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text("${t.direction} ${t.instrumentName}", style = rowTitle)
                Text("Entry ${formatINR(t.entryPrice, 2)} · T ${formatINR(t.targetPrice, 2)} · SL ${formatINR(t.slPrice, 2)}", style = rowCaption)
            }
            // A P&L of exactly zero is shown in the bullish colour.
            Text(pnlText(t.livePnl), style = TextStyle(color = if (t.livePnl >= 0) greenBull else redBear, fontSize = 13.sp, fontFamily = jetBrainsMono))
        }
    }
}

/** The desk's paper book: its return and open studies, and the way to the desk's page. */
@Composable
internal fun ColumnScope.DeskPortfolioBottomSheetContent(
    displayName: String,
    channelId: String,
    activePositions: List<OpenPosition>,
    totalReturnPct: Double,
    onDismiss: () -> Unit,
    onOpenFundChannel: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
        // When the display name is blank, the channel id is shown as the title.
        Text(displayName.ifBlank { channelId }, style = sheetTitle)
        Text("Total return ${formatPct(totalReturnPct)}", style = rowCaption.copy(color = if (totalReturnPct >= 0) greenBull else redBear))
        Spacer(Modifier.size(8.dp))
        activePositions.forEach { p ->
            Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                Text("${p.direction} ${p.instrumentName}", style = rowTitle, modifier = Modifier.weight(1f))
                Text(pnlText(p.livePnl), style = TextStyle(color = if (p.livePnl >= 0) greenBull else redBear, fontSize = 13.sp, fontFamily = jetBrainsMono))
            }
        }
        // The positions list is drawn with a plain forEach, not lazily, so every row is composed
        // at once.
        if (activePositions.isEmpty()) Text("No open positions", style = rowCaption)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onDismiss) { Text("Close") }
            TextButton(onClick = onOpenFundChannel) { Text("Open desk page") }
        }
    }
}

/** The thin line between two watchlist rows. */
@Composable
internal fun WatchlistRowDivider() = HorizontalDivider(Modifier.padding(horizontal = 20.dp), thickness = 0.6.dp, color = strokeSoft)

/**
 * This row is shared by saved symbols and search results. The price and the change each appear
 * only when present, and the caller's trailing content is drawn at the end.
 */
@Composable
private fun ScripLine(scrip: ChatFeedViewModel.DeskScrip, modifier: Modifier, trailing: @Composable () -> Unit) {
    Row(modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(scrip.symbol, style = rowTitle)
            if (scrip.name.isNotBlank()) Text(scrip.name, style = rowCaption, maxLines = 1)
        }
        scrip.ltp?.let { Text(formatINR(it, 2), style = TextStyle(color = textPrimary, fontSize = 13.sp, fontFamily = jetBrainsMono)) }
        scrip.changePct?.let { Text(" ${formatPct(it)}", style = TextStyle(color = if (it >= 0) greenBull else redBear, fontSize = 12.sp, fontFamily = jetBrainsMono)) }
        trailing()
    }
}

/** A watchlist symbol; tapping it shows its actions (trade actions only for the owner). */
@Composable
internal fun WatchlistScripRow(
    scrip: ChatFeedViewModel.DeskScrip,
    expanded: Boolean,
    showTradeActions: Boolean,
    onToggle: () -> Unit,
    onBuy: () -> Unit,
    onSell: () -> Unit,
    onPostIdea: () -> Unit,
    onRemove: () -> Unit,
) {
    Column {
        // Tapping the line toggles whether the action row below it is shown.
        ScripLine(scrip, Modifier.clickable(onClick = onToggle)) {}
        if (expanded) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.End) {
                // Buy, Sell and Post study are gated by showTradeActions, but Remove is shown to
                // everyone who can expand a row.
                if (showTradeActions) {
                    TextButton(onClick = onBuy) { Text("Buy", color = greenBull) }
                    TextButton(onClick = onSell) { Text("Sell", color = redBear) }
                    TextButton(onClick = onPostIdea) { Text("Post study") }
                }
                TextButton(onClick = onRemove) { Text("Remove", color = textMuted) }
            }
        }
    }
}

/** A search result with its Add action, or a mark when it is already listed. */
@Composable
internal fun WatchlistSearchScripRow(scrip: ChatFeedViewModel.DeskScrip, inList: Boolean, onAdd: () -> Unit) {
    ScripLine(scrip, Modifier) {
        // A symbol already in the list shows a plain "Added" mark in place of the Add button, so
        // it cannot be added twice from here.
        if (inList) Text("  Added", style = rowCaption)
        else TextButton(onClick = onAdd) { Text("Add") }
    }
}

/** The desk watchlist with a search to add symbols. */
@Composable
internal fun ColumnScope.DeskWatchlistSheetContent(
    holdings: List<ChatFeedViewModel.DeskScrip>,
    results: List<ChatFeedViewModel.DeskScrip>,
    isOwner: Boolean,
    onSearch: (String) -> Unit,
    onTrade: (ChatFeedViewModel.DeskScrip, String) -> Unit,
    onPostIdea: (ChatFeedViewModel.DeskScrip) -> Unit,
    onAdd: (ChatFeedViewModel.DeskScrip) -> Unit,
    onRemove: (ChatFeedViewModel.DeskScrip) -> Unit,
) {
    // The query stays local to the sheet, and every keystroke is passed to onSearch immediately.
    var query by remember { mutableStateOf("") }
    // Only one symbol's action row is expanded at a time.
    val expandedSymbol = remember { mutableStateOf<String?>(null) }
    Text("Desk watchlist", style = sheetTitle, modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp))
    OutlinedTextField(
        value = query,
        onValueChange = { query = it; onSearch(it) },
        placeholder = { Text("Search a symbol to add") },
        singleLine = true,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
    )
    // A blank or whitespace-only query shows the saved holdings, and any other query shows the
    // search results. The empty message below changes to match.
    val showResults = query.isNotBlank()
    val list = if (showResults) results else holdings
    // Holding symbols are uppercased into a set, which the search rows use to mark symbols that
    // are already listed.
    val tracked = holdings.map { it.symbol.uppercase() }.toSet()
    val holdingItem = WatchlistHoldingItemContent(list, isOwner, { onTrade(it, "BUY") }, { onTrade(it, "SELL") }, onPostIdea, onRemove, expandedSymbol)
    val searchItem = WatchlistSearchItemContent(list, tracked, onAdd)
    if (list.isEmpty()) Text(if (showResults) "No match" else "No symbols yet", style = rowCaption, modifier = Modifier.padding(20.dp))
    LazyColumn(Modifier.fillMaxWidth().heightIn(max = 420.dp)) {
        if (showResults) {
            // Result keys start with "r_" and holding keys with "h_", so switching between the two
            // lists never reuses a row keyed for the other.
            items(list.size, key = WatchlistSearchItemKey({ _, s -> "r_" + (s as ChatFeedViewModel.DeskScrip).symbol }, list), contentType = WatchlistSearchItemContentType(list)) { searchItem(this, it) }
        } else {
            items(list.size, key = WatchlistHoldingItemKey({ _, s -> "h_" + (s as ChatFeedViewModel.DeskScrip).symbol }, list), contentType = WatchlistHoldingItemContentType(list)) { holdingItem(this, it) }
        }
    }
}

/** The attachment choices of the composer. */
@Composable
internal fun ColumnScope.AttachmentSheetContent(actions: List<AttachmentAction>) {
    Text("Share to the desk", style = sheetTitle, modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp))
    // The rows are drawn in the order the caller gives, and each click runs only that action's own
    // callback.
    actions.forEach { a ->
        Row(
            Modifier.fillMaxWidth().clickable(onClick = a.onClick).padding(horizontal = 20.dp, vertical = 12.dp)
                .then(if (a.emphasized) Modifier.background(a.tint.copy(alpha = 0.06f)) else Modifier),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(36.dp).clip(CircleShape).background(a.tint.copy(alpha = 0.12f)), contentAlignment = Alignment.Center) {
                Icon(a.icon, contentDescription = null, tint = a.tint, modifier = Modifier.size(18.dp))
            }
            Spacer(Modifier.width(12.dp))
            Column {
                Text(a.label, style = rowTitle)
                Text(a.subtitle, style = rowCaption)
            }
        }
    }
}

/** The actions on a long-pressed message. */
@Composable
internal fun ColumnScope.MessageActionsSheetContent(actions: List<Pair<String, () -> Unit>>, danger: Color = redBear) {
    // Labels beginning with "Report" or "Block" are drawn in the danger colour. This matches
    // "Report message" and "Block …", which the chat screen builds for this sheet.
    actions.forEach { (label, onClick) ->
        Text(
            label,
            style = rowTitle.copy(color = if (label.startsWith("Report") || label.startsWith("Block")) danger else textPrimary),
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 14.dp),
        )
    }
}
