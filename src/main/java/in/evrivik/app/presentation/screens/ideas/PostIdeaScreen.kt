package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.background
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

@Composable
fun PostIdeaScreen(
    onNavigateBack: () -> Unit,
    onPosted: () -> Unit = {},
    model: PostIdeaViewModel = hiltViewModel()
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    val postResultRows = state.results
    val okCount = postResultRows.count { it.ok }

    // Leave the screen once every selected fund accepted the idea
    LaunchedEffect(postResultRows, state.isPosting) {
        // Navigation happens only after posting ends with a non-empty result list that is all ok.
        // Any failed fund keeps the screen open so PostResultsSection can show the split.
        if (!state.isPosting && state.results.isNotEmpty() && okCount == state.results.size) {
            onPosted()
        }
    }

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

    val studyReasons = listOf(
        "Breakout",
        "Support & Resistance",
        "Trend Following",
        "Chart Pattern",
        "Momentum",
        "Mean Reversion",
    )
    // The case-insensitive comparison already covers the exact "INTRADAY" match.
    val isIntraday =
        state.tradeType == "INTRADAY" || state.tradeType.equals("intraday", ignoreCase = true)
    // A typed entry wins over the live price. 0.0 means no price is known, and that blocks
    // readyToPost.
    val price = state.entryValue ?: state.currentLtp ?: 0.0
    // A quantity of zero or below is treated as 1, so the qty > 0 check in readyToPost always
    // passes.
    val qty = state.qtyValue.coerceAtLeast(1)
    val target = state.targetValue ?: 0.0
    val slPrice = state.slValue ?: 0.0
    val isBuy = state.direction == "BUY"
    // Buy entries are lifted by 0.02% and sell entries lowered by 0.02%, and all risk/reward math
    // below uses this adjusted entry, not the raw price. For example, 1000 becomes 1000.20 on a
    // buy and 999.80 on a sell. An unknown price stays 0.0.
    val backendStyleEntryPrice = if (price > 0.0) price * if (isBuy) 1.0002 else 0.9998 else 0.0
    val grossTradeValue = qty * price

    // Intraday needs 20% of the gross value, anything else the full value. For example, 10 × 1000
    // = 10000 needs 2000 intraday.
    val requiredMargin = if (isIntraday) grossTradeValue * 0.2 else grossTradeValue
    val riskPerUnit = if (isBuy) backendStyleEntryPrice - slPrice else slPrice - backendStyleEntryPrice
    val rewardPerUnit = if (isBuy) target - backendStyleEntryPrice else backendStyleEntryPrice - target
    // The ratio is 0.0 unless both risk and reward are positive, so a stop or target on the wrong
    // side of entry always fails isRRValid. For example, a buy with entry 1000.20, SL 990 and
    // target 1020 gives 19.80 / 10.20 ≈ 1.94.
    val rrRatio =
        if (riskPerUnit > 0.0 && rewardPerUnit > 0.0) rewardPerUnit / riskPerUnit else 0.0
    // With no primary fund, a minimum ratio of 1.5 applies.
    val minRRNeeded = state.primaryFund?.minRrRatio ?: 1.5
    val isRRValid = rrRatio >= minRRNeeded
    // The 1.01 factor aims the suggested target 1% past the bare minimum, so a two-decimal
    // rounding of it still clears minRRNeeded. For example, a buy with entry 1000.20, SL 990 and
    // min 1.5 gives risk 10.20, a gain of 15.453 and a target of 1015.653.
    val requiredRRTarget =
        if (backendStyleEntryPrice > 0.0 && slPrice > 0.0 && riskPerUnit > 0.0) {
            val requiredGain = riskPerUnit * minRRNeeded * 1.01
            if (isBuy) backendStyleEntryPrice + requiredGain else backendStyleEntryPrice - requiredGain
        } else {
            0.0
        }
    // A null, zero or negative available margin skips the check and counts as sufficient. Only a
    // positive figure can block on margin.
    val hasMargin = state.availableMargin?.let { it <= 0.0 || requiredMargin <= it } ?: true
    // This checks only field presence and fund selection. The ratio and margin checks go to the
    // bottom bar separately as isMinRrMet and hasSufficientMargin.
    val readyToPost =
        state.symbol.isNotBlank() &&
            price > 0.0 &&
            qty > 0 &&
            target > 0.0 &&
            slPrice > 0.0 &&
            state.selectedFundIds.isNotEmpty()

    // Hoisted here because SymbolSection and EntrySection both read and change it, and they must
    // stay in sync.
    var priceMode by remember { mutableStateOf("LIVE") }
    // Held at screen level because both NotesSection and the bottom bar read the chosen reason.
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
                SymbolSection(
                    borderLight = borderSlate,
                    textMuted = textMuted,
                    state = state,
                    viewModel = model,
                    priceMode = priceMode,
                    onPriceModeChange = { priceMode = it },
                    textSub = textSecondary,
                )
            }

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

            // abs keeps both amounts positive for either direction. They can be non-zero even when
            // rrRatio is 0.0 because a level sits on the wrong side.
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
                FundsSection(
                    borderLight = borderSlate,
                    textMuted = textMuted,
                    state = state,
                    emerald = infraEmerald,
                    viewModel = model,
                )
            }

            // Shown only once a post has returned per-fund results.
            if (state.results.isNotEmpty()) {
                item {
                    PostResultsSection(
                        borderLight = borderSlate,
                        succeeded = okCount,
                        textMuted = textMuted,
                        state = state,
                        emeraldDeep = emeraldDeep,
                        red = errorRed,
                    )
                }
            }

            item { PostIdeaFooter() }
        }
    }
}

@Composable
private fun PostIdeaTopBar(
    borderLight: Color,
    onNavigateBack: () -> Unit,
    emerald: Color,
    textMain: Color,
    textSub: Color,
    state: PostIdeaUiState,
) {
}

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
}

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
}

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
}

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
}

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
}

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

@Composable
private fun PostIdeaFooter() {
}

/**
 * The tick grows with price: 15 → 0.05, 50 → 0.5, 150 → 1.0, 600 → 2.0, 2500 → 5.0. Non-finite or
 * non-positive input gets 0.5.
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
 * The basis falls back from current to seed. If both are non-positive, the step comes from seed
 * and priceStep returns 0.5. For example, current 0 and seed 250 stepping up gives "251.00".
 */
private fun nextSteppedPrice(current: Double, seed: Double, dir: Int): String {
    val basis = if (current > 0.0) current else if (seed > 0.0) seed else 0.0
    val step = priceStep(if (basis > 0.0) basis else seed)
    // The floor of 0.01 keeps a step down from ever producing zero or a negative price.
    val next = (basis + dir * step).coerceAtLeast(0.01)
    // Locale.US forces a '.' decimal separator whatever the device locale, so the string parses
    // back as a number.
    return String.format(Locale.US, "%.2f", next)
}

private fun nextSteppedTargetPrice(
    current: Double?,
    buyPrice: Double,
    direction: String,
    stepDir: Int,
): String {
    // With no positive current value, the first step starts from buyPrice. The comparison
    // !(buyPrice > 0.0) also catches NaN. Results never go below 0.05.
    val basis = if (current != null && current > 0.0) current else buyPrice
    val step = priceStep(basis)
    val next =
        when {
            current != null && current > 0.0 -> (current + stepDir * step).coerceAtLeast(0.05)
            !(buyPrice > 0.0) -> 0.05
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
    // This mirrors the target stepper, including the 0.05 floor. The two differ only in which side
    // a stepDir of 0 falls to: a buy moves up here and a sell moves down.
    val basis = if (current != null && current > 0.0) current else buyPrice
    val step = priceStep(basis)
    val next =
        when {
            current != null && current > 0.0 -> (current + stepDir * step).coerceAtLeast(0.05)
            !(buyPrice > 0.0) -> 0.05
            direction == "BUY" -> if (stepDir < 0) (buyPrice - step).coerceAtLeast(0.05) else buyPrice + step
            else -> if (stepDir > 0) buyPrice + step else (buyPrice - step).coerceAtLeast(0.05)
        }
    return String.format(Locale.US, "%.2f", next)
}

/**
 * The defaults put the target 2% and the stop 1% from the raw entry, mirrored for sells. Against
 * the adjusted entry the ratio comes out just under 2: a buy at 500 gives "510.00"/"495.00", risk
 * 5.10, reward 9.90, ratio ≈ 1.94.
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

@Composable
private fun DeskChoiceRow(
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
            // The check mark is drawn only when the row is selected. Otherwise the box shows just
            // its border.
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
        // The badge is hidden for a blank status and for "LIVE" in any letter case. Every other
        // status is shown in upper case.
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

@Composable
private fun NoticeRow(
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
