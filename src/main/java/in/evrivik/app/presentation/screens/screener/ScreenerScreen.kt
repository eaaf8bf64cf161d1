/*
 * Renders the screener as one lazy list whose items follow the view model's state. With no active
 * preset, it shows filters and coverage, then loading placeholders, an error, an empty message or
 * one card per preset. With an active preset, it shows the run in progress, the run's error, or
 * its header, note, results and footer. The item builders receive the view model, and the list
 * redraws whenever uiState changes. Outside the list, a bottom sheet shows the quick-view row, and
 * its button hands that symbol to onStockClick.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import `in`.evrivik.app.data.models.PresetCoverageDto
import `in`.evrivik.app.data.models.PresetRunResultDto
import `in`.evrivik.app.data.models.PresetRunRowDto
import `in`.evrivik.app.data.models.ScreenerPresetDto
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextSub
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textPrimary

/** Screener palette: the theme's tokens under the names this screen uses. */
internal val ScrAccent = BluePrimary
/**
 * Amber marks things that need attention: the badge on non-free tiers, the list of missing inputs
 * and the awaiting-data card.
 */
internal val ScrAmber = AmberWarn
internal val ScrGreen = GreenBull
internal val ScrRaised = BgSubtle
internal val ScrTextSub = TextSub
internal val ScrTextMut = TextMuted

/**
 * Screener: the preset library (filters, coverage, presets) until a preset runs, then that run
 * (header, note, matches or the reason there are none). A result opens its quick view, and the
 * quick view opens the stock through [onStockClick].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenerScreen(
    onBack: () -> Unit,
    onStockClick: (String) -> Unit,
    viewModel: ScreenerViewModel = hiltViewModel(),
) {
    // collectAsState keeps a State, so the screen recomposes on each new uiState. s is the
    // snapshot read in this pass, while state itself is handed to the items that read it on their
    // own.
    val state = viewModel.uiState.collectAsState()
    val s = state.value
    val cs = ComposableSingletonsScreenerScreenKt
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(s.activePreset?.name ?: "Screener", fontFamily = plusJakartaSans, fontWeight = FontWeight.Bold, fontSize = 17.sp) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = bgPage),
            )
        },
        containerColor = bgPage,
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The active preset decides the mode: when it is set, the run view is shown; when it
            // is null, the library is shown.
            val active = s.activePreset
            if (active != null) {
                val run = s.run
                // The order matters: a running state wins over a stored error or an older run, and
                // an error wins over a run. If a preset is active but none of the three holds, the
                // list gets no items.
                when {
                    // Each *Item call returns the item's content, which is then invoked with the
                    // LazyItemScope as this.
                    s.isRunning -> item(key = "running") { RunningCardItem(active)(this) }
                    s.runError != null -> item(key = "run-error") { RunErrorItem(s.runError, viewModel)(this) }
                    run != null -> {
                        item(key = "run-header") { RunHeaderItem(run, viewModel)(this) }
                        item(key = "run-note", content = cs.lambda_1)
                        when {
                            // A run whose status is not "ok", or that has no data, shows the
                            // awaiting card even when it holds results. This check comes before
                            // the empty check, so such a run never reads as having no matches.
                            run.status != "ok" || !run.dataAvailable -> item(key = "awaiting") { AwaitingItem(run)(this) }
                            run.results.isEmpty() -> item(key = "no-matches") { NoMatchesItem(viewModel)(this) }
                            else -> {
                                val rows = run.results
                                val row = ResultItem(rows, run, viewModel)
                                // The keys come from each row's symbol, so symbols must be unique
                                // within a run, because LazyColumn rejects duplicate keys. row is
                                // built once above and is then called with the scope and the index
                                // of each result.
                                items(rows.size, key = ScreenerItemsKey({ (it as PresetRunRowDto).symbol }, rows)) { row(this, it) }
                            }
                        }
                        item(key = "run-footer", content = cs.lambda_5)
                    }
                }
            } else {
                // The filters and coverage items come first in every library state, before any
                // loading or error content.
                item(key = "filters") { LibraryFiltersItem(viewModel, viewModel.statusCounts(), state)(this) }
                item(key = "coverage") { CoverageItem(state)(this) }
                val presets = viewModel.visiblePresets()
                when {
                    // Placeholders and the error card appear only while s.presets is empty; once
                    // presets have loaded, a reload or a failure falls through and the loaded list
                    // keeps showing. Three unkeyed skeleton items are drawn.
                    s.isLoadingLibrary && s.presets.isEmpty() -> items(3, itemContent = cs.lambda_3)
                    s.libraryError != null && s.presets.isEmpty() -> item(key = "library-error") { LibraryErrorItem(state, viewModel)(this) }
                    // Reached when no preset is visible and the loading and error branches did not
                    // apply, for example when presets exist but none is visible, or when nothing
                    // loaded and no error was set.
                    presets.isEmpty() -> item(key = "no-screens", content = cs.lambda_4)
                    else -> {
                        val card = ScreenerPresetItem(presets, viewModel)
                        // Preset ids serve as keys, so they must be unique for the same reason as
                        // result symbols.
                        items(presets.size, key = ItemKeyOf({ (it as ScreenerPresetDto).id }, presets)) { card(this, it) }
                    }
                }
                item(key = "disclaimer", content = cs.lambda_2)
            }
        }
    }
    // The sheet opens only when three things hold: there is a quick-view symbol, there is a run,
    // and that run has a row with the same symbol (the first one if the symbol repeats). If a
    // later run lacks the symbol, the sheet disappears while quickViewSymbol stays set.
    val symbol = s.quickViewSymbol
    val lastRun = s.run
    val row = lastRun?.results?.firstOrNull { it.symbol == symbol }
    if (symbol != null && lastRun != null && row != null) {
        ModalBottomSheet(onDismissRequest = ScreenerCloseQuickView(viewModel), containerColor = bgSurface) {
            QuickView(row, lastRun.metricFormats, lastRun.metricLabels) {
                // symbol is the local captured above, so navigation still receives it after
                // closeQuickView changes the state.
                viewModel.closeQuickView()
                onStockClick(symbol)
            }
        }
    }
}

/** Search field, category chips and status chips above the library. */
@Composable
internal fun LibraryFilters(
    search: String,
    onSearch: (String) -> Unit,
    categories: List<String>,
    category: String,
    onCategory: (String) -> Unit,
    statusFilter: String,
    onStatus: (String) -> Unit,
    counts: Map<String, Int>,
) {
    // Three stacked parts: a free-text search, category chips and status chips. Every value shown
    // here is held by the caller and changes only through the callbacks.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            value = search,
            onValueChange = onSearch,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Search screens, conditions", fontFamily = plusJakartaSans, fontSize = 13.sp) },
            singleLine = true,
        )
        // The All chip comes first, followed by one chip per category, addressed by index.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            item { CategoryAllItem(category, onCategory)(this) }
            val chip = CategoryItemContent(categories, category, onCategory)
            items(categories.size) { chip(this, it) }
        }
        // Four fixed status chips; each one receives the whole counts map and the current filter.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            item { StatusAllItem(counts, statusFilter, onStatus)(this) }
            item { StatusReadyItem(counts, statusFilter, onStatus)(this) }
            item { StatusFeedItem(counts, statusFilter, onStatus)(this) }
            item { StatusAwaitingDataItem(counts, statusFilter, onStatus)(this) }
        }
    }
}

/** A category chip. */
@Composable
internal fun LibraryChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded pill reacts to taps. A selected chip
    // fills with the accent and switches to white text.
    Text(
        text = label,
        modifier = Modifier
            .background(if (selected) ScrAccent else bgSurface, RoundedCornerShape(100.dp))
            .border(1.dp, if (selected) ScrAccent else strokeSoft, RoundedCornerShape(100.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = if (selected) Color.White else textPrimary,
        fontFamily = plusJakartaSans,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/** A status chip: its label, its count, a dot in [color]. */
@Composable
internal fun StatusChip(label: String, count: Int, selected: Boolean, color: Color, onClick: () -> Unit) {
    // A selected chip fills with a 12% tint of [color] and takes [color] as its border; an
    // unselected chip keeps the surface colour and the soft stroke.
    Row(
        modifier = Modifier
            .background(if (selected) color.copy(alpha = 0.12f) else bgSurface, RoundedCornerShape(100.dp))
            .border(1.dp, if (selected) color else strokeSoft, RoundedCornerShape(100.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("●", color = color, fontSize = 8.sp)
        Spacer(Modifier.width(5.dp))
        Text("$label $count", color = textPrimary, fontFamily = plusJakartaSans, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** The rounded, bordered surface every screener card stands on. */
@Composable
private fun ScrCard(border: Color = strokeSoft, content: @Composable () -> Unit) {
    // The background and the border share one 12dp shape. No inner padding is added, so each card
    // pads its own content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgSurface, RoundedCornerShape(12.dp))
            .border(1.dp, border, RoundedCornerShape(12.dp)),
    ) { content() }
}

@Composable
private fun CardTitle(text: String, color: Color = textPrimary) =
    Text(text, color = color, fontFamily = plusJakartaSans, fontSize = 14.sp, fontWeight = FontWeight.Bold)

@Composable
private fun CardBody(text: String) =
    Text(text, color = ScrTextSub, fontFamily = plusJakartaSans, fontSize = 12.sp)

/** A message with a title, for empty lists. */
@Composable
internal fun MessageCard(title: String, body: String) = ScrCard {
    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        CardTitle(title)
        CardBody(body)
    }
}

/** A short note in the accent's tint. */
@Composable
internal fun NoteCard(text: String) = ScrCard(border = ScrAccent.copy(alpha = 0.3f)) {
    Text(text, modifier = Modifier.padding(12.dp), color = ScrTextSub, fontFamily = plusJakartaSans, fontSize = 11.sp)
}

/** A placeholder card while the library loads. */
@Composable
internal fun SkeletonCard() = ScrCard { ComposableSingletonsScreenerScreenKt.lambda_9() }

/** The library could not load: [message] and a retry. */
@Composable
internal fun LibraryErrorCard(message: String, onRetry: () -> Unit) = ScrCard(border = redBear) {
    Column(Modifier.padding(14.dp)) {
        CardTitle("Library unavailable", redBear)
        CardBody(message)
        TextButton(onClick = onRetry) { Text("Retry", fontFamily = plusJakartaSans) }
    }
}

/** What the market data covers, and how many presets the library holds. */
@Composable
internal fun CoverageCard(coverage: PresetCoverageDto?, presetCount: Int) = ScrCard {
    // The count line always shows; the data lines show only when coverage is not null.
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
        CardTitle("$presetCount screens")
        if (coverage != null) {
            // The universe and scanned counts go through formatIndianNumber after toLong(), while
            // live quotes print as they are.
            CardBody("Universe ${formatIndianNumber(coverage.universe.toLong())} · scanned ${formatIndianNumber(coverage.scanned.toLong())} · live quotes ${coverage.liveQuotes}")
            // The age suffix is added only when technicalsStaleDays is set, so 3 gives "Technicals
            // as of <as of> (3 d old)". When technicalsAsOf is null, the whole line is skipped.
            coverage.technicalsAsOf?.let { CardBody("Technicals as of $it" + (coverage.technicalsStaleDays?.let { d -> " ($d d old)" } ?: "")) }
            coverage.fundamentalsAsOf?.let { CardBody("Fundamentals as of $it · ${coverage.fundamentalsCoverage} covered") }
            coverage.notes.forEach { Text(it, color = ScrTextMut, fontFamily = plusJakartaSans, fontSize = 10.sp) }
        }
    }
}

/** One preset: name, tagline, conditions and its Run button. */
@Composable
internal fun PresetCard(preset: ScreenerPresetDto, onRun: () -> Unit) = ScrCard {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                CardTitle(preset.name)
                Text(preset.category, color = ScrTextMut, fontFamily = plusJakartaSans, fontSize = 10.sp)
            }
            // Any tier other than exactly "FREE" gets the amber-bordered badge and a gap before
            // the Run pill.
            if (preset.tier != "FREE") {
                Row(Modifier.border(1.dp, ScrAmber, RoundedCornerShape(4.dp))) { ComposableSingletonsScreenerScreenKt.lambda_6() }
                Spacer(Modifier.width(6.dp))
            }
            // The Run pill is the only clickable part of the card, and it just calls onRun.
            Row(Modifier.background(ScrAccent, RoundedCornerShape(100.dp)).clickable(onClick = onRun)) {
                ComposableSingletonsScreenerScreenKt.lambda_7()
            }
        }
        if (preset.tagline.isNotEmpty()) CardBody(preset.tagline)
        // Every condition must hold; each anyOf group needs one of its alternatives.
        preset.conditions.forEach { Text("• ${it.label}", color = textPrimary, fontFamily = plusJakartaSans, fontSize = 11.sp) }
        // Each anyOf group becomes one line with its alternatives joined by " or ", so labels A
        // and B give "• A or B".
        preset.anyOf.forEach { group -> Text("• " + group.joinToString(" or ") { it.label }, color = textPrimary, fontFamily = plusJakartaSans, fontSize = 11.sp) }
        // Missing inputs are joined with the default ", " separator, as in "Needs: a, b"; nothing
        // is drawn when the list is empty.
        if (preset.missing.isNotEmpty()) Text("Needs: " + preset.missing.joinToString(), color = ScrAmber, fontFamily = plusJakartaSans, fontSize = 10.sp)
    }
}

/** The preset that is running. */
@Composable
internal fun RunningCard(active: ScreenerPresetDto) = ScrCard {
    Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.padding(end = 12.dp), color = ScrAccent, strokeWidth = 2.dp)
        Column {
            CardTitle("Running ${active.name}")
            // Each anyOf group counts as one condition, so 3 conditions and 2 groups read as "5
            // conditions".
            CardBody("Checking every stock against ${active.conditions.size + active.anyOf.size} conditions")
        }
    }
}

/** The run: its preset, how many matched out of how many scanned, and when. */
@Composable
internal fun RunHeader(
    preset: ScreenerPresetDto,
    status: String,
    count: Int,
    coverage: PresetCoverageDto,
    runAt: String?,
    metricLabels: Map<String, String>,
    onClear: () -> Unit,
) = ScrCard {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                CardTitle("$count matches")
                CardBody("${preset.name} · scanned ${formatIndianNumber(coverage.scanned.toLong())} of ${formatIndianNumber(coverage.universe.toLong())}")
            }
            TextButton(onClick = onClear) { Text("All screens", fontFamily = plusJakartaSans, fontSize = 12.sp) }
        }
        // The sort line appears only when the preset has a sort metric. Its label falls back to
        // the raw metric key when metricLabels has no entry for it.
        if (preset.sort.metric.isNotEmpty()) {
            val label = metricLabels[preset.sort.metric] ?: preset.sort.metric
            // Only "asc" means lowest first; any other dir, including an empty one, reads as
            // highest first.
            CardBody("Sorted by $label, ${if (preset.sort.dir == "asc") "lowest" else "highest"} first")
        }
        // listOfNotNull drops a null runAt, so a status of "ok" with no time prints just "OK";
        // with a time it prints "OK · " followed by the time.
        Text(listOfNotNull(status.uppercase(), runAt).joinToString(" · "), color = ScrTextMut, fontFamily = jetBrainsMono, fontSize = 10.sp)
    }
}

/** The run failed: [message], a retry and a way back to the library. */
@Composable
internal fun RunErrorCard(message: String, onRetry: () -> Unit, onClear: () -> Unit) = ScrCard(border = redBear) {
    Column(Modifier.padding(14.dp)) {
        CardTitle("Screen could not run", redBear)
        CardBody(message)
        Row {
            TextButton(onClick = onRetry) { Text("Retry", fontFamily = plusJakartaSans) }
            TextButton(onClick = onClear) { Text("All screens", fontFamily = plusJakartaSans) }
        }
    }
}

/** The run matched no stock. */
@Composable
internal fun NoMatchesCard(onClear: () -> Unit) = ScrCard {
    Column(Modifier.padding(14.dp)) {
        CardTitle("No stock matches every condition")
        CardBody("Nothing in the scanned universe passes this screen right now.")
        TextButton(onClick = onClear) { Text("All screens", fontFamily = plusJakartaSans) }
    }
}

/** The run's data is not available yet: the server's message and what the preset needs. */
@Composable
internal fun AwaitingCard(run: PresetRunResultDto) = ScrCard(border = ScrAmber) {
    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(3.dp)) {
        CardTitle("Awaiting data", ScrAmber)
        // The server's message is shown when present; the fixed text covers a null message.
        CardBody(run.message ?: "The data this screen needs is not available yet.")
        if (run.preset.requires.isNotEmpty()) CardBody("Requires: " + run.preset.requires.joinToString())
    }
}

/** One matching stock with its metrics; a tap opens its quick view. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ResultCard(
    row: PresetRunRowDto,
    preset: ScreenerPresetDto,
    formats: Map<String, String>,
    labels: Map<String, String>,
    onClick: () -> Unit,
) = Column(Modifier.clickable(onClick = onClick)) {
    // The clickable Column wraps the whole card, so a tap anywhere on it calls onClick.
    ScrCard {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            RowHeadline(row)
            // The columns are the sort metric first, then each condition's metric. Empty keys and
            // keys the row lacks are dropped, and distinct keeps the first of any duplicates. For
            // example, sort "pe" with conditions "roe" and "pe", on a row holding both, gives pe
            // then roe. Metrics from anyOf groups are not shown.
            val columns = (listOf(preset.sort.metric) + preset.conditions.map { it.metric })
                .filter { it.isNotEmpty() && it in row.metrics }.distinct()
            FlowRow(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // MetricCellsContent builds the cells, which are invoked in the FlowRow's scope so
                // they wrap onto new lines.
                MetricCellsContent(columns, labels, row, formats)(this)
            }
        }
    }
}

/**
 * Shows the symbol with its name and sector, and the price with its day change; both the result
 * card and the quick view use it.
 */
@Composable
private fun RowHeadline(row: PresetRunRowDto) = Row(verticalAlignment = Alignment.CenterVertically) {
    Column(Modifier.weight(1f)) {
        Text(row.symbol, color = textPrimary, fontFamily = plusJakartaSans, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // A null name or sector is dropped along with its separator, and the text is kept to one
        // line.
        Text(listOfNotNull(row.name, row.sector).joinToString(" · "), color = ScrTextMut, fontFamily = plusJakartaSans, fontSize = 10.sp, maxLines = 1)
    }
    Column(horizontalAlignment = Alignment.End) {
        // Grouping follows the default locale, so 1234.5 prints as ₹1,234.50 in an English locale.
        Text("₹%,.2f".format(row.ltp), color = textPrimary, fontFamily = jetBrainsMono, fontSize = 13.sp)
        // The change is omitted when changePct is null. Zero counts as a gain, so 0.0 shows a
        // green "+0.00%", while -1.5 shows a red "-1.50%".
        row.changePct?.let { Text("%+.2f%%".format(it), color = if (it >= 0) ScrGreen else redBear, fontFamily = jetBrainsMono, fontSize = 11.sp) }
    }
}

/** Quick view of one result: its metrics, why it matched, and the way to the stock's page. */
@Composable
private fun QuickView(row: PresetRunRowDto, formats: Map<String, String>, labels: Map<String, String>, onOpen: () -> Unit) {
    Column(Modifier.padding(horizontal = 20.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        RowHeadline(row)
        // Strength is rounded to a whole number, so 72.6 shows as 73.
        Text("Signal ${row.signal} · strength %.0f".format(row.strength), color = ScrTextSub, fontFamily = plusJakartaSans, fontSize = 12.sp)
        // Every metric of the row is listed in the map's own order, unlike the filtered columns of
        // the result card. A missing label falls back to the key, and a missing format gives the
        // plain number.
        row.metrics.forEach { (key, value) ->
            Row {
                Text(labels[key] ?: key, Modifier.weight(1f), color = ScrTextSub, fontFamily = plusJakartaSans, fontSize = 12.sp)
                Text(formatMetric(value, formats[key]), color = textPrimary, fontFamily = jetBrainsMono, fontSize = 12.sp)
            }
        }
        row.reasons.forEach { Text("• $it", color = textPrimary, fontFamily = plusJakartaSans, fontSize = 12.sp) }
        Button(onClick = onOpen, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = ScrAccent)) {
            ComposableSingletonsScreenerScreenKt.lambda_8()
        }
    }
}

/** [value] in its metric [format] ("pct", "inr", "int"; else a plain number); "—" when absent. */
internal fun formatMetric(value: Double?, format: String?): String = when {
    // Null is checked first, so a missing value reads "—" whatever its format.
    value == null -> "—"
    // pct always shows a sign, so 12.5 gives "+12.50%"; inr adds grouping, so 1234.5 gives
    // "₹1,234.50" in an English locale.
    format == "pct" -> "%+.2f%%".format(value)
    format == "inr" -> "₹%,.2f".format(value)
    // toLong() truncates toward zero before formatting, so 42.9 is shown as 42. Any other format,
    // null included, prints two decimals, so 3.14159 gives 3.14.
    format == "int" -> formatIndianNumber(value.toLong())
    else -> "%.2f".format(value)
}
