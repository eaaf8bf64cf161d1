package `in`.evrivik.app.presentation.screens.fundbuilder

const val MIN_NAME_LENGTH = 8
const val MAX_NAME_LENGTH = 50
const val MIN_DESCRIPTION_LENGTH = 10
const val MAX_DESCRIPTION_LENGTH = 300
const val MAX_METHODOLOGY_LENGTH = 600
const val MAX_RULE_LENGTH = 160
const val MAX_WARNING_LENGTH = 500
const val MIN_FUND_AMOUNT = 10000
const val MAX_FUND_AMOUNT = 10000000

/** Quick-pick pool sizes. */
val CAPITAL_PRESETS = listOf(50000, 100000, 500000)

/** Ready-made desk templates the builder can be pre-filled from. */
val PRESET_TEMPLATES = listOf(
    FundPreset(
        "scalper-pro", "Scalper Pro", "⚡", "Tight SL, high R:R, options intraday gamma", "OPTIONS_0DTE",
        listOf("Scalping", "Breakout"), listOf("Intraday"), 100000, 25000,
        2, 6, 5, 75, 3.0f, 10, "strict", "India", false, true, "advanced", "SEMI_ALGO",
    ),
    FundPreset(
        "swing-balanced", "Swing Balanced", "📈", "Multi-day holds, equities + F&O mix, moderate risk", "MOMENTUM_INTRADAY",
        listOf("Momentum", "Positional Swing"), listOf("Swing", "BTST"), 250000, 50000,
        4, 5, 2, 65, 4.0f, 15, "trailing", "India", true, true, "intermediate", "SEMI_ALGO",
    ),
    FundPreset(
        "intraday-fno", "Intraday F&O", "🎯", "Same-day Nifty/BankNifty index options, strict risk", "ORB_BREAKOUT",
        listOf("Breakout", "Options Selling"), listOf("Intraday"), 100000, 25000,
        2, 4, 4, 70, 3.0f, 12, "strict", "India", false, true, "intermediate", "FULLY_AUTO",
    ),
    FundPreset(
        "alpha-equity", "Alpha Equity", "🦁", "High-beta large & midcap cash breakouts", "MEAN_REVERSION",
        listOf("Breakout", "Momentum"), listOf("Intraday", "Swing"), 500000, 50000,
        3, 6, 3, 80, 3.5f, 10, "strict", "India", true, false, "beginner", "SEMI_ALGO",
    ),
)

/** Archetype catalogue. */
val STRATEGY_ARCHETYPES = listOf(
    StrategyArchetype("MOMENTUM_INTRADAY", "Momentum Intraday", "⚡", "High-beta stock breakouts & volume trends"),
    StrategyArchetype("OPTIONS_0DTE", "Options 0DTE Scalper", "🎯", "Nifty/BankNifty index expiry gamma scalps"),
    StrategyArchetype("ORB_BREAKOUT", "Opening Range Breakout", "📈", "9:15–9:30 range expansions on large caps"),
    StrategyArchetype("MEAN_REVERSION", "Mean Reversion VWAP", "🔄", "RSI divergence & VWAP bounce intraday"),
    StrategyArchetype("TREND_FOLLOWING", "Trend Following", "🌊", "Multi-session trend riding on moving averages"),
    StrategyArchetype("OPTIONS_SELLING", "Options Premium Selling", "🛡️", "Theta decay, credit spreads, delta-neutral"),
    StrategyArchetype("SWING_POSITIONAL", "Swing / Positional", "📅", "Multi-day to multi-week structural holds"),
    StrategyArchetype("BTST_GAP", "BTST Gap Play", "🌅", "Buy today sell tomorrow, overnight gap capture"),
    StrategyArchetype("NEWS_EVENT", "News & Event Driven", "📰", "Earnings, order wins, policy and index events"),
    StrategyArchetype("PAIRS_ARBITRAGE", "Pairs / Statistical Arb", "⚖️", "Market-neutral spreads on correlated names"),
    StrategyArchetype("DELIVERY_VALUE", "Delivery / Value", "💎", "Longer-horizon fundamental accumulation"),
    StrategyArchetype("ALGO_SYSTEMATIC", "Systematic / Algo", "🤖", "Fully rule-based, screen-driven entries"),
    StrategyArchetype("OTHER", "Something else", "✳️", "None of these fit — describe it in your own words"),
)

/** True once the user has meaningfully engaged with the builder — gates draft saves. */
fun FundBuilderState.hasUserContent(): Boolean =
    name.isNotBlank() || tagline.isNotBlank() || description.isNotBlank() ||
        methodology.isNotBlank() || customRules.isNotEmpty() || currentStep > 1

/** Whether the user may advance past [step]. */
fun FundBuilderState.isStepValid(step: Int): Boolean = when (step) {
    // Only an Unavailable result blocks, so the user can advance while the name check is in any
    // other state.
    1 -> name.trim().length in MIN_NAME_LENGTH..MAX_NAME_LENGTH &&
        description.trim().length >= MIN_DESCRIPTION_LENGTH &&
        fundAmount >= MIN_FUND_AMOUNT &&
        nameCheck !is NameCheck.Unavailable
    2 -> categories.isNotEmpty() && durations.isNotEmpty() && marketsCoveredCount > 0
    // R:R below 1x still passes this step; it is blocked later as a rule conflict.
    3 -> maxPctPerTrade >= 1 && minRrRatio >= 0.1f
    4 -> tradingWindows.isNotEmpty()
    5 -> agreedSebi && agreedRules
    else -> true
}

/** Completion fraction (0..1) for the step trophy arc. Steps before the current
 *  one are full and later ones empty; the current step is scored from its own
 *  fields, so filling a step drags its trophy up. */
fun FundBuilderState.stepProgress(step: Int): Float {
    // Steps before the current one are full and later ones empty, whatever their fields hold.
    if (currentStep > step) return 1f
    if (currentStep < step) return 0f
    return when (step) {
        1 -> {
            var t = 0f
            // The pool only scores once it is committed and at least the minimum.
            if (fundCommitted && fundAmount >= MIN_FUND_AMOUNT) t += 0.25f
            val n = name.trim().length
            t += when {
                n >= MIN_NAME_LENGTH -> 0.35f
                // Below the minimum, a partial name earns at most 0.25, then jumps to 0.35 once it
                // is long enough. For example, 4 characters give 0.125. All step-1 items together
                // sum to exactly 1.0.
                n > 0 -> (n / MIN_NAME_LENGTH.toFloat()) * 0.25f
                else -> 0f
            }
            val d = description.trim().length
            t += when {
                d >= MIN_DESCRIPTION_LENGTH -> 0.3f
                d > 0 -> (d / MIN_DESCRIPTION_LENGTH.toFloat()) * 0.2f
                else -> 0f
            }
            // Either a tagline or an archetype earns this share; having both adds nothing more.
            if (tagline.isNotBlank() || archetype.isNotBlank()) t += 0.1f
            t.coerceIn(0f, 1f)
        }
        2 -> {
            var t = 0f
            if (categories.isNotEmpty()) t += 0.35f
            if (durations.isNotEmpty()) t += 0.35f
            if (marketsCoveredCount > 0) t += 0.3f
            t.coerceIn(0f, 1f)
        }
        3 -> {
            var t = 0f
            if (maxPctPerTrade >= 1) t += 0.5f
            if (minRrRatio >= 0.1f) t += 0.5f
            t.coerceIn(0f, 1f)
        }
        4 -> {
            var t = 0f
            if (tradingWindows.isNotEmpty()) t += 0.6f
            if (targetExperience.isNotBlank()) t += 0.4f
            t.coerceIn(0f, 1f)
        }
        5 -> {
            var t = 0f
            if (agreedSebi) t += 0.5f
            if (agreedRules) t += 0.5f
            t.coerceIn(0f, 1f)
        }
        else -> 0f
    }
}

/** The cross-field consistency rules, surfaced as blockers or warnings. */
fun FundBuilderState.ruleConflicts(): List<RuleConflict> {
    val out = mutableListOf<RuleConflict>()

    if (minRrRatio < 1f) {
        // Truncated break-even win rate for the given R:R. For example, 0.5 gives 100 / 1.5 =
        // 66.67, shown as "better than 66%".
        val breakeven = (100f / (minRrRatio + 1f)).toInt()
        out.add(RuleConflict(
            ConflictSeverity.BLOCKER, "Negative expectancy",
            "A ${formatRr(minRrRatio)} setup needs better than $breakeven% accuracy " +
                "just to break even. Set the minimum R:R to at least 1:1.",
        ))
    }
    // Equal limits also block, because the freeze would trip at the same loss as the daily stop.
    if (maxDrawdownPct <= maxDailyLossPct) {
        out.add(RuleConflict(
            ConflictSeverity.BLOCKER, "Drawdown freeze trips before the daily stop",
            "The max-drawdown breaker ($maxDrawdownPct%) is not above the daily stop " +
                "($maxDailyLossPct%), so the desk freezes before the daily stop can do its job.",
        ))
    }
    if (minFollowerCapital > fundAmount) {
        out.add(RuleConflict(
            ConflictSeverity.BLOCKER, "Minimum allocation exceeds the pool",
            "A follower would have to commit ₹${formatInr(minFollowerCapital)} " +
                "into a ₹${formatInr(fundAmount)} pool.",
        ))
    }
    // Worst case with every open trade stopped out. For example, 3% × 4 trades = 12%, which would
    // warn against a 10% daily stop.
    val exposure = maxPctPerTrade * maxOpenTrades
    if (exposure > maxDailyLossPct) {
        out.add(RuleConflict(
            ConflictSeverity.WARNING, "Daily stop fires before the book fills",
            "All $maxOpenTrades positions stopping out is $exposure% — above the " +
                "$maxDailyLossPct% daily stop, so the breaker halts the desk partway through.",
        ))
    }
    // Only the "beginner" label triggers this, in any letter case.
    if (maxPctPerTrade > 10 && targetExperience.equals("beginner", ignoreCase = true)) {
        out.add(RuleConflict(
            ConflictSeverity.WARNING, "Mandate contradicts its own audience",
            "This desk is labelled beginner-friendly but risks $maxPctPerTrade% " +
                "of the pool on a single trade.",
        ))
    }
    if (slPolicy.equals("flexible", ignoreCase = true) && dailyIdeasLimit > 5) {
        out.add(RuleConflict(
            ConflictSeverity.WARNING, "No enforced stop on a high-frequency desk",
            "$dailyIdeasLimit studies a day with a flexible stop-loss policy — " +
                "nothing caps a losing run.",
        ))
    }
    if (poolExceedsWallet) {
        out.add(RuleConflict(
            ConflictSeverity.WARNING, "Pool exceeds available cash",
            "₹${formatInr(fundAmount)} pool against ₹${formatInr(walletBalance)} available. " +
                "Reduce the pool or add margin in Wallet.",
        ))
    }
    // Blockers are added before warnings, so the list is always ordered by severity.
    return out
}

/** Conflicts strong enough to block approval — the integrity floor. */
val FundBuilderState.blockingConflicts: List<RuleConflict>
    get() = ruleConflicts().filter { it.severity == ConflictSeverity.BLOCKER }

/** Human label for an R:R multiplier, e.g. 1:2.8, 1:1 or 3:1. */
fun formatRr(v: Float): String = when {
    // Below 1x the ratio is flipped so the larger side comes first. For example, 0.5 gives
    // "2.0:1", trimmed to "2:1". The 0.98–1.02 band reads as 1:1, so slider values near 1x never
    // show as "1:1.0".
    v < 0.98f -> "%.1f:1".format(1f / v).replace(".0:", ":")
    v <= 1.02f -> "1:1"
    else -> "1:${"%.1f".format(v).replace(".0", "")}"
}

/** Map a 0-100 slider position to an R:R multiplier on a piecewise scale
 *  anchored at 25 / 50 / 75 / 100: 0.2x at 0, then 0.33x, 1x, 3x and 5x. */
fun sliderToRr(x: Int): Float = when {
    // Each band interpolates linearly between its anchors, so the bands meet at 25, 50 and 75
    // without a jump. For example, 60 gives 1 + (10 / 25) × 2 = 1.8x.
    x <= 25 -> 0.2f + (x / 25f) * (0.33f - 0.2f)
    x <= 50 -> 0.33f + ((x - 25) / 25f) * (1f - 0.33f)
    x <= 75 -> 1f + ((x - 50) / 25f) * (3f - 1f)
    else -> 3f + ((x - 75) / 25f) * (5f - 3f)
}

private const val NAME_CHECK_DEBOUNCE_MS = 450L
private const val DRAFT_AUTOSAVE_DEBOUNCE_MS = 700L
