/*
 * Renders the options lab screen: the editor with its legs, sheets and sub-panels, and the
 * summary, payoff, P&L, greeks and strategy chart tabs. Every composable reads one immutable
 * OptionsLabUiState snapshot and sends each user action to an OptionsLabViewModel method, so the
 * view model owns all lasting state. Local remembered state holds only view concerns: which sheet
 * is open, the leg being edited, the tapped chart sample and the reveal animation. The analysis
 * tabs take a non-null OlAnalytics, while the editor takes it nullable because it exists only once
 * a leg exists. The three Canvas charts map prices and P&L linearly onto the canvas. The strategy
 * chart gives its left 70% to the price history and the rest to the time left until expiry.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt

/** Risk filters of the ready-made list, by [OptionsLabUiState.riskFilter]. */
private val RISK_FILTERS = listOf("All", "Limited Risk", "Unlimited Risk", "Zero Cost")

/** The rounded card every lab section stands on. */
@Composable
internal fun OlCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = Column(
    modifier.fillMaxWidth().background(olSurface, RoundedCornerShape(10.dp)).border(1.dp, olStroke, RoundedCornerShape(10.dp)).padding(10.dp),
    verticalArrangement = Arrangement.spacedBy(6.dp),
    content = content,
)

/**
 * Small secondary label text, tinted olTextSub unless the caller picks another colour.
 */
@Composable
private fun Caption(text: String, modifier: Modifier = Modifier, color: Color = olTextSub) =
    Text(text, modifier, color = color, fontSize = 10.5.sp, fontFamily = plusJakartaSans)

/**
 * Bold section title text in olText.
 */
@Composable
private fun Heading(text: String, modifier: Modifier = Modifier) =
    Text(text, modifier, color = olText, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold, fontFamily = plusJakartaSans)

/**
 * Picks green for zero and gains and red for losses, so a flat 0.0 reads as green.
 */
private fun pnlColor(x: Double) = if (x >= 0) olGreen else olRed

// ── Editor ───────────────────────────────────────────────────────────────

/**
 * Editor tab: expiry, the legs with their controls, the sub-panels (ready-made, positions,
 * drafts, saved) and the notes. [analytics] is null until a leg exists.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun EditorTab(state: OptionsLabUiState, viewModel: OptionsLabViewModel, analytics: OlAnalytics?) {
    // One selection object, built from state and the view model, is handed to every expiry chip in
    // the row below.
    val expirySel = rememberExpirySelection(state, viewModel)
    // These flags live only in composition. The view model never sees whether a sheet or section
    // is open, and all of them reset when EditorTab leaves composition.
    val chainOpen = remember { mutableStateOf(false) }
    val addLegOpen = remember { mutableStateOf(false) }
    // Holds the leg the add/edit sheet opens on; null makes that sheet add a new leg. Both tap
    // handlers write it before setting addLegOpen, so the sheet's first composition already sees
    // the right value.
    val editing = remember { mutableStateOf<OlLeg?>(null) }
    val strikeOpen = remember { mutableStateOf(false) }
    val adjustOpen = remember { mutableStateOf(false) }
    val infoOpen = remember { mutableStateOf(false) }
    // The whole tab scrolls as one column. The two bottom sheets are declared after it, outside
    // the Column, so they overlay the screen instead of taking part in its layout.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // One chip per entry of EXPIRIES, addressed by its index.
            items(OptionsLabViewModel.EXPIRIES.size) { ExpiryChipItem(expirySel, it) }
        }
        OlCard {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Heading(state.strategyName ?: "No legs yet", Modifier.weight(1f))
                // The premium is negated, so money paid shows as a loss. For example,
                // premiumRupees 1200 passes -1200 and paints it red, and -800 passes 800 in green.
                // Nothing is shown while analytics is null.
                analytics?.let { Text(fmtSigned(-it.premiumRupees), color = pnlColor(-it.premiumRupees), fontSize = 11.sp, fontFamily = jetBrainsMono) }
            }
            if (state.legs.isNotEmpty()) {
                LegTableHeader.labelActionStrike()
                // Each row's edit lambda captures its own leg, so tapping a strike opens the sheet
                // prefilled with that exact leg.
                state.legs.forEach { leg -> LegRow(leg, state, viewModel) { editing.value = leg; addLegOpen.value = true } }
                ActiveTradesStrikeControls(strikeOpen, viewModel)
            }
            Row(horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth()) {
                Box(Modifier.clickable { chainOpen.value = true }) { AddFromChainLabel.labelAddFromChain() }
                // Clearing editing first makes this open an add sheet, even if an earlier edit
                // left a leg stored there.
                Box(Modifier.clickable { editing.value = null; addLegOpen.value = true }) { AddEditLabel.labelAddEdit() }
                // Only calls the view model; no local state changes here.
                Box(Modifier.clickable { viewModel.addToDrafts() }) { SaveDraftLabel.labelSaveDraft() }
            }
            // The adjustment toggle, its panel and the clear-all action appear only while at least
            // one leg exists.
            if (state.legs.isNotEmpty()) {
                Caption(if (adjustOpen.value) "Hide adjustments" else "Adjust strategy", Modifier.clickable { adjustOpen.value = !adjustOpen.value }, olAccentT)
                // The adjustment content is composed only while adjustOpen is true, and
                // AnimatedVisibility animates it in and out.
                AnimatedVisibility(adjustOpen.value) { with(LegsSectionContent(state, viewModel)) { Content() } }
                Box(Modifier.clickable { viewModel.clearTrades() }) { ClearAllButton() }
            }
        }
        OlChips(OptionsLabViewModel.EDITOR_SUB_TABS, state.editorSubTab, viewModel::setEditorSubTab)
        // Each animated frame gets a state copy that carries its own sub-tab index. This keeps the
        // outgoing panel on its old sub-tab during the transition instead of both frames reading
        // the new state.editorSubTab.
        AnimatedContent(state.editorSubTab, label = "editorSubTab") { sub -> EditorTabAnimatedContent(state.copy(editorSubTab = sub), viewModel) }
        OlCard {
            StrategyMetaInfoToggle(infoOpen)
            // The disclaimer is shown only while the strategy has legs.
            AnimatedVisibility(state.legs.isNotEmpty()) { OptionsDisclaimer() }
        }
    }
    // The sheet exists in composition only while the flag is set. Both a system dismiss and the
    // sheet's own onDismiss clear the flag, which also drops the sheet's remembered side and type.
    if (addLegOpen.value) {
        ModalBottomSheet(onDismissRequest = { addLegOpen.value = false }, containerColor = olSurface) {
            AddLegSheet(state, editing.value, viewModel) { addLegOpen.value = false }
        }
    }
    // Same pattern for the chain builder: closing it removes the sheet from composition.
    if (chainOpen.value) {
        ModalBottomSheet(onDismissRequest = { chainOpen.value = false }, containerColor = olSurface) {
            ChainSheet(state, viewModel) { chainOpen.value = false }
        }
    }
}

/** One editor leg: side (a tap flips it), strike steps, lots, price and remove; the strike opens the edit sheet. */
@Composable
private fun LegRow(leg: OlLeg, state: OptionsLabUiState, viewModel: OptionsLabViewModel, onEdit: () -> Unit) {
    // Chooses the accent tint for a bought leg and the red tint for a sold one in the side badge.
    val buy = leg.side == LegSide.BUY
    Row(Modifier.fillMaxWidth().padding(horizontal = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        Row(Modifier.weight(1.3f), verticalAlignment = Alignment.CenterVertically) {
            Surface(shape = RoundedCornerShape(5.dp), color = (if (buy) olAccent else olRed).copy(alpha = .12f)) { ActiveTradesLegSideText(leg, buy, viewModel) }
            // The arrows ask the view model to move this leg's strike one step down (-1) or up
            // (+1). How far a step goes, and what happens at the chain's ends, is decided there.
            Text("‹", Modifier.clickable { viewModel.shiftLegStrike(leg.id, -1) }.padding(horizontal = 6.dp), color = olTextMut, fontSize = 14.sp)
            Text("${leg.strike} ${leg.type.name}", Modifier.clickable(onClick = onEdit), color = olText, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono)
            Text("›", Modifier.clickable { viewModel.shiftLegStrike(leg.id, 1) }.padding(horizontal = 6.dp), color = olTextMut, fontSize = 14.sp)
        }
        Row(Modifier.width(64.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // Quantity moves by one per tap through the view model; any lower or upper bound is
            // kept by adjustLegQty, not by this row.
            Text("−", Modifier.clickable { viewModel.adjustLegQty(leg.id, -1) }.padding(horizontal = 5.dp), color = olAccentT, fontSize = 13.sp)
            Text("${leg.qty}", color = olText, fontSize = 11.sp, fontFamily = jetBrainsMono)
            Text("+", Modifier.clickable { viewModel.adjustLegQty(leg.id, 1) }.padding(horizontal = 5.dp), color = olAccentT, fontSize = 13.sp)
        }
        // The price is worked out again at each recomposition from strike, call/put flag, the
        // leg's own expiry index and current spot. It therefore follows spot changes without being
        // stored on the leg.
        Text(
            fmtNum(viewModel.ltpFor(leg.strike, leg.type == OptType.CE, leg.expiryIdx, state.spot)),
            Modifier.width(52.dp), color = olText, fontSize = 10.5.sp, fontFamily = jetBrainsMono, textAlign = TextAlign.End,
        )
        // Removal goes by id, so two legs with the same strike and type are still removed one at a
        // time.
        Icon(Icons.Outlined.Close, "Remove leg", Modifier.width(28.dp).size(14.dp).clickable { viewModel.removeLeg(leg.id) }, tint = olTextMut)
    }
}

/** Picks side, type and strike for a new leg, or for the one being edited. */
@Composable
private fun AddLegSheet(state: OptionsLabUiState, editing: OlLeg?, viewModel: OptionsLabViewModel, onDismiss: () -> Unit) {
    // These states are remembered without keys. Side starts from the edited leg or else from the
    // chain's current buy/sell side, and type starts from the edited leg or else CE. Because the
    // sheet leaves composition on close, every reopen starts again from these defaults.
    val legSide = remember { mutableStateOf(editing?.side ?: state.chainSide) }
    val legType = remember { mutableStateOf(editing?.type ?: OptType.CE) }
    Column(Modifier.padding(horizontal = 14.dp).padding(bottom = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Heading(if (editing != null) "Edit leg" else "Add leg")
        Box(Modifier.border(1.dp, olStroke, RoundedCornerShape(8.dp))) { LegSideSelectorContent(legSide) }
        // The chip index maps straight into OptType.entries, so the two labels must stay in the
        // enum's declaration order: CE first, then PE.
        OlChips(listOf("Call (CE)", "Put (PE)"), legType.value.ordinal) { legType.value = OptType.entries[it] }
        // The 380dp cap makes a long chain scroll inside the sheet instead of stretching it past
        // the screen.
        LazyColumn(Modifier.heightIn(max = 380.dp)) {
            // One row per chain strike. Every row shares the same side and type states, the edited
            // leg and the dismiss callback.
            items(state.chain.size) { AddLegChainRow(it, state, legType, editing, viewModel, onDismiss, legSide) }
        }
    }
}

/** The chain builder: straddles, strangles, the option chain or futures, by strikes mode. */
@Composable
private fun ChainSheet(state: OptionsLabUiState, viewModel: OptionsLabViewModel, onDismiss: () -> Unit) {
    val chain = state.chain
    // maxOf throws on an empty list, so an empty chain renders nothing instead of reaching the
    // maxima below.
    if (chain.isEmpty()) return
    val pulse = viewModel.marketPulse()
    // The builder gets the largest straddle cost and largest OI on either side, which rows can use
    // to scale their bars. atmIdx falls back to 0, the first row, when indexOfFirst finds no
    // strike equal to state.atm and returns -1.
    val builder = StrikesBuilderItem(
        chain, state,
        maxStraddle = chain.maxOf { it.ceLtp + it.peLtp },
        atmIdx = chain.indexOfFirst { it.strike == state.atm }.coerceAtLeast(0),
        viewModel = viewModel,
        maxOi = chain.maxOf { max(it.ceOi, it.peOi) },
        legAt = legAt(state.legs),
    )
    Column(Modifier.padding(horizontal = 12.dp).padding(bottom = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // IV is shown with one decimal, days to expiry as a whole number, and PCR with fmtNum's
        // default digits.
        Caption("ATM IV ${fmtNum(pulse.atmIv, 1)} · PCR ${fmtNum(pulse.pcr)} · Max pain ${pulse.maxPain} · ${fmtNum(pulse.dteDays, 0)}d")
        // strikesMode indexes this list: 0 straddles, 1 strangles, 2 option chain, 3 futures.
        OlChips(listOf("Straddles", "Strangles", "Option Chain", "Futures"), state.strikesMode, viewModel::setStrikesMode)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { OlChips(listOf("LTP", "OI", "Delta"), state.chainDataMode, viewModel::setChainDataMode) }
            // The pill shows and flips the side that chain picks will take. Its label and colours
            // come back from state.chainSide after toggleChainSide runs.
            val buy = state.chainSide == LegSide.BUY
            Text(
                if (buy) "Buying" else "Selling",
                Modifier.clickable { viewModel.toggleChainSide() }.background((if (buy) olAccent else olRed).copy(alpha = .12f), RoundedCornerShape(6.dp)).padding(horizontal = 10.dp, vertical = 5.dp),
                color = if (buy) olAccentT else olRed, fontSize = 10.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans,
            )
        }
        // The leg column header appears only in mode 2, the option chain.
        if (state.strikesMode == 2) LegRowHeader()
        LazyColumn(Modifier.heightIn(max = 400.dp)) {
            items(chain.size) { i -> with(builder) { Item(i) } }
        }
        // Done only calls onDismiss. Its fill turns to the accent colour once the state holds at
        // least one leg.
        Surface(Modifier.fillMaxWidth().clickable(onClick = onDismiss), shape = RoundedCornerShape(10.dp), color = if (state.legs.isNotEmpty()) olAccent else olRaised) {
            DoneButtonLabel(state).Content()
        }
    }
}

/** A straddle or strangle row: strike, cost bar, cost and its make-up, and a create action. */
@Composable
internal fun ChainComboRow(strike: Int, atm: Boolean, primary: String, secondary: String, costFrac: Float, onCreate: () -> Unit) {
    // The ATM strike row gets a faint accent background and an accent strike label.
    Row(
        Modifier.fillMaxWidth().background(if (atm) olAccent.copy(alpha = .07f) else Color.Transparent).padding(horizontal = 10.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(strike.toString(), Modifier.width(56.dp), color = if (atm) olAccentT else olText, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono)
        Column(Modifier.weight(1f)) {
            Text(primary, color = olText, fontSize = 11.5.sp, fontWeight = FontWeight.ExtraBold, fontFamily = jetBrainsMono)
            Text(secondary, color = olTextMut, fontSize = 8.5.sp, fontFamily = jetBrainsMono)
            // costFrac is clamped to 0.02..1, so a tiny cost still draws a 2% sliver and an
            // overrun never passes full width. For example, 0.004 becomes 0.02 and 1.3 becomes 1.
            Box(Modifier.fillMaxWidth(costFrac.coerceIn(0.02f, 1f)).height(3.dp).background(olAccent.copy(alpha = .5f), RoundedCornerShape(2.dp)))
        }
        Text("Create", Modifier.clickable(onClick = onCreate).padding(start = 10.dp), color = olAccentT, fontSize = 10.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
    }
}

/** One side of a chain row: its figure over an OI bar; in the money tinted, a basket leg outlined. */
@Composable
internal fun ChainSideCell(value: String, frac: Float, put: Boolean, itm: Boolean, selected: LegSide?, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The border shows whether the basket already holds this side: accent for a buy, red for a
    // sell, and invisible for no leg.
    val sideColor = when (selected) { LegSide.BUY -> olAccent; LegSide.SELL -> olRed; null -> Color.Transparent }
    // Content alignment sets which edge the bar grows from: a call cell's bar starts at its left
    // edge, a put cell's at its right.
    Box(
        modifier.height(30.dp).padding(1.dp)
            .background(if (itm) olAmber.copy(alpha = .06f) else Color.Transparent, RoundedCornerShape(4.dp))
            .border(1.dp, sideColor, RoundedCornerShape(4.dp))
            .clickable(onClick = onClick),
        contentAlignment = if (put) Alignment.CenterEnd else Alignment.CenterStart,
    ) {
        // The bar width is frac clamped to 0..1, green for puts and red for calls, drawn under the
        // text.
        Box(Modifier.fillMaxHeight().fillMaxWidth(frac.coerceIn(0f, 1f)).background((if (put) olGreen else olRed).copy(alpha = .08f)))
        Text(
            (selected?.tag?.let { "$it " } ?: "") + value,
            Modifier.padding(horizontal = 6.dp),
            color = olText, fontSize = 10.sp, fontFamily = jetBrainsMono,
        )
    }
}

/** A labelled −/+ stepper that reports −1 or +1. */
@Composable
internal fun OlStepper(label: String, onStep: (Float) -> Unit, modifier: Modifier = Modifier) =
    StepperBox(label, null, { onStep(-1f) }, { onStep(1f) }, modifier)

/** A labelled −/+ box, with [value] between the buttons when given. */
@Composable
internal fun StepperBox(label: String, value: String?, onMinus: () -> Unit, onPlus: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.border(1.dp, olStroke, RoundedCornerShape(7.dp)).padding(vertical = 5.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = olTextMut, fontSize = 8.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("−", Modifier.clickable(onClick = onMinus).padding(horizontal = 8.dp), color = olAccentT, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            // A null value leaves only the two buttons, which is how OlStepper uses this box.
            if (value != null) Text(value, color = olText, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono)
            Text("+", Modifier.clickable(onClick = onPlus).padding(horizontal = 8.dp), color = olAccentT, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
    }
}

// ── Editor sub-panels ────────────────────────────────────────────────────

/** Ready-made strategies for the chosen sentiment and risk filter; a tap loads one. */
@Composable
internal fun ReadyMadePanel(state: OptionsLabUiState, viewModel: OptionsLabViewModel) {
    // Keyed on instrument, sentiment and risk filter only. presetStats runs again only when one of
    // these changes, not on every spot update or recomposition.
    val rows = remember(state.instrument, state.sentiment, state.riskFilter) {
        // Presets are narrowed to the chosen sentiment first. Each is then paired with its stats,
        // so the risk filter and the row text share one presetStats call.
        viewModel.presets.filter { it.sentiment == state.sentiment }
            .map { it to viewModel.presetStats(it) }
            .filter { (p, st) ->
                when (state.riskFilter) {
                    // Indices match RISK_FILTERS: 1 keeps bounded loss, 2 keeps unbounded loss, 3
                    // keeps presets flagged zero cost, and 0 or any other value keeps everything.
                    1 -> !st.lossUnlimited
                    2 -> st.lossUnlimited
                    3 -> p.zeroCost
                    else -> true
                }
            }
    }
    // Called below with the LazyRow item scope and a sentiment index, once per entry of
    // SENTIMENTS.
    val chip = ReadyMadePanelItem(state, viewModel)
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { items(OptionsLabViewModel.SENTIMENTS.size) { chip(this, it) } }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { OlChips(RISK_FILTERS, state.riskFilter, viewModel::setRiskFilter) }
            Caption("Learn ›", Modifier.clickable { viewModel.openLearn() }.padding(start = 8.dp), olAccentT)
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            items(rows.size) { i ->
                val (preset, st) = rows[i]
                Row(
                    Modifier.fillMaxWidth().background(olSurface, RoundedCornerShape(8.dp)).border(1.dp, olStroke, RoundedCornerShape(8.dp))
                        .clickable { viewModel.loadPreset(preset) }.padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    PayoffThumb(st.thumb, Modifier.width(64.dp).height(34.dp))
                    Spacer(Modifier.width(10.dp))
                    Column(Modifier.weight(1f)) {
                        Text(preset.name, color = olText, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
                        // An unlimited flag wins over any number, and a null bound shows a dash.
                        // POP is a fraction scaled by 100 with no decimals, so 0.634 is passed as
                        // 63.4.
                        Caption(
                            "Max P ${if (st.profitUnlimited) "Unlimited" else st.maxProfit?.let { fmtNum(it, 0) } ?: "—"} · " +
                                "Max L ${if (st.lossUnlimited) "Unlimited" else st.maxLoss?.let { fmtNum(it, 0) } ?: "—"} · " +
                                "POP ${fmtNum(st.pop * 100, 0)}%",
                        )
                        Caption("${if (st.isCredit) "Credit" else "Debit"} · capital ${fmtNum(st.capital, 0)} · ${st.breakevenCount} breakeven(s)", color = olTextMut)
                    }
                }
            }
        }
    }
}

/** Open paper positions with their live P&L; analyse loads one into the editor, exit closes it. */
@Composable
internal fun PositionsPanel(state: OptionsLabUiState, viewModel: OptionsLabViewModel) {
    // With no positions, the caption is returned early and the list is never composed.
    if (state.positions.isEmpty()) return Caption("No open paper trades. Build a strategy and trade it to see it here.")
    LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        items(state.positions.size) { i ->
            val pos = state.positions[i]
            // P&L is asked of the view model at each recomposition, so it follows current prices
            // rather than a value stored on the position.
            val pnl = viewModel.positionPnl(pos)
            OlCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Heading(pos.name, Modifier.weight(1f))
                    Text(fmtSigned(pnl), color = pnlColor(pnl), fontSize = 12.sp, fontWeight = FontWeight.ExtraBold, fontFamily = jetBrainsMono)
                }
                // Shows the position's multiplier and its stored open time as they are.
                Caption("×${pos.mult} · opened ${pos.openedAt}", color = olTextMut)
                pos.legs.forEach { leg ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        TradeSideTag(leg, leg.side == LegSide.BUY).Content()
                        Caption("${leg.qty} × ${leg.strike} ${leg.type.name}")
                    }
                }
                Row {
                    // Both actions go by position id: the left half analyses the position and the
                    // right half exits it.
                    Box(Modifier.weight(1f).clickable { viewModel.analyzePosition(pos.id) }, contentAlignment = Alignment.Center) { `lambda-3`() }
                    Box(Modifier.weight(1f).clickable { viewModel.exitPosition(pos.id) }, contentAlignment = Alignment.Center) { `lambda-4`() }
                }
            }
        }
    }
}

/** Saved drafts; each loads back into the editor. */
@Composable
internal fun DraftsPanel(state: OptionsLabUiState, viewModel: OptionsLabViewModel) {
    // With no drafts, only the empty caption is shown.
    if (state.drafts.isEmpty()) return Caption("No drafts yet. Save a strategy from the editor to keep it here.")
    LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        items(state.drafts.size) { i ->
            val draft = state.drafts[i]
            OlCard {
                Heading(draft.name)
                // The leg count comes from the draft's own legs list, not from the editor.
                Caption("${draft.legs.size} legs · saved ${draft.savedAt}", color = olTextMut)
                // The full-width button hands this draft to the view model to load.
                Surface(Modifier.fillMaxWidth().clickable { viewModel.loadDraft(draft) }, shape = RoundedCornerShape(8.dp), color = olAccent) { `lambda-5`() }
            }
        }
    }
}

/** The saved-strategies sub-tab. */
@Composable
internal fun SavedPanel() = Caption("Saved strategies appear here once you keep one from the editor.")

// ── Analysis tabs ───────────────────────────────────────────────────────

/** Summary: the risk figures, the projected P&L at the target, and the way to drafts or the editor. */
@Composable
internal fun SummaryPanel(state: OptionsLabUiState, viewModel: OptionsLabViewModel, analytics: OlAnalytics) {
    val a = analytics
    // The unlimited flag takes precedence over the number. For example, bound(5000.0, true) gives
    // "Unlimited", and bound(null, false) gives "—".
    fun bound(v: Double?, unlimited: Boolean) = if (unlimited) "Unlimited" else v?.let { fmtNum(it, 0) } ?: "—"
    // Ten cells in display order, each a label, a formatted value and a value colour.
    val cells = listOf(
        Triple("Max Profit", bound(a.maxProfit, a.maxProfitUnlimited), olGreen),
        Triple("Max Loss", bound(a.maxLoss, a.maxLossUnlimited), olRed),
        Triple("Chance of Profit", "${fmtNum(a.pop * 100, 0)}%", olText),
        Triple("Reward : Risk", a.rewardRisk?.let { "1 : ${fmtNum(it)}" } ?: "—", olText),
        Triple("Breakevens", a.breakevens.joinToString { fmtNum(it, 0) }.ifEmpty { "—" }, olText),
        Triple(if (a.premiumRupees > 0) "Net Debit" else "Net Credit", fmtNum(kotlin.math.abs(a.premiumRupees), 0), olText),
        Triple("Margin (approx.)", fmtNum(a.margin, 0), olText),
        Triple("Funds Needed", fmtNum(a.funds, 0), olText),
        Triple("Intrinsic Value", fmtNum(a.intrinsic, 0), olText),
        Triple("Time Value", fmtNum(a.timeValue, 0), olText),
    )
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Heading(state.strategyName ?: "Custom Strategy", Modifier.weight(1f))
            Surface(shape = RoundedCornerShape(4.dp), color = olAmber.copy(alpha = .12f)) { ProjectedBadge() }
        }
        // chunked(2) pairs the ten cells into five rows, and each cell takes an equal weight of
        // its row.
        cells.chunked(2).forEach { pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                pair.forEach { (label, value, color) ->
                    Surface(Modifier.weight(1f), shape = RoundedCornerShape(8.dp), color = olSurface, border = BorderStroke(1.dp, olStroke)) {
                        // The colour is passed on as its packed value converted to Long.
                        RiskCardValueLambda(label, value, color.value.toLong())()
                    }
                }
            }
        }
        TargetRow(state, a)
        Box(Modifier.fillMaxWidth().clickable { viewModel.addToDrafts() }, contentAlignment = Alignment.Center) { AddToDraftsButton() }
        // Tab index 0 is the editor.
        Box(Modifier.clickable { viewModel.setTab(0) }) { ShowEditorButton() }
    }
}

/**
 * Projected P&L row at the target price, spot plus targetShift, coloured by the sign of
 * projectedPnl.
 */
@Composable
private fun TargetRow(state: OptionsLabUiState, a: OlAnalytics) {
    // Zero counts as up, matching pnlColor.
    val up = a.projectedPnl >= 0
    Surface(shape = RoundedCornerShape(8.dp), color = olSurface, border = BorderStroke(1.dp, olStroke)) {
        OlTargetControlsRowLambda(up, pnlColor(a.projectedPnl).value.toLong(), a, state.spot + state.targetShift)()
    }
}

/** Payoff: expiry and target-date curves over the spot range, with the target and date controls. */
@Composable
internal fun PayoffPanel(state: OptionsLabUiState, viewModel: OptionsLabViewModel, analytics: OlAnalytics) {
    // The target is an offset from spot, e.g. spot 22000 and shift 150 give 22150.
    val target = state.spot + state.targetShift
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OlCard {
            PayoffChart(state, analytics, Modifier.fillMaxWidth().height(220.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Caption("— At expiry", color = olAccentT)
                Caption("— At target date", color = olBlue)
                if (state.manualPnlOn) Caption("- - P&L line", color = olAmber)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Caption("Target", Modifier.weight(1f))
            // Each tap moves the shift by one strike step, e.g. step 50 and shift 100 give 50 or
            // 150. The view model decides any limits.
            MinusPlus({ viewModel.setTargetShift(state.targetShift - state.strikeStep) }, { viewModel.setTargetShift(state.targetShift + state.strikeStep) }) {
                OlTargetControlsTargetTextLambda(target)()
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Caption("Date", Modifier.weight(1f))
            // The date slider moves by one per tap; clamping, if any, happens in setDate.
            MinusPlus({ viewModel.setDate(state.dateSlider - 1) }, { viewModel.setDate(state.dateSlider + 1) }) { OlTargetControlsDateLambda(state)() }
        }
        TargetRow(state, analytics)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Caption(if (state.manualPnlOn) "P&L line on" else "P&L line off", Modifier.weight(1f).clickable { viewModel.toggleManualPnl() }, olAccentT)
            // The manual P&L level moves in steps of 50.
            MinusPlus({ viewModel.setManualPnl(state.manualPnl - 50) }, { viewModel.setManualPnl(state.manualPnl + 50) }) {
                Text(fmtSigned(state.manualPnl), Modifier.padding(horizontal = 10.dp, vertical = 4.dp), color = olText, fontSize = 12.sp, fontFamily = jetBrainsMono)
            }
        }
        // The label names the action the next tap takes.
        Caption(if (state.invertChart) "Inverted · tap to restore" else "Invert chart", Modifier.clickable { viewModel.toggleInvert() }, olAccentT)
    }
}

/** The payoff curves of [a], its breakevens, the 1σ band, spot, target and the optional P&L line. */
@Composable
private fun PayoffChart(state: OptionsLabUiState, a: OlAnalytics, modifier: Modifier) = Canvas(modifier) {
    val pts = a.payoff
    // A path and an x span need at least two points.
    if (pts.size < 2) return@Canvas
    // Inversion flips the sign of both curves. The manual P&L level is not multiplied by sign.
    val sign = if (state.invertChart) -1.0 else 1.0
    // The y range covers both curves, the manual line when it is on, and 0.0, so the zero axis is
    // always inside the chart.
    val values = pts.flatMap { listOf(it.expiryPnl * sign, it.targetPnl * sign) } + 0.0 + (if (state.manualPnlOn) listOf(state.manualPnl.toDouble()) else emptyList())
    // The span is kept to at least 1, so a flat payoff never divides by zero in y(). For example,
    // lo -5000, hi 10000 and height 220 put zero at 10000/15000*220, about 146.7px.
    val lo = values.min(); val hi = values.max().coerceAtLeast(lo + 1)
    // x runs linearly from the first to the last payoff point. For example, x0 21000, x1 23000 and
    // width 1000 place 22000 at 500px.
    val x0 = pts.first().strike; val x1 = pts.last().strike
    fun x(s: Double) = ((s - x0) / (x1 - x0)).toFloat() * size.width
    fun y(v: Double) = ((hi - v) / (hi - lo)).toFloat() * size.height
    // The 1σ price band is shaded over the full chart height.
    drawRect(olAccent.copy(alpha = .06f), Offset(x(a.sd1Low), 0f), Size(x(a.sd1High) - x(a.sd1Low), size.height))
    drawLine(olStroke, Offset(0f, y(0.0)), Offset(size.width, y(0.0)), 2f)
    fun curve(of: (PayoffPoint) -> Double, color: Color) {
        val path = Path()
        pts.forEachIndexed { i, p -> if (i == 0) path.moveTo(x(p.strike), y(of(p) * sign)) else path.lineTo(x(p.strike), y(of(p) * sign)) }
        drawPath(path, color, style = androidx.compose.ui.graphics.drawscope.Stroke(3f))
    }
    // The target curve is drawn first, so the expiry curve lies on top where they overlap.
    curve({ it.targetPnl }, olBlue)
    curve({ it.expiryPnl }, olAccent)
    val dash = PathEffect.dashPathEffect(floatArrayOf(8f, 6f))
    // Breakevens are dashed amber verticals at their x positions; inversion does not move them.
    a.breakevens.forEach { drawLine(olAmber, Offset(x(it), 0f), Offset(x(it), size.height), 2f, pathEffect = dash) }
    // Spot gets a solid line, and the target (spot plus shift) a thinner dashed blue line.
    drawLine(olTextMut, Offset(x(state.spot), 0f), Offset(x(state.spot), size.height), 2f)
    drawLine(olBlue, Offset(x(state.spot + state.targetShift), 0f), Offset(x(state.spot + state.targetShift), size.height), 1.5f, pathEffect = dash)
    // The manual level is drawn unscaled, at state.manualPnl itself.
    if (state.manualPnlOn) drawLine(olAmber, Offset(0f, y(state.manualPnl.toDouble())), Offset(size.width, y(state.manualPnl.toDouble())), 1.5f, pathEffect = dash)
}

/** A small payoff sketch of [values] around zero. */
@Composable
internal fun PayoffThumb(values: List<Double>, modifier: Modifier) = Canvas(modifier) {
    if (values.size < 2) return@Canvas
    // The range always includes zero. For example, values 200..800 give lo 0 and hi 800, so the
    // zero line sits on the bottom edge.
    val lo = minOf(values.min(), 0.0); val hi = maxOf(values.max(), 0.0).coerceAtLeast(lo + 1)
    fun y(v: Double) = ((hi - v) / (hi - lo)).toFloat() * size.height
    drawLine(olStroke, Offset(0f, y(0.0)), Offset(size.width, y(0.0)), 1f)
    val path = Path()
    values.forEachIndexed { i, v ->
        val px = i * size.width / (values.size - 1)
        if (i == 0) path.moveTo(px, y(v)) else path.lineTo(px, y(v))
    }
    drawPath(path, olAccent, style = androidx.compose.ui.graphics.drawscope.Stroke(2f))
}

/** P&L: the legs, the P/L table around the target, and the stress grid; per lot or in total. */
@Composable
internal fun PnlPanel(state: OptionsLabUiState, viewModel: OptionsLabViewModel, analytics: OlAnalytics) {
    // Figures are in total cash; per lot divides out the lot multiplier.
    val scale = if (state.pnlByLot) state.multiplier.toDouble() else 1.0
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Heading("P&L", Modifier.weight(1f))
            // The click handler is built from the view model and flips between per-lot and total
            // figures.
            Caption(if (state.pnlByLot) "Per lot" else "Total", Modifier.clickable(onClick = PnlPanelToggleLambda(viewModel)), olAccentT)
        }
        OlCard {
            // One line per leg with its current LTP as held by the analytics.
            analytics.legViews.forEach { v ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    PnlLegTagLambda(v.leg, v.leg.side == LegSide.BUY)()
                    Caption("${v.leg.qty} × ${v.leg.strike} ${v.leg.type.name}", Modifier.weight(1f))
                    Text(fmtNum(v.ltp), color = olText, fontSize = 10.5.sp, fontFamily = jetBrainsMono)
                }
            }
        }
        OlCard {
            PnlHeader("Target", "Move", "At date", "At expiry")
            analytics.plTable.forEach { r ->
                Row(Modifier.background(if (r.isCurrent) olAccentSub else Color.Transparent), verticalAlignment = Alignment.CenterVertically) {
                    Text(r.target.toString(), Modifier.weight(1f), color = olText, fontSize = 9.sp, fontFamily = jetBrainsMono, textAlign = TextAlign.Center)
                    // The move is shown in percent, signed, with two decimals.
                    Text("${fmtSigned(r.pct, 2)}%", Modifier.weight(1f), color = olTextSub, fontSize = 9.sp, fontFamily = jetBrainsMono, textAlign = TextAlign.Center)
                    // Each cell is divided by scale, e.g. a total of 1500 with multiplier 75 shows
                    // 20 per lot.
                    Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { PnlCellText(r.targetDatePnl / scale).Content() }
                    Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { PnlCellText(r.expiryPnl / scale).Content() }
                }
            }
        }
        OlCard {
            PnlHeader("Spot move", "Now", "Midway", "Expiry")
            // The stress grid is asked of the view model at each recomposition. Each row gives P&L
            // for one spot move now, midway and at expiry.
            viewModel.stressGrid().forEach { c ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${fmtSigned(c.pctMove)}%", Modifier.weight(1f), color = olText, fontSize = 9.sp, fontFamily = jetBrainsMono, textAlign = TextAlign.Center)
                    listOf(c.nowPnl, c.midPnl, c.expiryPnl).forEach { Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { PnlCellText(it / scale).Content() } }
                }
            }
        }
    }
}

/**
 * Equal-weight header cells. Rows below use the same weights, so the columns line up when the
 * counts match.
 */
@Composable
private fun PnlHeader(vararg labels: String) = Row {
    labels.forEach { Text(it, Modifier.weight(1f), color = olTextMut, fontSize = 8.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, textAlign = TextAlign.Center) }
}

/** Greeks per leg and in total, per unit or per lot, with the expected move bands. */
@Composable
internal fun GreeksPanel(state: OptionsLabUiState, viewModel: OptionsLabViewModel, analytics: OlAnalytics) {
    // Per-unit greeks are multiplied by lotSize for the per-lot view, e.g. delta 0.45 with lot
    // size 50 shows 22.5. PnlPanel instead divides totals by its multiplier.
    val scale = if (state.greeksByLot) state.lotSize.toDouble() else 1.0
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Heading("Greeks", Modifier.weight(1f))
            Caption(if (state.greeksByLot) "Per lot" else "Per unit", Modifier.clickable { viewModel.toggleGreeksByLot() }, olAccentT)
        }
        OlCard {
            PnlHeader("Leg", "Delta", "Gamma", "Theta", "Vega")
            analytics.legViews.forEach { v ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                        GreeksLegSideLabel(v.leg, v.leg.side == LegSide.BUY)()
                        Text("${v.leg.strike}", color = olText, fontSize = 9.sp, fontFamily = jetBrainsMono)
                    }
                    // Theta is the per-day figure, scaled like the others.
                    GreekCells(v.delta * scale, v.gamma * scale, v.thetaDay * scale, v.vega * scale)
                }
            }
            Row {
                Text("Net", Modifier.weight(1f), color = olText, fontSize = 9.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, textAlign = TextAlign.Center)
                // Net totals use the same scale as the leg rows.
                GreekCells(analytics.totDelta * scale, analytics.totGamma * scale, analytics.totTheta * scale, analytics.totVega * scale)
            }
        }
        OlCard {
            // The seven-day decay total uses the same per-lot scale.
            Caption("Theta decay over 7 days: ${fmtSigned(analytics.totDecay * scale, 2)}")
            // Shows the point size of each move and the price band it spans around spot.
            Caption("1σ move ±${fmtNum(analytics.sdPoints1, 0)}: ${fmtNum(analytics.sd1Low, 0)} – ${fmtNum(analytics.sd1High, 0)}")
            Caption("2σ move ±${fmtNum(analytics.sdPoints2, 0)}: ${fmtNum(analytics.sd2Low, 0)} – ${fmtNum(analytics.sd2High, 0)}")
            Caption("${fmtNum(analytics.daysToExpiry, 1)} days to expiry", color = olTextMut)
        }
    }
}

/**
 * One equal-weight cell per value with three decimals, green for zero or positive and red for
 * negative.
 */
@Composable
private fun androidx.compose.foundation.layout.RowScope.GreekCells(vararg values: Double) = values.forEach {
    Text(fmtNum(it, 3), Modifier.weight(1f), color = pnlColor(it), fontSize = 9.sp, fontFamily = jetBrainsMono, textAlign = TextAlign.Center)
}

// ── Strategy chart ───────────────────────────────────────────────────────

/** The sample under the user's tap on the strategy chart. */
data class HoverSample(val index: Int, val price: Double, val iv: Double)

/** Share of the chart's width that the price history takes; the rest runs to expiry. */
private const val HISTORY_WIDTH = 0.7f

/** Top and bottom prices of the strategy chart: the 2σ band with half a σ to spare. */
private fun chartRange(a: OlAnalytics) = (a.sd2Low - a.sdPoints1 / 2)..(a.sd2High + a.sdPoints1 / 2)

/** [price] as a fraction of the chart's height from the top, or null outside the chart. */
private fun chartY(price: Double, a: OlAnalytics): Float? {
    // The range is the 2σ band widened by half a 1σ move on each side, e.g. sd2Low 21000, sd2High
    // 23000 and sdPoints1 500 give 20750..23250.
    val r = chartRange(a)
    // Top is 0 and bottom is 1, e.g. 22000 in 20750..23250 maps to 0.5. Prices outside the range
    // return null, so callers skip them rather than draw off the canvas.
    return ((r.endInclusive - price) / (r.endInclusive - r.start)).toFloat().takeIf { it in 0f..1f }
}

/** Chart: the price path to now, the expected-move cone to expiry and the breakevens; a tap reads a sample. */
@Composable
internal fun StrategyChartPanel(state: OptionsLabUiState, viewModel: OptionsLabViewModel, analytics: OlAnalytics) {
    // remember has no key, so strategyChart runs once while this panel stays composed, and later
    // state changes do not rebuild the series.
    val (ivLine, price) = remember { viewModel.strategyChart() }
    val measurer = rememberTextMeasurer()
    val hover = remember { mutableStateOf<HoverSample?>(null) }
    // The reveal runs from 0 to 1 over 900 ms, once, when the panel enters composition.
    val reveal = remember { Animatable(0f) }
    LaunchedEffect(Unit) { reveal.animateTo(1f, tween(900)) }
    // "Now" is captured once, so the now label and the expiry time stay fixed across
    // recompositions.
    val nowMs = remember { System.currentTimeMillis() }
    // Days are converted to milliseconds, e.g. 2.5 days adds 216,000,000 ms.
    val expMs = nowMs + analytics.daysToExpiry * 86_400_000.0
    // x is a fraction of the width inside the history share, e.g. 11 points put i=5 at 0.7*5/10 =
    // 0.35. y comes from chartY and is null when the price falls off the chart.
    val bidPts = price.mapIndexed { i, p -> chartY(p, analytics)?.let { Offset(HISTORY_WIDTH * i / (price.size - 1), it) } }
    Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OlCard {
            Canvas(
                Modifier.fillMaxWidth().height(260.dp).pointerInput(price) {
                    detectTapGestures { o ->
                        val i = (o.x / (size.width * HISTORY_WIDTH) * (price.size - 1)).roundToInt()
                        hover.value = if (i in price.indices) HoverSample(i, price[i], ivLine[i]) else null
                    }
                },
            ) {
                // The drawing is built from reveal progress, the captured now, spot, expiry time,
                // the mapped points, the first price and the hover state, then invoked on this
                // draw scope.
                StrategyChartDrawer(reveal.value.toDouble(), nowMs.toDouble(), measurer, state.spot, expMs, state, bidPts, analytics, price.first(), hover)(this)
            }
        }
        Caption("Tap the path to read a session; the cone shows the 1σ and 2σ moves to expiry.", color = olTextMut)
    }
}

/**
 * Draws the strategy chart: [bidPts] (fractions of the chart) revealed up to [rotA], the open at
 * [bid0], the 1σ/2σ cone from spot [s] at [tsMs] to expiry at [expMs], the breakevens of
 * [analytics] and the sample in [hovSampling].
 */
internal fun drawStrategyChart(
    rotA: Double,
    tsMs: Double,
    measurer: TextMeasurer,
    s: Double,
    expMs: Double,
    state: OptionsLabUiState,
    bidPts: List<Offset?>,
    analytics: OlAnalytics,
    bid0: Double,
    hovSampling: MutableState<HoverSample?>,
    scope: DrawScope,
) = with(scope) {
    // All positions below are pixel values derived from width and height, with price fractions
    // from chartY scaled by h.
    val w = size.width; val h = size.height
    // The vertical now line divides the history on the left from the future cone on the right.
    val nowX = w * HISTORY_WIDTH
    val label = TextStyle(color = olTextMut, fontSize = 9.sp)
    // Returns null for prices off the chart.
    fun yOf(price: Double) = chartY(price, analytics)?.times(h)
    fun cone(low: Double, high: Double, alpha: Float) {
        // No cone is drawn when spot itself is off the chart.
        val y0 = yOf(s) ?: return
        val path = Path().apply {
            // The apex sits at now and spot. Off-chart cone edges fall back to the top (0) for the
            // high and the bottom (h) for the low, which keeps the cone on the canvas.
            moveTo(nowX, y0); lineTo(w, yOf(high) ?: 0f); lineTo(w, yOf(low) ?: h); close()
        }
        drawPath(path, olAccent.copy(alpha = alpha))
    }
    // The 2σ cone is drawn first and the 1σ cone over it, so their overlap stacks the two alphas.
    cone(analytics.sd2Low, analytics.sd2High, .06f)
    cone(analytics.sd1Low, analytics.sd1High, .12f)
    val dash = PathEffect.dashPathEffect(floatArrayOf(8f, 6f))
    // The first price is drawn as a dashed line across the history part only.
    yOf(bid0)?.let { drawLine(olStroke, Offset(0f, it), Offset(nowX, it), 1.5f, pathEffect = dash) }
    analytics.breakevens.forEach { be ->
        val y = yOf(be) ?: return@forEach
        drawLine(olAmber, Offset(0f, y), Offset(w, y), 1.5f, pathEffect = dash)
        // The label sits 28px above its line.
        drawText(measurer, "BE ${fmtNum(be, 0)}", Offset(4f, y - 28f), TextStyle(color = olAmber, fontSize = 9.sp))
    }
    // Reveal progress sets how many points are drawn, e.g. 100 points at 0.5 show 50, which is 49
    // segments.
    val shown = (bidPts.size * rotA).toInt().coerceIn(0, bidPts.size)
    for (i in 1 until shown) {
        // An off-chart point breaks both segments that touch it, leaving a gap in the path.
        val a = bidPts[i - 1] ?: continue; val b = bidPts[i] ?: continue
        drawLine(olAccent, Offset(a.x * w, a.y * h), Offset(b.x * w, b.y * h), 4f)
    }
    drawLine(olTextMut, Offset(nowX, 0f), Offset(nowX, h), 1f)
    // A fixed US locale keeps the month abbreviation independent of the device locale; the
    // formatter is made on each draw.
    val fmt = SimpleDateFormat("dd MMM", Locale.US)
    drawText(measurer, "Now ${fmt.format(Date(tsMs.toLong()))}", Offset(nowX + 4f, 4f), label)
    // The expiry label is offset 150px from the right and 36px from the bottom.
    drawText(measurer, "Exp ${fmt.format(Date(expMs.toLong()))}", Offset(w - 150f, h - 36f), label)
    drawText(measurer, "${state.instrument} ${fmtNum(s, 1)}", Offset(4f, 4f), label)
    hovSampling.value?.let { hv ->
        val p = bidPts.getOrNull(hv.index) ?: return@let
        drawLine(olText, Offset(p.x * w, 0f), Offset(p.x * w, h), 1f)
        drawCircle(olAccent, 7f, Offset(p.x * w, p.y * h))
        // The label's x is capped at w-260, so it moves left near the right edge instead of
        // running off.
        drawText(measurer, "${fmtNum(hv.price, 1)} · IV ${fmtNum(hv.iv, 0)}", Offset((p.x * w + 8f).coerceAtMost(w - 260f), p.y * h + 8f), TextStyle(color = olText, fontSize = 10.sp))
    }
    // Ends the body with an explicit Unit, so the function's type does not come from the preceding
    // safe-call let.
    Unit
}
