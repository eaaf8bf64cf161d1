/*
 * Renders the trade journal held in JournalViewModel's uiState. Below a top bar with back and add
 * buttons, one keyed lazy list shows stats, a retry line, month and filter chips, an equity line,
 * emotion notes and the filtered trades. Month and filter taps only call the view model, which
 * publishes the state this screen reads back. The add button flips the local showAdd flag, which
 * opens a bottom sheet holding the entry form. The form checks its fields, works out P&L from the
 * side and calls addJournalEntry, and it closes the sheet only when the save callback reports
 * success.
 */
package `in`.evrivik.app.presentation.screens.journal

// Not JournalScreen.kt: the Compose compiler would name that file's lambda holder
// ComposableSingletons$JournalScreenKt, the object ComposableSingletonsJournalScreenKt.kt declares.

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

import `in`.evrivik.app.data.models.JournalTrade
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenDeep
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/** "2025-09" as "Sep 2025"; a key that isn't a year-month is shown as given. */
internal fun monthLabel(key: String): String =
    runCatching { YearMonth.parse(key).format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)) }.getOrDefault(key)

/**
 * Always signed, with "+" for zero and gains, grouping commas and no decimals: -1234.6 gives
 * "-₹1,235" and 0.0 gives "+₹0". A value of -0.4 gives "-₹0", because the sign is taken before
 * rounding.
 */
private fun money(v: Double) = (if (v < 0) "-" else "+") + "₹" + String.format(Locale.ENGLISH, "%,.0f", kotlin.math.abs(v))

/**
 * Trade journal: headline stats, month chips, filters, equity line, emotion patterns and the
 * trades; the + button opens the entry form.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JournalScreen(
    onNavigateBack: () -> Unit,
    viewModel: JournalViewModel = hiltViewModel(),
) {
    // Read through a delegate in the screen body, so any change to the journal state recomposes
    // this whole function.
    val state by viewModel.uiState.collectAsState()
    // Held with remember, so an open form is closed when the activity is recreated.
    var showAdd by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth().background(bgSurface).statusBarsPadding().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back", tint = textPrimary) }
                Text("Trade Journal", Modifier.weight(1f), color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
                // Opens the entry sheet, which is drawn after the Scaffold.
                IconButton(onClick = { showAdd = true }) { Icon(Icons.Outlined.Add, "Add journal entry", tint = bluePrimary) }
            }
        },
        containerColor = bgPage,
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Keys must be unique across the whole list: the fixed names, the prefixed emotion
            // keys and the trade ids together. A duplicate key makes LazyColumn throw.
            item(key = "stats") {
                // toInt cuts the rates rather than rounding them, so a win rate of 66.7 shows as
                // 66%.
                Text(
                    "Net ${money(state.netPnl)} · ${state.totalEntries} trades · ${state.winsCount}W/${state.lossesCount}L · " +
                        "win ${state.winRate.toInt()}% · plan ${state.planAdherencePct.toInt()}% · streak ${state.currentStreak} (best ${state.longestStreak})",
                    color = textPrimary, fontSize = 12.sp, fontFamily = plusJakartaSans,
                )
            }
            // Tapping the error clears it first and then asks for a reload, so a new failure shows
            // a fresh message.
            state.errorMessage?.let { message ->
                item(key = "error") {
                    Text("$message Tap to retry.", Modifier.clickable { viewModel.dismissError(); viewModel.refresh() }, color = redBear, fontSize = 12.sp)
                }
            }
            if (state.availableMonths.isNotEmpty()) {
                item(key = "months") {
                    // The chip builder is made once per composition of this item, then called with
                    // the row's item scope and each month index.
                    val chip = JournalMonthItemContent(state.availableMonths, state.selectedMonth, viewModel::selectMonth)
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { items(state.availableMonths.size) { chip(this, it) } }
                }
            }
            item(key = "filters") {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // One chip per filter, in enum order. A tap only asks the view model; the
                    // highlight moves when a changed selectedFilter comes back.
                    JournalFilter.entries.forEach { f ->
                        FilterChip(selected = state.selectedFilter == f, onClick = { viewModel.selectFilter(f) }, label = { Text(f.label) })
                    }
                }
            }
            // Points are joined in list order with arrows, each shown as its day label and signed
            // amount, so two points read like "Equity: <day> +₹500 → <day> -₹200".
            if (state.equityPoints.isNotEmpty()) {
                item(key = "equity") {
                    Text(
                        "Equity: " + state.equityPoints.joinToString(" → ") { "${it.dayLabel} ${money(it.equity)}" },
                        color = textSub, fontSize = 11.sp, fontFamily = plusJakartaSans,
                    )
                }
            }
            // Keyed by emotion, so each emotion may appear only once in emotionStats.
            items(state.emotionStats, key = { "emotion_${it.emotion}" }) { e ->
                Text("${e.emoji} ${e.emotion} · ${e.guidance}", color = textSub, fontSize = 11.sp, fontFamily = plusJakartaSans)
            }
            // The empty hint is followed by whatever filteredTrades still holds; it does not
            // replace the trades list.
            if (state.isEmpty) {
                item(key = "empty") { Text("No journal entries yet. Tap + to log a trade.", color = textMuted, fontSize = 12.sp) }
            }
            items(state.filteredTrades, key = { it.id }) { JournalTradeRow(it) }
        }
    }

    if (showAdd) {
        ModalBottomSheet(onDismissRequest = { showAdd = false }, containerColor = bgSurface) {
            // The form's fields live inside the sheet content, so closing the sheet discards them
            // and the next open starts blank.
            JournalEntryForm(viewModel) { showAdd = false }
        }
    }
}

@Composable
private fun JournalTradeRow(trade: JournalTrade) {
    Row(Modifier.fillMaxWidth().background(bgSurface, RoundedCornerShape(8.dp)).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("${trade.symbol} · ${trade.direction}", color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
            // Lessons are appended after a dot whenever they are not null, so an empty string
            // still adds the separator.
            Text(
                "${trade.timeAgo} · ${trade.preEmotionEmoji}→${trade.postEmotionEmoji}" + (trade.lessons?.let { " · $it" } ?: ""),
                color = textMuted, fontSize = 10.5.sp, fontFamily = plusJakartaSans, maxLines = 2,
            )
        }
        // A missing P&L shows OPEN in green, because null counts as 0.0 in the colour test and
        // only negatives turn red.
        Text(trade.pnl?.let { money(it) } ?: "OPEN", color = if ((trade.pnl ?: 0.0) < 0) redBear else greenDeep, fontSize = 13.sp, fontFamily = plusJakartaSans)
    }
}

/** Entry form: symbol, side, prices, quantity, emotions, plan flag and notes. */
@Composable
private fun JournalEntryForm(viewModel: JournalViewModel, onDone: () -> Unit) {
    var symbol by remember { mutableStateOf("") }
    // Defaults are the BUY side, quantity "1" and plan followed. Price and quantity fields stay
    // raw text until Save.
    var direction by remember { mutableStateOf("BUY") }
    var entry by remember { mutableStateOf("") }
    var exit by remember { mutableStateOf("") }
    var qty by remember { mutableStateOf("1") }
    var preEmotion by remember { mutableStateOf("") }
    var postEmotion by remember { mutableStateOf("") }
    var followedPlan by remember { mutableStateOf(true) }
    var notes by remember { mutableStateOf("") }
    // Holds either a validation message or the save failure text; Save recomputes it on every tap.
    var formError by remember { mutableStateOf<String?>(null) }
    val decimal = KeyboardOptions(keyboardType = KeyboardType.Decimal)

    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Log a trade", color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        OutlinedTextField(symbol, { symbol = it }, Modifier.fillMaxWidth(), label = { Text("Symbol") }, singleLine = true)
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The side chips set direction, which decides the sign of the P&L at Save.
            listOf("BUY", "SELL").forEach { side ->
                FilterChip(selected = direction == side, onClick = { direction = side }, label = { Text(side) })
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            OutlinedTextField(entry, { entry = it }, Modifier.weight(1f), label = { Text("Entry") }, singleLine = true, keyboardOptions = decimal)
            OutlinedTextField(exit, { exit = it }, Modifier.weight(1f), label = { Text("Exit") }, singleLine = true, keyboardOptions = decimal)
            // A blank or unparsable quantity is not reported, because Save falls back to 1.0.
            OutlinedTextField(qty, { qty = it }, Modifier.weight(1f), label = { Text("Qty") }, singleLine = true, keyboardOptions = decimal)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            OutlinedTextField(preEmotion, { preEmotion = it }, Modifier.weight(1f), label = { Text("Feeling before") }, singleLine = true)
            OutlinedTextField(postEmotion, { postEmotion = it }, Modifier.weight(1f), label = { Text("Feeling after") }, singleLine = true)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(followedPlan, { followedPlan = it })
            Text("Followed my plan", color = textSub, fontSize = 12.sp, fontFamily = plusJakartaSans)
        }
        OutlinedTextField(notes, { notes = it }, Modifier.fillMaxWidth(), label = { Text("Notes / lessons") })
        formError?.let { Text(it, color = redBear, fontSize = 11.sp, fontFamily = plusJakartaSans) }
        Button(
            onClick = {
                val e = entry.toDoubleOrNull()
                val x = exit.toDoubleOrNull()
                val q = qty.toDoubleOrNull() ?: 1.0
                formError = when {
                    // The symbol is checked first, so with every field blank only the symbol
                    // message shows.
                    symbol.isBlank() -> "Enter the symbol you traded."
                    e == null || x == null -> "Enter both the entry and the exit price."
                    else -> null
                }
                if (formError == null && e != null && x != null) {
                    // P&L follows the side: a SELL gains when the exit is below the entry.
                    val pnl = (if (direction == "SELL") e - x else x - e) * q
                    // Worked P&L: entry 100, exit 110 and qty 5 give 50 on BUY and -50 on SELL.
                    // The symbol is trimmed, while emotions and notes go as typed. The sheet
                    // closes only when the callback reports ok; a failure keeps the form filled
                    // and shows an error.
                    viewModel.addJournalEntry(
                        symbol.trim(), e, x, direction, pnl, null, preEmotion, postEmotion, followedPlan, notes,
                    ) { ok -> if (ok) onDone() else formError = "Couldn't save the entry. Try again." }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = bluePrimary),
            content = `ComposableSingletons$JournalScreenKt`.saveEntryButtonLabel,
        )
    }
}
