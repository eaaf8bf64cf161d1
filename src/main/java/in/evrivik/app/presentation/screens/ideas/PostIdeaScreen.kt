/*
 * Renders a form for writing a paper trade study and posting it to one or more selected desks
 * through PostIdeaViewModel. PostIdeaScreen collects the view model's UI state and derives the
 * figures from it: the entry price with slippage, the blocked margin, reward:risk and a target
 * that would meet the minimum. It hands those values to stateless section composables, and they
 * send every edit back through view-model setters, so the next state emission redraws the screen.
 * A few UI-only values (price mode, chosen reason, notes toggle) are kept with remember. Pure
 * helper functions produce stepped and default prices as two-decimal strings in Locale.US.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.background
import androidx.compose.material3.TextButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.IconButton
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.TextSub
import java.util.Locale
import kotlin.math.abs
import kotlin.ranges.coerceAtLeast

/**
 * Hosts the whole post-study form: it derives the trading figures once per state emission, and
 * every section and the bottom bar reads those same values, so the numbers they show always agree.
 * onPosted runs only after a post in which every desk accepted the idea; a partial failure keeps
 * the screen open with the results card shown.
 */
@Composable
fun PostIdeaScreen(
    onNavigateBack: () -> Unit,
    onPosted: () -> Unit = {},
    model: PostIdeaViewModel = hiltViewModel()
) {
    // The State object is kept as well as its delegated value, because some children take the
    // State itself and the rest take a snapshot.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val state by uiState
    val postResultRows = state.results
    // Counts the desks that accepted the idea; it is compared against the full result size both in
    // the effect below and in the results card.
    val okCount = postResultRows.count { it.ok }

    // Leave the screen once every selected fund accepted the idea
    LaunchedEffect(postResultRows, state.isPosting) {
        if (!state.isPosting && state.results.isNotEmpty() && okCount == state.results.size) {
            onPosted()
        }
    }

    // Local palette, passed explicitly to each section rather than read from the theme.
    val infraEmerald = Color(0xFF00B386)
    val emeraldDeep = Color(0xFF008765)
    val emeraldTint = Color(0xFFE6F7F3)
    val errorRed = Color(0xFFEF4444)
    val redTint = Color(0xFFFEE2E2)
    val borderSlate = Color(0xFFE2E8F0)
    val ideaPageBg = Color(0xFFF8FAFC)
    val textPrimary = Color(0xFF0F172A)
    val textSecondary = Color(0xFF64748B)
    val textMuted = Color(0xFF94A3B8)

    // Labels for the reason chips in NotesSection; a chosen label is only written into the
    // analysis text when Post is pressed.
    val studyReasons = listOf(
        "Breakout",
        "Support & Resistance",
        "Trend Following",
        "Chart Pattern",
        "Momentum",
        "Mean Reversion",
    )
    // Matches the trade type without regard to case, so "INTRADAY" and "intraday" both select the
    // 20% margin rule below.
    val isIntraday =
        state.tradeType == "INTRADAY" || state.tradeType.equals("intraday", ignoreCase = true)
    // Falls back from the typed entry to the live price, then to 0.0. A zero price fails
    // readyToPost and turns off the slippage and target helpers.
    val price = state.entryValue ?: state.currentLtp ?: 0.0
    // Quantity is floored at 1, so a blank or zero quantity still counts as 1 in the margin and
    // amount figures.
    val qty = state.qtyValue.coerceAtLeast(1)
    val target = state.targetValue ?: 0.0
    val slPrice = state.slValue ?: 0.0
    val isBuy = state.direction == "BUY"
    // Applies a 0.02% slippage in the direction of the trade: at price 100, a BUY fills at 100.02
    // and a SELL at 99.98. Risk, reward and the required target are all measured from this value,
    // not from the raw price.
    val backendStyleEntryPrice = if (price > 0.0) price * if (isBuy) 1.0002 else 0.9998 else 0.0
    val grossTradeValue = qty * price

    // Intraday blocks 20% of the gross value and positional blocks all of it: qty 10 at 100 gives
    // 1000 gross, so 200 intraday or 1000 positional.
    val requiredMargin = if (isIntraday) grossTradeValue * 0.2 else grossTradeValue
    // Risk and reward are signed by direction, so a stop or target on the wrong side of entry
    // comes out negative.
    val riskPerUnit = if (isBuy) backendStyleEntryPrice - slPrice else slPrice - backendStyleEntryPrice
    val rewardPerUnit = if (isBuy) target - backendStyleEntryPrice else backendStyleEntryPrice - target
    // The ratio is 0.0 unless both legs are positive. Example BUY: entry 100.02, SL 98, target 104
    // gives risk 2.02, reward 3.98 and a ratio of about 1.97.
    val rrRatio =
        if (riskPerUnit > 0.0 && rewardPerUnit > 0.0) rewardPerUnit / riskPerUnit else 0.0
    // Uses the primary fund's minimum and falls back to 1.5 when there is no fund or no value.
    val minRRNeeded = state.primaryFund?.minRrRatio ?: 1.5
    val isRRValid = rrRatio >= minRRNeeded
    val requiredRRTarget =
        if (backendStyleEntryPrice > 0.0 && slPrice > 0.0 && riskPerUnit > 0.0) {
            // Adds 1% headroom above the exact requirement, so the suggested target still clears
            // the minimum after rounding to two decimals. With risk 2.02 and a minimum of 1.5, the
            // gain is 3.0603 and the BUY target is 103.0803, shown as 103.08.
            val requiredGain = riskPerUnit * minRRNeeded * 1.01
            if (isBuy) backendStyleEntryPrice + requiredGain else backendStyleEntryPrice - requiredGain
        } else {
            // 0.0 means no suggestion; the bottom bar and the risk card both hide their hints on
            // this value.
            0.0
        }
    // A missing margin figure, or one at zero or below, counts as enough; otherwise the required
    // margin must fit within it.
    val hasMargin = state.availableMargin?.let { it <= 0.0 || requiredMargin <= it } ?: true
    // Checks only that the fields are filled in. The reward:risk, margin and view-model canPost
    // checks are added in the bottom bar.
    val readyToPost =
        state.symbol.isNotBlank() &&
            price > 0.0 &&
            qty > 0 &&
            target > 0.0 &&
            slPrice > 0.0 &&
            state.selectedFundIds.isNotEmpty()

    // Kept as a State object because one child takes the state itself and EntrySection takes the
    // plain value plus a setter. Starts as LIVE.
    val priceModeState = remember { mutableStateOf("LIVE") }
    var priceMode by priceModeState
    // The chosen reason is UI-only until Post is pressed, when the bottom bar writes it into the
    // analysis text.
    var selectedReason by remember { mutableStateOf<String?>(null) }
    var isNotesExpanded by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            PostIdeaTopBar(
                borderLight = borderSlate,
                onNavigateBack = onNavigateBack,
                emerald = infraEmerald,
                textMain = textPrimary,
                textSub = textSecondary,
                state = state,
            )
        },
        bottomBar = {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding()
                    .border(1.dp, Color(0xFFF1F5F9), RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
                color = Color.White,
            ) {
                // Receives both the derived figures and the raw state, and decides by itself
                // whether the Post button is enabled.
                PostIdeaBottomBar(
                    isFormReady = readyToPost,
                    isMinRrMet = isRRValid,
                    hasSufficientMargin = hasMargin,
                    isBuy = isBuy,
                    emerald = infraEmerald,
                    red = errorRed,
                    textSub = textSecondary,
                    entry = price,
                    target = target,
                    sl = slPrice,
                    rrRatio = rrRatio,
                    minRrRatio = minRRNeeded,
                    marginRequired = requiredMargin,
                    emeraldDeep = emeraldDeep,
                    requiredTarget = requiredRRTarget,
                    state = state,
                    viewModel = model,
                    textMain = textPrimary,
                    selectedReason = selectedReason,
                )
            }
        },
        containerColor = ideaPageBg,
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                PostIdeaItemContent(
                    borderLight = borderSlate,
                    textMuted = textMuted,
                    state = uiState,
                    viewModel = model,
                    priceMode = priceModeState,
                    textSub = textSecondary,
                )
            }

            // Direction, horizon, entry, exits, risk and notes follow in a fixed order; each
            // section reads the same derived values computed above.
            item {
                DirectionSection(
                    borderLight = borderSlate,
                    textMuted = textMuted,
                    textSub = textSecondary,
                    minRrRatio = minRRNeeded,
                    isBuy = isBuy,
                    emerald = infraEmerald,
                    red = errorRed,
                    viewModel = model,
                    entry = price,
                )
            }

            item {
                TradeTypeSection(
                    borderLight = borderSlate,
                    textMuted = textMuted,
                    isIntraday = isIntraday,
                    isBuy = isBuy,
                    emeraldTint = emeraldTint,
                    redTint = redTint,
                    emerald = infraEmerald,
                    red = errorRed,
                    viewModel = model,
                    emeraldDeep = emeraldDeep,
                    textMain = textPrimary,
                    textSub = textSecondary,
                )
            }

            item {
                EntrySection(
                    borderLight = borderSlate,
                    backendStyleEntry = backendStyleEntryPrice,
                    textMuted = textMuted,
                    emerald = infraEmerald,
                    viewModel = model,
                    textMain = textPrimary,
                    state = state,
                    bgMuted = ideaPageBg,
                    textSub = textSecondary,
                    priceMode = priceMode,
                    onPriceModeChange = { priceMode = it },
                )
            }

            item {
                ExitSection(
                    borderLight = borderSlate,
                    bgMuted = ideaPageBg,
                    textMuted = textMuted,
                    textSub = textSecondary,
                    minRrRatio = minRRNeeded,
                    emerald = infraEmerald,
                    textMain = textPrimary,
                    viewModel = model,
                    state = state,
                    red = errorRed,
                )
            }

            // Uses absolute distances, unlike the signed risk and reward above, so the card always
            // shows non-negative amounts. An unset SL of 0 makes the risk equal the full entry
            // times qty.
            val riskAmount = abs(backendStyleEntryPrice - slPrice) * qty
            val rewardAmount = abs(target - backendStyleEntryPrice) * qty
            item {
                RiskRewardSection(
                    borderLight = borderSlate,
                    target = target,
                    sl = slPrice,
                    isMinRrMet = isRRValid,
                    requiredTarget = requiredRRTarget,
                    redTint = redTint,
                    textMuted = textMuted,
                    riskAmount = riskAmount,
                    red = errorRed,
                    rewardAmount = rewardAmount,
                    emeraldDeep = emeraldDeep,
                    rrRatio = rrRatio,
                    minRrRatio = minRRNeeded,
                    viewModel = model,
                )
            }

            item {
                NotesSection(
                    borderLight = borderSlate,
                    isNotesExpanded = isNotesExpanded,
                    onNotesExpandedChange = { isNotesExpanded = it },
                    textMain = textPrimary,
                    textSub = textSecondary,
                    textMuted = textMuted,
                    bgMuted = ideaPageBg,
                    studyReasons = studyReasons,
                    selectedReason = selectedReason,
                    onSelectedReasonChange = { selectedReason = it },
                    viewModel = model,
                    emerald = infraEmerald,
                    state = state,
                )
            }

            item {
                PostIdeaDesksItem(
                    borderLight = borderSlate,
                    textMuted = textMuted,
                    state = uiState,
                    emerald = infraEmerald,
                    viewModel = model,
                )
            }

            // The results card appears only once a post has returned per-desk results.
            if (state.results.isNotEmpty()) {
                item {
                    PostIdeaResultsItem(
                        borderLight = borderSlate,
                        succeeded = okCount,
                        textMuted = textMuted,
                        state = uiState,
                        emeraldDeep = emeraldDeep,
                        red = errorRed,
                    )
                }
            }

            item { PostIdeaFooter() }
            item(content = ComposableSingletonsPostIdeaScreen.`lambda-1`)
        }
    }
}

/**
 * Top app bar with back navigation and a fixed title; the symbol is shown on the right only once
 * one is set.
 */
@Composable
private fun PostIdeaTopBar(
    borderLight: Color,
    onNavigateBack: () -> Unit,
    emerald: Color,
    textMain: Color,
    textSub: Color,
    state: PostIdeaUiState,
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).statusBarsPadding()
            .border(0.6.dp, borderLight).padding(horizontal = 6.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back", tint = textMain) }
        Column(Modifier.weight(1f)) {
            Text("Post a study", style = TextStyle(color = textMain, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = PlusJakartaSans))
            Text("PAPER · SIMULATION", style = TextStyle(color = textSub, fontSize = 9.sp, fontFamily = JetBrainsMono))
        }
        if (state.symbol.isNotBlank()) {
            Text(state.symbol, style = TextStyle(color = emerald, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = JetBrainsMono))
        }
    }
}

/**
 * Shows a one-line summary of the levels, the single most pressing hint and the Post button. The
 * button is enabled only when the form is complete, the minimum reward:risk is met, the margin is
 * enough and the view model reports canPost.
 */
@Composable
private fun PostIdeaBottomBar(
    isFormReady: Boolean,
    isMinRrMet: Boolean,
    hasSufficientMargin: Boolean,
    isBuy: Boolean,
    emerald: Color,
    red: Color,
    textSub: Color,
    entry: Double,
    target: Double,
    sl: Double,
    rrRatio: Double,
    minRrRatio: Double,
    marginRequired: Double,
    emeraldDeep: Color,
    requiredTarget: Double,
    state: PostIdeaUiState,
    viewModel: PostIdeaViewModel,
    textMain: Color,
    selectedReason: String?,
) {
    val canSubmit = isFormReady && isMinRrMet && hasSufficientMargin && state.canPost
    Column(Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 14.dp, vertical = 10.dp)) {
        Text(
            "Entry ${fmt2(entry)} · Target ${fmt2(target)} · SL ${fmt2(sl)} · R:R 1:${fmt2(rrRatio)}",
            style = TextStyle(color = textMain, fontSize = 11.sp, fontFamily = JetBrainsMono),
        )
        // Only one hint is shown, in this order: a form error from the view model, then the
        // reward:risk shortfall with the target to use, then margin, then the first validation
        // issue.
        val hint = when {
            state.formError != null -> state.formError
            !isMinRrMet && requiredTarget > 0.0 -> "Needs 1:${fmt2(minRrRatio)} — move the target to ${fmt2(requiredTarget)}"
            !hasSufficientMargin -> "Needs ${fmt2(marginRequired)} margin on the desk"
            else -> state.validationIssues.firstOrNull()?.message
        }
        hint?.let { Text(it, style = TextStyle(color = red, fontSize = 10.5.sp, fontFamily = PlusJakartaSans)) }
        Spacer(Modifier.height(6.dp))
        Button(
            onClick = {
                // The chosen reason leads the analysis unless it already names it.
                selectedReason?.let { r -> if (!state.analysisText.contains(r)) viewModel.setAnalysisText("$r. ${state.analysisText}".trim()) }
                viewModel.post()
            },
            enabled = canSubmit,
            modifier = Modifier.fillMaxWidth().height(44.dp),
            colors = ButtonDefaults.buttonColors(containerColor = if (isBuy) emerald else red),
        ) {
            // The label counts the selected desks and switches to a progress text while isPosting
            // is true.
            Text(
                if (state.isPosting) "Posting…" else "Post ${if (isBuy) "BUY" else "SELL"} to ${state.selectedFundIds.size} desk(s)",
                style = TextStyle(color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = PlusJakartaSans),
            )
        }
        // Shown only when every field is filled but a level, margin or canPost check still blocks
        // the button.
        if (!canSubmit && isFormReady) Text("Check the levels above", style = TextStyle(color = textSub, fontSize = 9.sp))
    }
}

@Composable
private fun SymbolSection(
    borderLight: Color,
    textMuted: Color,
    state: PostIdeaUiState,
    viewModel: PostIdeaViewModel,
    priceMode: String,
    onPriceModeChange: (String) -> Unit,
    textSub: Color,
) {
}

/**
 * Lets the user pick BUY or SELL and states the minimum reward:risk, adding the entry price once
 * one is known.
 */
@Composable
private fun DirectionSection(
    borderLight: Color,
    textMuted: Color,
    textSub: Color,
    minRrRatio: Double,
    isBuy: Boolean,
    emerald: Color,
    red: Color,
    viewModel: PostIdeaViewModel,
    entry: Double,
) {
    PostIdeaCard(borderLight, "DIRECTION", textMuted) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ChoiceChip("BUY", isBuy, emerald, Modifier.weight(1f)) { viewModel.setDirection(IdeaDirection.BUY) }
            ChoiceChip("SELL", !isBuy, red, Modifier.weight(1f)) { viewModel.setDirection(IdeaDirection.SELL) }
        }
        Text(
            "Minimum reward:risk 1:${fmt2(minRrRatio)}" + if (entry > 0.0) " · from ${fmt2(entry)}" else "",
            style = TextStyle(color = textSub, fontSize = 10.sp, fontFamily = PlusJakartaSans),
        )
    }
}

/**
 * Chooses between intraday and positional. The chips take the direction's colour, and the note
 * explains the margin rule applied in PostIdeaScreen.
 */
@Composable
private fun TradeTypeSection(
    borderLight: Color,
    textMuted: Color,
    isIntraday: Boolean,
    isBuy: Boolean,
    emeraldTint: Color,
    redTint: Color,
    emerald: Color,
    red: Color,
    viewModel: PostIdeaViewModel,
    emeraldDeep: Color,
    textMain: Color,
    textSub: Color,
) {
    PostIdeaCard(borderLight, "HORIZON", textMuted) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ChoiceChip(IdeaTradeType.INTRADAY, isIntraday, if (isBuy) emerald else red, Modifier.weight(1f)) { viewModel.setTradeType(IdeaTradeType.INTRADAY) }
            ChoiceChip(IdeaTradeType.POSITIONAL, !isIntraday, if (isBuy) emerald else red, Modifier.weight(1f)) { viewModel.setTradeType(IdeaTradeType.POSITIONAL) }
        }
        Text(
            if (isIntraday) "Intraday blocks 20% of the position value as margin." else "Carried positions block the full position value.",
            style = TextStyle(color = if (isIntraday) emeraldDeep else textSub, fontSize = 10.sp, fontFamily = PlusJakartaSans),
        )
    }
}

/**
 * Sets the entry price and the quantity. LIVE mode locks the price field to the market price, and
 * CUSTOM unlocks both the field and its steppers.
 */
@Composable
private fun EntrySection(
    borderLight: Color,
    backendStyleEntry: Double,
    textMuted: Color,
    emerald: Color,
    viewModel: PostIdeaViewModel,
    textMain: Color,
    state: PostIdeaUiState,
    bgMuted: Color,
    textSub: Color,
    priceMode: String,
    onPriceModeChange: (String) -> Unit,
) {
    PostIdeaCard(borderLight, "STUDY PRICE & QUANTITY", textMuted) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ChoiceChip("LIVE", priceMode == "LIVE", emerald, Modifier.weight(1f)) {
                onPriceModeChange("LIVE")
                // Switching back to LIVE copies the current market price into the entry as a
                // two-decimal, dot-separated string. If there is no live price, the entry stays as
                // it was.
                state.currentLtp?.let { viewModel.setEntryPrice(String.format(Locale.US, "%.2f", it)) }
            }
            ChoiceChip("CUSTOM", priceMode == "CUSTOM", emerald, Modifier.weight(1f)) { onPriceModeChange("CUSTOM") }
        }
        // The steppers start from the typed entry, or from the live price when no entry is set;
        // see nextSteppedPrice.
        PriceStepperField("Study price", state.entryPrice, { viewModel.setEntryPrice(it) }, priceMode == "CUSTOM",
            { d -> viewModel.setEntryPrice(nextSteppedPrice(state.entryValue ?: 0.0, state.currentLtp ?: 0.0, d)) })
        OutlinedTextField(
            value = state.qty, onValueChange = postIdeaQtySetter(viewModel), label = { Text("Quantity") },
            singleLine = true, modifier = Modifier.fillMaxWidth(),
        )
        // Shows the slipped fill price only when there is a positive entry to derive it from.
        if (backendStyleEntry > 0.0) {
            Text("Fills at ≈ ${fmt2(backendStyleEntry)} after slippage", style = TextStyle(color = textSub, fontSize = 10.sp, fontFamily = PlusJakartaSans))
        }
    }
}

/**
 * Edits the target and stop-loss, offers a one-tap 2%/1% default and lists the blocking validation
 * messages.
 */
@Composable
private fun ExitSection(
    borderLight: Color,
    bgMuted: Color,
    textMuted: Color,
    textSub: Color,
    minRrRatio: Double,
    emerald: Color,
    textMain: Color,
    viewModel: PostIdeaViewModel,
    state: PostIdeaUiState,
    red: Color,
) {
    // Despite the name, this is the entry (or live) price for either direction; every stepper and
    // the default exits measure from it.
    val buyPrice = state.entryValue ?: state.currentLtp ?: 0.0
    PostIdeaCard(borderLight, "TARGET & INVALIDATION", textMuted) {
        PriceStepperField("Study target", state.targetPrice, postIdeaTargetPriceSetter(viewModel), true,
            { d -> viewModel.setTargetPrice(nextSteppedTargetPrice(state.targetValue, buyPrice, state.direction, d)) })
        PriceStepperField("Invalidation (SL)", state.slPrice, postIdeaSlPriceSetter(viewModel), true,
            { d -> viewModel.setSlPrice(nextSteppedSlPrice(state.slValue, buyPrice, state.direction, d)) })
        if (buyPrice > 0.0) {
            Text(
                "Use 2% target / 1% stop",
                modifier = Modifier.clickable {
                    // For example, entry 250 on a BUY sets target 255.00 and SL 247.50; on a SELL
                    // it sets target 245.00 and SL 252.50.
                    val (tp, sl) = getDefaultExitPrices(buyPrice, state.direction)
                    viewModel.setTargetPrice(tp)
                    viewModel.setSlPrice(sl)
                },
                style = TextStyle(color = emerald, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = PlusJakartaSans),
            )
        }
        // Only blocking issues are listed here; the bottom bar may show a non-blocking one as its
        // hint.
        state.validationIssues.filter { it.isBlocker }.forEach {
            Text(it.message, style = TextStyle(color = red, fontSize = 10.sp, fontFamily = PlusJakartaSans))
        }
    }
}

/**
 * Shows the risk and reward amounts and the ratio, coloured by whether the minimum is met. When it
 * is not, a tappable banner writes the required target into the target field.
 */
@Composable
private fun RiskRewardSection(
    borderLight: Color,
    target: Double,
    sl: Double,
    isMinRrMet: Boolean,
    requiredTarget: Double,
    redTint: Color,
    textMuted: Color,
    riskAmount: Double,
    red: Color,
    rewardAmount: Double,
    emeraldDeep: Color,
    rrRatio: Double,
    minRrRatio: Double,
    viewModel: PostIdeaViewModel,
) {
    PostIdeaCard(borderLight, "RISK / REWARD", textMuted) {
        Row {
            Text("Risk ${fmt2(riskAmount)}", modifier = Modifier.weight(1f), style = TextStyle(color = red, fontSize = 12.sp, fontFamily = JetBrainsMono))
            Text("Reward ${fmt2(rewardAmount)}", modifier = Modifier.weight(1f), style = TextStyle(color = emeraldDeep, fontSize = 12.sp, fontFamily = JetBrainsMono))
            Text("1:${fmt2(rrRatio)}", style = TextStyle(color = if (isMinRrMet) emeraldDeep else red, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = JetBrainsMono))
        }
        if (!isMinRrMet && requiredTarget > 0.0 && target > 0.0 && sl > 0.0) {
            Text(
                "Below the desk's 1:${fmt2(minRrRatio)} — set the target to ${fmt2(requiredTarget)}",
                modifier = Modifier.fillMaxWidth().background(redTint, RoundedCornerShape(6.dp)).clickable {
                    // Formats the target to two decimals; the 1% headroom in requiredRRTarget
                    // keeps the rounded value at or above the minimum.
                    viewModel.setTargetPrice(String.format(Locale.US, "%.2f", requiredTarget))
                }.padding(8.dp),
                style = TextStyle(color = red, fontSize = 10.5.sp, fontFamily = PlusJakartaSans),
            )
        }
    }
}

/**
 * Reason chips plus an expandable free-text analysis field; expansion and selection are owned by
 * PostIdeaScreen.
 */
@Composable
private fun NotesSection(
    borderLight: Color,
    isNotesExpanded: Boolean,
    onNotesExpandedChange: (Boolean) -> Unit,
    textMain: Color,
    textSub: Color,
    textMuted: Color,
    bgMuted: Color,
    studyReasons: List<String>,
    selectedReason: String?,
    onSelectedReasonChange: (String?) -> Unit,
    viewModel: PostIdeaViewModel,
    emerald: Color,
    state: PostIdeaUiState,
) {
    PostIdeaCard(borderLight, "WHY THIS STUDY", textMuted) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.horizontalScroll(rememberScrollState())) {
            // Tapping the selected chip clears it, and tapping another chip replaces it, so at
            // most one reason is held.
            studyReasons.forEach { r ->
                ChoiceChip(r, r == selectedReason, emerald) { onSelectedReasonChange(if (r == selectedReason) null else r) }
            }
        }
        Text(
            if (isNotesExpanded) "Hide notes" else "Add analysis notes",
            modifier = Modifier.clickable { onNotesExpandedChange(!isNotesExpanded) },
            style = TextStyle(color = textSub, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = PlusJakartaSans),
        )
        if (isNotesExpanded) {
            OutlinedTextField(
                value = state.analysisText, onValueChange = postIdeaAnalysisTextSetter(viewModel),
                placeholder = { Text("Technical points, levels, invalidation…") },
                minLines = 3, modifier = Modifier.fillMaxWidth().background(bgMuted),
            )
            // Character counter measured against 1000.
            Text("${state.analysisText.length}/1000", style = TextStyle(color = textMain, fontSize = 9.sp, fontFamily = JetBrainsMono))
        }
    }
}

@Composable
private fun FundsSection(
    borderLight: Color,
    textMuted: Color,
    state: PostIdeaUiState,
    emerald: Color,
    viewModel: PostIdeaViewModel,
) {
}

@Composable
private fun PostResultsSection(
    borderLight: Color,
    succeeded: Int,
    textMuted: Color,
    state: PostIdeaUiState,
    emeraldDeep: Color,
    red: Color,
) {
}

/**
 * Fixed disclaimer at the end of the list.
 */
@Composable
private fun PostIdeaFooter() {
    Text(
        "Paper study for education. Not SEBI-registered advice; no real order is placed.",
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        style = TextStyle(color = TextSub, fontSize = 9.sp, fontFamily = PlusJakartaSans, lineHeight = 13.sp),
    )
}

/**
 * Tick size by price band: 2000 and up steps 5, 500 and up steps 2, 100 and up steps 1, below 20
 * steps 0.05, and 20 up to 100 steps 0.5. Zero, negative, NaN or infinite prices also get 0.5. For
 * example, 750 steps by 2.0.
 */
private fun priceStep(price: Double): Double {
    if (!price.isFinite() || price <= 0.0) return 0.5
    return when {
        price >= 2000 -> 5.0
        price >= 500 -> 2.0
        price >= 100 -> 1.0
        price < 20 -> 0.05
        else -> 0.5
    }
}

/**
 * Moves the entry one tick up or down from the current value, or from seed when there is none.
 * With both at zero, the step is 0.5 from zero, so + gives 0.50 and − is floored at 0.01. Example:
 * 19.98 with + uses the 0.05 tick and gives 20.03.
 */
private fun nextSteppedPrice(current: Double, seed: Double, dir: Int): String {
    val basis = if (current > 0.0) current else if (seed > 0.0) seed else 0.0
    val step = priceStep(if (basis > 0.0) basis else seed)
    val next = (basis + dir * step).coerceAtLeast(0.01)
    return String.format(Locale.US, "%.2f", next)
}

private fun nextSteppedTargetPrice(
    current: Double?,
    buyPrice: Double,
    direction: String,
    stepDir: Int,
): String {
    // The tick size comes from the existing value when there is one. A target of 499 steps by 1 to
    // 500.00, and the next press steps by 2.
    val basis = if (current != null && current > 0.0) current else buyPrice
    val step = priceStep(basis)
    val next =
        when {
            // An existing target moves by one tick and never drops below 0.05.
            current != null && current > 0.0 -> (current + stepDir * step).coerceAtLeast(0.05)
            !(buyPrice > 0.0) -> 0.05
            // With no target yet, the first press starts one tick from the entry in the pressed
            // direction. Entry 480 with + gives 481.00. The BUY and SELL branches differ only for
            // a step of 0.
            direction == "BUY" -> if (stepDir > 0) buyPrice + step else (buyPrice - step).coerceAtLeast(0.05)
            else -> if (stepDir < 0) (buyPrice - step).coerceAtLeast(0.05) else buyPrice + step
        }
    return String.format(Locale.US, "%.2f", next)
}

private fun nextSteppedSlPrice(
    current: Double?,
    buyPrice: Double,
    direction: String,
    stepDir: Int,
): String {
    // Same stepping rules as the target: it moves from an existing SL, otherwise one tick from the
    // entry, with a floor of 0.05.
    val basis = if (current != null && current > 0.0) current else buyPrice
    val step = priceStep(basis)
    val next =
        when {
            current != null && current > 0.0 -> (current + stepDir * step).coerceAtLeast(0.05)
            !(buyPrice > 0.0) -> 0.05
            // With no SL yet, − starts one tick below the entry and + one tick above it, for
            // either direction.
            direction == "BUY" -> if (stepDir < 0) (buyPrice - step).coerceAtLeast(0.05) else buyPrice + step
            else -> if (stepDir > 0) buyPrice + step else (buyPrice - step).coerceAtLeast(0.05)
        }
    return String.format(Locale.US, "%.2f", next)
}

/**
 * Returns the target and SL as a pair of two-decimal strings: the target 2% in favour of the
 * direction and the stop 1% against it, which gives a 1:2 ratio before slippage.
 */
private fun getDefaultExitPrices(entryPrice: Double, direction: String): Pair<String, String> {
    val isBuy = direction == "BUY"
    val tp = entryPrice * (if (isBuy) 1.02 else 0.98)
    val sl = entryPrice * (if (isBuy) 0.99 else 1.01)

    return Pair(
        String.format(Locale.US, "%.2f", tp),
        String.format(Locale.US, "%.2f", sl),
    )
}

/**
 * One checkbox row for picking a desk; the whole row toggles it. The name is cut to one line with
 * an ellipsis.
 */
@Composable
internal fun DeskChoiceRow(
    name: String,
    emoji: String,
    status: String,
    selected: Boolean,
    onToggle: () -> Unit,
) {
    val inkGreen = Color(0xFF00B386)
    val surfaceBorder = Color(0xFFE2E8F0)
    val textPrimary = Color(0xFF0F172A)
    val textSecondary = Color(0xFF64748B)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onToggle)
            .padding(vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier =
                Modifier
                    .size(20.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(if (selected) inkGreen else Color.Transparent)
                    .border(
                        1.4.dp,
                        if (selected) inkGreen else surfaceBorder,
                        RoundedCornerShape(5.dp)
                    ),
            contentAlignment = Alignment.Center,
        ) {
            if (selected) {
                Icon(
                    Icons.Outlined.Check,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = Color.White,
                )
            }
        }

        Spacer(Modifier.width(10.dp))
        Text(
            text = emoji,
            fontSize = 13.sp,
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = name,
            modifier = Modifier.weight(1f),
            style =
                TextStyle(
                    color = if (selected) textPrimary else textSecondary,
                    fontSize = 12.5.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                    fontFamily = PlusJakartaSans,
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // A badge appears only for a non-blank status other than LIVE, compared without regard to
        // case, and it is shown in upper case.
        if (status.isNotBlank() && !status.equals("LIVE", ignoreCase = true)) {
            Box(
                modifier =
                    Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(AmberWarn.copy(alpha = 0.12f))
                        .padding(horizontal = 5.dp, vertical = 1.5.dp),
            ) {
                Text(
                    text = status.uppercase(),
                    style =
                        TextStyle(
                            color = AmberWarn,
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = JetBrainsMono,
                        ),
                )
            }
        }
    }
}

/**
 * Informational row: the icon is drawn in the given tint, the background is a 7% wash of that
 * tint, and the text stays in the theme's secondary colour.
 */
@Composable
internal fun NoticeRow(
    icon: ImageVector,
    tint: Color,
    text: String,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(7.dp))
                .background(tint.copy(alpha = 0.07f))
                .padding(horizontal = 9.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = tint,
        )
        Spacer(Modifier.width(7.dp))
        Text(
            text = text,
            style =
                TextStyle(
                    color = TextSub,
                    fontSize = 11.sp,
                    fontFamily = PlusJakartaSans,
                    lineHeight = 15.sp,
                ),
        )
    }
}

/** Two decimals with a '.' separator, as the price fields hold them. */
private fun fmt2(v: Double) = String.format(Locale.US, "%.2f", v)

/** White bordered card with a small caption, as the asset and desk cards are drawn. */
@Composable
private fun PostIdeaCard(borderLight: Color, caption: String, textMuted: Color, content: @Composable ColumnScope.() -> Unit) {
    // Clips before drawing the background and border so both follow the same 10dp corners, and
    // spaces the caption and content 8dp apart.
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(Color.White)
            .border(1.dp, borderLight, RoundedCornerShape(10.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(caption, style = TextStyle(color = textMuted, fontSize = 8.5.sp, fontWeight = FontWeight.Bold, fontFamily = PlusJakartaSans, letterSpacing = 0.5.sp))
        content()
    }
}

/**
 * A selected chip is filled with the colour and shows white text; an unselected chip is outlined
 * in that colour. The caller's modifier comes first so that weights apply.
 */
@Composable
private fun ChoiceChip(label: String, selected: Boolean, color: Color, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier.clip(RoundedCornerShape(7.dp)).background(if (selected) color else Color.Transparent)
            .border(1.dp, color, RoundedCornerShape(7.dp)).clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, style = TextStyle(color = if (selected) Color.White else color, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = PlusJakartaSans))
    }
}

/** A price field with − / + steppers; [onStep] gets -1 or +1. */
@Composable
private fun PriceStepperField(label: String, value: String, onValueChange: (String) -> Unit, editable: Boolean, onStep: (Int) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The steppers are enabled and disabled together with the field, so LIVE mode blocks them
        // as well.
        TextButton(onClick = { onStep(-1) }, enabled = editable) { Text("−") }
        OutlinedTextField(
            value = value, onValueChange = onValueChange, label = { Text(label) }, enabled = editable,
            singleLine = true, modifier = Modifier.weight(1f),
        )
        TextButton(onClick = { onStep(1) }, enabled = editable) { Text("+") }
    }
}
