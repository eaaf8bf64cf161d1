/*
 * Renders the Options Lab screen: a Scaffold whose top bar opens an instrument sheet, a tab row
 * over a horizontal pager of analysis pages, and a bottom button that opens a trade sheet once
 * legs exist. All data comes from OptionsLabViewModel.uiState, and the screen derives analytics
 * from each new state with viewModel.analyze. User actions go back as view-model calls, so the
 * composables here hold only sheet visibility and search text. Two effects hand the pager and the
 * view model to syncPagerToActiveTab and collectSettledPage, and one-shot events are shown as
 * snackbars and then consumed. The palette tokens and number formatters that the other lab
 * composables share are defined here too.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.CyanSurface
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.PurpleIntel
import `in`.evrivik.app.presentation.theme.PurpleSurface
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import java.util.Locale
import kotlin.math.abs

/** Options Lab palette: the theme's tokens under the names the lab uses. */
internal val olText = TextPrimary
internal val olTextSub = TextSub
internal val olTextMut = TextMuted
internal val olAccent = PurpleIntel
/**
 * olAccentT uses the same PurpleIntel token as olAccent; it tints text and icons drawn on
 * olAccentSub, as in the swipe tip, and the MinusPlus glyphs.
 */
internal val olAccentT = PurpleIntel
internal val olAccentSub = PurpleSurface
internal val olRed = RedBear
internal val olGreen = GreenBull
internal val olBlue = CyanSurface
internal val olAmber = AmberWarn
internal val olStroke = StrokeSoft
internal val olSurface = BgSurface
internal val olRaised = BgSubtle
// The capitalised names would share the JVM getters of olAccent and olRed.
@get:JvmName("getOlAccentCapitalised")
internal val OlAccent = olAccent
@get:JvmName("getOlRedCapitalised")
internal val OlRed = olRed

/** [x] with [d] decimals and comma grouping, whatever the device locale. */
internal fun fmtNum(x: Double, d: Int = 2): String = "%,.${d}f".format(Locale.US, x)

/** [x] as [fmtNum] with an explicit sign; zero counts as positive. */
internal fun fmtSigned(x: Number, d: Int = 0): String = (if (x.toDouble() >= 0) "+" else "") + fmtNum(x.toDouble(), d)

/** Open interest in crores, lakhs or units. */
internal fun fmtOi(x: Double): String = when {
    // The bands are checked largest first, with crore at 1e7 and lakh at 1e5: 2.5e7 gives 2.50Cr,
    // 340000 gives 3.4L and 99999 falls through to 99,999. Because the test uses abs, negative
    // values land in the same band, so -2.5e7 gives -2.50Cr.
    abs(x) >= 1e7 -> "%.2fCr".format(Locale.US, x / 1e7)
    abs(x) >= 1e5 -> "%.1fL".format(Locale.US, x / 1e5)
    else -> "%,.0f".format(Locale.US, x)
}

/**
 * Options Lab: instrument bar, the six tabs (editor, summary, payoff, P&L, Greeks, chart) over a
 * pager, and the trade button. Everything runs on the view model's offline chain; trades are
 * paper positions kept in memory.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OptionsLabScreen(
    onBack: () -> Unit,
    viewModel: OptionsLabViewModel = hiltViewModel(),
) {
    // The State object is kept as well as its value, and the pager helpers receive it, so they can
    // read the current state whenever they run rather than the snapshot from this composition.
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    // remember is keyed on the whole state, so analyze runs again whenever the new state is not
    // equal to the previous one, even if only a field such as showSwipeTip changed. A null result
    // selects the editor-only branch below.
    val analytics = remember(state) { viewModel.analyze(state) }
    // The page count is MAIN_TABS.size, the same list the tab row iterates, so tab index and page
    // index always refer to the same tab.
    val pagerState = rememberPagerState { OptionsLabViewModel.MAIN_TABS.size }
    val snackbar = remember { SnackbarHostState() }
    // Sheet visibility lives only in this composition, so it resets if the screen leaves
    // composition.
    val instrumentOpen = remember { mutableStateOf(false) }
    val tradeOpen = remember { mutableStateOf(false) }
    // The effect restarts on every change of activeTab, so a tab tap, or any other change of
    // activeTab, reaches the pager.
    LaunchedEffect(state.activeTab) { syncPagerToActiveTab(pagerState, uiState) }
    // rememberPagerState keeps the same object across recompositions, so this key never changes
    // and the collector runs for as long as the screen is shown.
    LaunchedEffect(pagerState) { collectSettledPage(pagerState, viewModel, uiState) }
    // A new lastEvent cancels the running effect and starts again. showSnackbar suspends until the
    // snackbar goes away, and only then does consumeEvent run. An event replaced before its
    // snackbar ends is therefore never consumed by its own effect.
    LaunchedEffect(state.lastEvent) {
        state.lastEvent?.let { snackbar.showSnackbar(it); viewModel.consumeEvent() }
    }
    // The learn detail and the learn list close one level per back press before the screen pops.
    BackHandler { if (!viewModel.back()) onBack() }

    Scaffold(
        containerColor = bgPage,
        snackbarHost = { SnackbarHost(snackbar) },
        topBar = {
            Row(Modifier.fillMaxWidth().background(olSurface), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = olText) }
                // The instrument area takes all leftover width, so a tap anywhere between the back
                // and refresh buttons opens the instrument sheet.
                Box(Modifier.weight(1f).clickable { instrumentOpen.value = true }) { OlTopBarRowContent(state) }
                IconButton(onClick = viewModel::resetPrices) { Icon(Icons.Outlined.Refresh, "Refresh prices", tint = olTextMut) }
            }
        },
        bottomBar = {
            val enabled = state.legs.isNotEmpty()
            Surface(
                modifier = Modifier.fillMaxWidth().padding(12.dp).clickable(enabled = enabled) { tradeOpen.value = true },
                shape = RoundedCornerShape(10.dp),
                color = if (enabled) olAccent else olRaised,
            ) {
                // With no legs, the button is drawn in olRaised and its click is disabled, so the
                // trade sheet cannot be opened from here.
                Box(Modifier.padding(vertical = 12.dp), contentAlignment = Alignment.Center) { OlBottomCtaContent(enabled, state) }
            }
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            LazyRow(Modifier.fillMaxWidth().background(olSurface), horizontalArrangement = Arrangement.spacedBy(18.dp)) {
                // Each tab passes its MAIN_TABS index, the same index the pager pages use. Taps go
                // through setTabAction, and the pager follows through the activeTab effect rather
                // than being scrolled directly.
                items(OptionsLabViewModel.MAIN_TABS.size) { i ->
                    OlTabItem(i, state.activeTab, OptionsLabViewModel.MAIN_TABS[i], setTabAction(viewModel))
                }
            }
            // The tip stays until dismissTip changes showSwipeTip in the view model; the close
            // icon is its only control here.
            if (state.showSwipeTip) {
                Row(Modifier.fillMaxWidth().background(olAccentSub).padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("Swipe sideways to move between tabs", Modifier.weight(1f), color = olAccentT, fontSize = 10.5.sp, fontFamily = plusJakartaSans)
                    Icon(Icons.Outlined.Close, "Dismiss", Modifier.size(14.dp).clickable { viewModel.dismissTip() }, tint = olAccentT)
                }
            }
            when {
                // learnOpen is checked first, so the learn panel replaces both the editor and the
                // pager even when legs exist.
                state.learnOpen -> LearnPanel(state, viewModel)
                // Until a leg exists there is nothing to analyse, so only the editor shows.
                analytics == null -> EditorTab(state, viewModel, null)
                else -> HorizontalPager(pagerState, Modifier.weight(1f), pageContent = optionsLabPagerContent(viewModel, analytics, uiState))
            }
        }
    }
    // The sheet closes either by onDismissRequest or through the callback InstrumentSheet calls
    // after a pick.
    if (instrumentOpen.value) {
        ModalBottomSheet(onDismissRequest = { instrumentOpen.value = false }, containerColor = olSurface) {
            InstrumentSheet(viewModel) { instrumentOpen.value = false }
        }
    }
    // The legs check also removes an open trade sheet if the last leg disappears. tradeOpen itself
    // stays true in that case, so the sheet shows again as soon as a leg exists.
    if (tradeOpen.value && state.legs.isNotEmpty()) {
        ModalBottomSheet(onDismissRequest = { tradeOpen.value = false }, containerColor = olSurface) {
            TradeSheet(state, viewModel) { tradeOpen.value = false }
        }
    }
}

/** Instrument search: the query filters the lab's instruments; a pick reloads the chain. */
@Composable
private fun InstrumentSheet(viewModel: OptionsLabViewModel, onDismiss: () -> Unit) {
    // The query starts empty each time the sheet opens, because the remembered state is dropped
    // when the sheet leaves composition.
    val query = remember { mutableStateOf("") }
    Column(Modifier.padding(horizontal = 16.dp).padding(bottom = 24.dp)) {
        // InstrumentSearchField returns a composable lambda that is invoked here, and it is handed
        // the same query state that the filter below reads.
        Surface(shape = RoundedCornerShape(10.dp), color = olRaised) { InstrumentSearchField(query)() }
        // The trimmed query is matched case-insensitively anywhere in the name, so a blank query
        // lists every instrument in INSTRUMENTS.
        OptionsLabViewModel.INSTRUMENTS.values
            .filter { it.name.contains(query.value.trim(), ignoreCase = true) }
            .forEach { cfg ->
                Row(
                    Modifier.fillMaxWidth().clickable { viewModel.setInstrument(cfg.name); onDismiss() }.padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(cfg.name, Modifier.weight(1f), color = olText, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
                    // The spot is shown with one decimal and US grouping, so 24312.46 appears as
                    // 24,312.5, followed by the lot size.
                    Text("${fmtNum(cfg.spot, 1)} · Lot ${cfg.lotSize}", color = olTextSub, fontSize = 11.sp, fontFamily = plusJakartaSans)
                }
            }
    }
}

/** Confirms the paper trade: the legs, the lot multiplier, then the trade itself. */
@Composable
private fun TradeSheet(state: OptionsLabUiState, viewModel: OptionsLabViewModel, onDismiss: () -> Unit) {
    Column(Modifier.padding(horizontal = 16.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A state without a strategy name, such as legs added by hand, is titled Custom
            // Strategy.
            Text(state.strategyName ?: "Custom Strategy", Modifier.weight(1f), color = olText, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, fontFamily = plusJakartaSans)
            Surface(shape = RoundedCornerShape(6.dp), color = olRaised) { LegsLotSizeLabel(state)() }
        }
        state.legs.forEach { leg ->
            val buy = leg.side == LegSide.BUY
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The side badge uses a 12% alpha tint: the accent colour for buy legs and red for
                // sell legs.
                Surface(shape = RoundedCornerShape(6.dp), color = (if (buy) olAccent else olRed).copy(alpha = .12f)) { LegsSideLabel(leg, buy)() }
                Spacer(Modifier.width(8.dp))
                // EXPIRIES is indexed directly by each leg's expiryIdx, so that index must lie
                // within the list.
                Text("${leg.qty} × ${leg.strike} ${leg.type.name} · ${OptionsLabViewModel.EXPIRIES[leg.expiryIdx]}", color = olText, fontSize = 12.sp, fontFamily = plusJakartaSans)
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The multiplier choices are fixed at 1, 2, 3 and 5. The chip equal to
            // state.multiplier is highlighted, and a multiplier outside this list highlights none.
            listOf(1, 2, 3, 5).forEach { m ->
                val sel = state.multiplier == m
                Surface(
                    Modifier.clickable { viewModel.setMultiplier(m) },
                    shape = RoundedCornerShape(6.dp),
                    color = if (sel) olAccent else olSurface,
                    border = BorderStroke(1.dp, if (sel) olAccent else olStroke),
                ) { LegsMultipleLabel(m, sel)() }
            }
        }
        // tradeAll runs before onDismiss, so the trade is handed to the view model before the
        // sheet closes. The button text comes from PlaceTradeLabel for the current state.
        Surface(
            Modifier.fillMaxWidth().clickable { viewModel.tradeAll(); onDismiss() },
            shape = RoundedCornerShape(10.dp),
            color = olAccent,
        ) { PlaceTradeLabel(state).Content() }
    }
}

/** Learn: presets by sentiment, each opening a detail with its legs and a load button. */
@Composable
private fun LearnPanel(state: OptionsLabUiState, viewModel: OptionsLabViewModel) {
    // A non-null learnPreset shows only that preset's detail. Otherwise the list of presets is
    // shown, and back presses move from detail to list to screen through viewModel.back.
    val detail = state.learnPreset
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        if (detail != null) {
            item {
                Column(Modifier.fillMaxWidth().background(olSurface, RoundedCornerShape(10.dp)).padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(detail.name, color = olText, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold, fontFamily = plusJakartaSans)
                    // SENTIMENTS is indexed by the preset's integer sentiment, so that value must
                    // be a valid index.
                    Text(OptionsLabViewModel.SENTIMENTS[detail.sentiment], color = olTextSub, fontSize = 11.sp, fontFamily = plusJakartaSans)
                    detail.legs.forEach { leg ->
                        val buy = leg.side == LegSide.BUY
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            LearnLegSideLabel(leg, buy)
                            // strikeStep is an offset from the at-the-money strike, printed with a
                            // sign and no decimals: 0 prints +0, 2 prints +2 and -1 prints -1.
                            // Far-expiry legs get a next-expiry suffix.
                            Text("${leg.qty} × ${leg.type.name} at ATM ${fmtSigned(leg.strikeStep)}" + if (leg.farExpiry) " · next expiry" else "", color = olText, fontSize = 12.sp, fontFamily = plusJakartaSans)
                        }
                    }
                    // The thumbnail plots viewModel.thumbPayoff for this preset, with at least
                    // 60dp of height.
                    PayoffThumb(viewModel.thumbPayoff(detail), Modifier.fillMaxWidth().heightIn(min = 60.dp))
                    // Loading leaves the learn detail and the learn list, one back step each.
                    Surface(Modifier.fillMaxWidth().clickable { viewModel.loadFromLearn(); viewModel.back(); viewModel.back() }, shape = RoundedCornerShape(10.dp), color = olAccent) {
                        `lambda-5`()
                    }
                }
            }
        } else {
            // Tapping a row only opens its detail through openLearnDetail; nothing is loaded into
            // the editor until the detail's button is pressed.
            items(viewModel.presets.size) { i ->
                val preset = viewModel.presets[i]
                Row(
                    Modifier.fillMaxWidth().background(olSurface, RoundedCornerShape(8.dp)).clickable { viewModel.openLearnDetail(preset) }.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(preset.name, Modifier.weight(1f), color = olText, fontSize = 12.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
                    Text(OptionsLabViewModel.SENTIMENTS[preset.sentiment], color = olTextMut, fontSize = 10.sp, fontFamily = plusJakartaSans)
                }
            }
        }
    }
}

/** Which leg of the editor's legs, if any, sits at [strike] with [type]. */
internal fun legAt(legs: List<OlLeg>): (Int, OptType) -> OlLeg? = { strike, type -> legs.firstOrNull { it.strike == strike && it.type == type } }

/** A small −/+ pair around [content]. */
@Composable
internal fun MinusPlus(onMinus: () -> Unit, onPlus: () -> Unit, content: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Both glyphs are padded 10dp by 4dp, so the tap area is larger than the single character
        // drawn.
        Text("−", Modifier.clickable(onClick = onMinus).padding(horizontal = 10.dp, vertical = 4.dp), color = olAccentT, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Surface(shape = RoundedCornerShape(6.dp), color = olRaised) { content() }
        Text("+", Modifier.clickable(onClick = onPlus).padding(horizontal = 10.dp, vertical = 4.dp), color = olAccentT, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

/** A toggle chip row: [labels], [selected] highlighted, a tap reports its index. */
@Composable
internal fun OlChips(labels: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    // A LazyRow lets a long chip list scroll sideways. A selected index outside the labels, such
    // as -1, highlights no chip.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        items(labels.size) { i ->
            val sel = i == selected
            Surface(
                Modifier.clickable { onSelect(i) },
                shape = RoundedCornerShape(7.dp),
                color = if (sel) olAccent else olSurface,
                border = BorderStroke(1.dp, if (sel) olAccent else olStroke),
            ) {
                // Selected chips draw white text on the accent fill; others use olTextSub on
                // olSurface.
                Text(labels[i], Modifier.padding(horizontal = 10.dp, vertical = 5.dp), color = if (sel) Color.White else olTextSub, fontSize = 10.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
            }
        }
    }
}

/** The state holder the expiry chips write; the view model follows it. */
@Composable
internal fun rememberExpirySelection(state: OptionsLabUiState, viewModel: OptionsLabViewModel): MutableState<Int> {
    // remember has no key, so sel takes state.expiryIdx only at first composition; later changes
    // of state.expiryIdx made elsewhere do not reach it.
    val sel = remember { mutableStateOf(state.expiryIdx) }
    // The effect also runs on first composition, so setExpiry is called once with the initial
    // index, and then again after every chip change.
    LaunchedEffect(sel.value) { viewModel.setExpiry(sel.value) }
    return sel
}
