/*
 * Runs a five-step fund-builder wizard around one StateFlow of FundBuilderState, which is the only
 * source of truth. It is changed through update, applyPreset, resetPreset and step navigation, and
 * the risk level is recomputed after value edits. Three coroutines started in init do three jobs:
 * restore and autosave a draft, run a debounced name-availability check, and mirror the account's
 * cash into the state. Validation, progress and cross-field conflicts are extension functions on
 * the state, so the view model and the UI share one set of rules. publish checks those rules,
 * posts the payload and, on success, seals and clears the draft.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.greenProfit
import `in`.evrivik.app.presentation.theme.redLoss
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlin.math.pow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt injects the fund API, the account repository and the draft store. Every coroutine here runs
 * in viewModelScope, so all of them stop when the view model is cleared.
 */
@HiltViewModel
class FundBuilderViewModel @Inject constructor(
    private val fundService: FundService,
    private val portfolioAccountRepository: PortfolioAccountRepository,
    private val draftStore: FundBuilderDraftStore,
) : ViewModel() {
    // Set once a fund is published so autosave can no longer write the draft back.
    private var draftSealed = false

    /**
     * Several coroutines write to this flow: autosave, the name check, the wallet mirror and
     * publish. Every write goes through update with a copy, which applies the change atomically,
     * so one writer's fields are not overwritten by a stale copy from another.
     */
    private val _state = MutableStateFlow(FundBuilderState())
    val state: StateFlow<FundBuilderState> = _state.asStateFlow()

    /**
     * Each job gets its own launch because each collect never returns. In a single coroutine, the
     * loops after the first would never start.
     */
    init {
        // Resume any saved draft, then autosave whenever the state settles.
        viewModelScope.launch {
            // A stored draft replaces the default state wholesale. Risk is then recomputed, and
            // recalcRisk only writes riskLevel if the restored numbers imply a different level.
            draftStore.load()?.let {
                _state.value = it
                recalcRisk()
            }
            // drop(1) skips the value the StateFlow replays on subscription, so restoring or
            // opening the screen saves nothing by itself. debounce(700) turns a burst of edits
            // into one save after 700 ms of quiet. Setting draftPersisted is itself a state change
            // and causes one more save; the flag check stops that from repeating.
            _state.drop(1).debounce(700).collect { snap ->
                if (draftSealed || !snap.hasUserContent()) return@collect
                // The flag is set only after the first successful save. Later saves leave the
                // state untouched, so they do not emit extra values.
                if (draftStore.save(snap) && !_state.value.draftPersisted) {
                    _state.update { it.copy(draftPersisted = true) }
                }
            }
        }
        // Async, debounced name availability check against the backend.
        viewModelScope.launch {
            // Mapping to the trimmed name plus distinctUntilChanged means edits to other fields
            // never re-run the check. debounce(450) waits for a 450 ms typing pause. collectLatest
            // cancels a request still in flight as soon as a newer name arrives.
            _state
                .map { it.name.trim() }
                .distinctUntilChanged()
                .debounce(450)
                .collectLatest { name ->
                    if (name.length < 8) {
                        // Names shorter than 8 characters reset every check field to unknown, and
                        // no network call is made.
                        _state.update {
                            it.copy(
                                nameAvailable = null, nameCheckReason = null, nameSuggestions = emptyList(),
                                nameCheckInFlight = false, nameCheckFailed = false,
                            )
                        }
                        return@collectLatest
                    }
                    // The in-flight flag is raised and any earlier failure is cleared before the
                    // request, so the UI can show progress instead of a previous error.
                    _state.update { it.copy(nameCheckInFlight = true, nameCheckFailed = false) }
                    // runCatching turns any exception from the call into null, so network errors
                    // fall through to the failed branch below.
                    val res = runCatching { fundService.checkFundName(name) }.getOrNull()
                    val body = res?.body()
                    _state.update {
                        // The result is applied only if the current trimmed name still equals the
                        // name that was checked; otherwise the state is returned unchanged. A
                        // non-null successful body fills availability, reason and suggestions.
                        // Anything else marks the check failed and clears those fields.
                        if (it.name.trim() != name) it // stale
                        else if (res != null && res.isSuccessful && body != null) it.copy(
                            nameCheckInFlight = false,
                            nameCheckFailed = false,
                            nameAvailable = body.available,
                            nameCheckReason = body.reason,
                            nameSuggestions = body.suggestions,
                        )
                        else it.copy(
                            nameCheckInFlight = false, nameCheckFailed = true, nameAvailable = null, nameCheckReason = null,
                            nameSuggestions = emptyList(),
                        )
                    }
                }
        }
        // Mirror the account's cash balance and connectivity into the builder state.
        viewModelScope.launch {
            // Cash is truncated to Int and clamped at zero. For example, 2500.9 becomes 2500 and
            // -120.5 becomes 0. walletLoaded is the inverse of the repository's isLoading.
            portfolioAccountRepository.state.collect { acct ->
                _state.update {
                    it.copy(
                        walletBalance = acct.cash.toInt().coerceAtLeast(0),
                        walletIsOffline = acct.isOffline,
                        walletLoaded = !acct.isLoading,
                    )
                }
            }
        }
        // A refresh is requested once at construction, after the collector above has been
        // launched.
        portfolioAccountRepository.refresh()
    }

    // ---------- Mutators / actions ----------
    fun update(transform: (FundBuilderState) -> FundBuilderState) {
        // The transform is applied first and recalcRisk then reads the updated value. Field edits
        // that feed the risk score should go through here rather than writing _state directly.
        _state.update(transform); recalcRisk()
    }

    /** Sets the desk name; the availability check follows it. */
    fun setName(name: String) = update { it.copy(name = name) }

    /** Marks the fund as committed. */
    fun commitFund() = _state.update { it.copy(fundCommitted = true) }
    /** Clears the committed flag so the fund can be re-edited. */
    fun uncommitFund() = _state.update { it.copy(fundCommitted = false) }

    /**
     * Commits to a productized fund: fills blank narrative fields from the preset and
     * applies its market and numeric profile. Stashes a one-time snapshot of the draft
     * so the tuning can be restored via [resetPreset].
     */
    fun applyPreset(preset: FundPreset) {
        _state.update {
            // The snapshot is taken only on the first preset. Applying a second preset keeps the
            // original, so reset returns to the tuning from before any preset. The snapshot's own
            // appliedPresetId and prePresetSnapshot are cleared so snapshots never nest.
            val snapshot = it.prePresetSnapshot ?: it.copy(appliedPresetId = null, prePresetSnapshot = null)
            // Narrative fields (emoji, name, tagline, description) are filled only when blank.
            // Market, sizing and risk fields are always overwritten. For example, a blank name
            // with the label "Scalper Pro" becomes "Scalper Pro Desk". fundCommitted is forced to
            // true.
            it.copy(
                fundCommitted = true,
                appliedPresetId = preset.id,
                prePresetSnapshot = snapshot,
                archetype = preset.archetype,
                emoji = if (it.emoji.isBlank()) preset.emoji else it.emoji,
                name = if (it.name.isBlank()) "${preset.label} Desk" else it.name,
                tagline = if (it.tagline.isBlank()) preset.desc else it.tagline,
                description = if (it.description.isBlank()) {
                    "Automated discipline: ${preset.desc}. Strict quantitative stop-loss rules enforced."
                } else it.description,
                marketGeography = preset.marketGeography,
                indiaEquity = preset.indiaEquity,
                indiaFnO = preset.indiaFnO,
                categories = preset.categories,
                durations = preset.durations,
                fundAmount = preset.fundAmount,
                minFollowerCapital = preset.minFollowerCapital,
                maxPctPerTrade = preset.maxPctPerTrade,
                maxOpenTrades = preset.maxOpenTrades,
                dailyIdeasLimit = preset.dailyIdeasLimit,
                rrSlider = preset.rrSlider,
                maxDailyLossPct = preset.maxDailyLossPct,
                maxDrawdownPct = preset.maxDrawdownPct,
                slPolicy = preset.slPolicy,
                targetExperience = preset.targetExperience,
                executionMode = preset.executionMode,
            )
        }
        // The preset replaces every input of the risk score, so the level is recomputed.
        recalcRisk()
    }

    /**
     * Reverts a preset back to the user's starting tuning: markets, categories,
     * durations, sizing and risk rules. Name, emoji and narrative are kept.
     */
    fun resetPreset() {
        _state.update {
            // The snapshot is the tuning captured on the first applyPreset since the last reset.
            val snap = it.prePresetSnapshot
            // With no snapshot, only the preset id is cleared, and all current values stay as they
            // are.
            if (snap == null) {
                // Never picked a preset — nothing to restore.
                it.copy(appliedPresetId = null)
            } else {
                // Rewind markets and risk to the user's starting tuning.
                it.copy(
                    appliedPresetId = null,
                    prePresetSnapshot = null,
                    marketGeography = snap.marketGeography,
                    indiaEquity = snap.indiaEquity, indiaFnO = snap.indiaFnO,
                    categories = snap.categories, durations = snap.durations,
                    fundAmount = snap.fundAmount, minFollowerCapital = snap.minFollowerCapital,
                    maxPctPerTrade = snap.maxPctPerTrade, maxOpenTrades = snap.maxOpenTrades,
                    dailyIdeasLimit = snap.dailyIdeasLimit, rrSlider = snap.rrSlider,
                    maxDailyLossPct = snap.maxDailyLossPct, maxDrawdownPct = snap.maxDrawdownPct,
                    slPolicy = snap.slPolicy, targetExperience = snap.targetExperience,
                    executionMode = snap.executionMode,
                    riskLevel = snap.riskLevel,
                )
            }
        }
        // Recomputing from the restored numbers replaces the copied riskLevel if the two disagree.
        recalcRisk()
    }
    fun nextStep() {
        val s = _state.value
        // The step advances only below step 5 and only when the current step is valid. Validity is
        // read from the value captured before the update.
        if (s.currentStep < 5 && stepValid(s.currentStep)) _state.update { it.copy(currentStep = it.currentStep + 1) }
    }

    /**
     * Jumps are clamped to 1..5 but not validated, so this path skips the nextStep gate. For
     * example, goToStep(9) lands on 5.
     */
    fun goToStep(step: Int) { _state.update { it.copy(currentStep = step.coerceIn(1, 5)) } }
    /**
     * Going back stops at step 1.
     */
    fun previousStep() { _state.update { it.copy(currentStep = (it.currentStep - 1).coerceAtLeast(1)) } }

    // ---------- Validation ----------
    fun stepValid(step: Int): Boolean = _state.value.isStepValid(step)

    val canPublish: Boolean
        get() {
            val s = _state.value
            // Step 5 is covered by checking both agreements directly. The property is computed on
            // each read from the current value; it is not a flow, so the UI sees a new value only
            // when it reads again.
            return (1..4).all { stepValid(it) } && s.agreedSebi && s.agreedRules &&
                s.blockingConflicts.isEmpty()
        }
    val poolExceedsWallet: Boolean get() = _state.value.poolExceedsWallet
    /**
     * The conflict list is rebuilt from the current state on every read.
     */
    val conflicts: List<RuleConflict> get() = _state.value.ruleConflicts()

    // ---------- Risk score (1..3) ----------
    private fun recalcRisk() {
        val s = _state.value
        // Each of the four factors scores 1 (low) to 3 (high). The R:R factor is inverted, so a
        // higher ratio means lower risk: below 1 scores 3, and 3 or more scores 1.
        val rr = if (s.minRrRatio < 1f) 3 else if (s.minRrRatio >= 3f) 1 else 2
        val rk = if (s.maxPctPerTrade <= 2) 1 else if (s.maxPctPerTrade <= 5) 2 else 3
        val ex = if (s.maxOpenTrades <= 5) 1 else if (s.maxOpenTrades <= 10) 2 else 3
        val tr = if (s.dailyIdeasLimit <= 3) 1 else if (s.dailyIdeasLimit <= 6) 2 else 3
        // Worked example: R:R 2, 4% per trade, 6 open trades and 3 ideas score 2, 2, 2 and 1. The
        // average is 1.75, which is medium.
        val avg = (rr + rk + ex + tr) / 4f
        // Both thresholds are inclusive. An average of exactly 1.5 (scores 1, 1, 2, 2) is low;
        // exactly 2.5 is high.
        val level = if (avg <= 1.5f) "low" else if (avg >= 2.5f) "high" else "medium"
        // The write happens only when the level changes, which avoids an extra emission that would
        // feed autosave.
        if (s.riskLevel != level) _state.update { it.copy(riskLevel = level) }
    }

    // ---------- Display helpers ----------
    data class SizingStatus(val text: String, val color: Color, val good: Boolean)

    /**
     * Buckets are checked in order and each upper edge is inclusive. So 1.2 is Neutral and 1.21 is
     * Favorable; good is true only above 1.2.
     */
    fun rrStatus(s: FundBuilderState): SizingStatus = when {
        s.minRrRatio <= 0.5f -> SizingStatus("Extremely risky — negative edge", redLoss, false)
        s.minRrRatio <= 0.8f -> SizingStatus("Sub-optimal — negative edge", redLoss, false)
        s.minRrRatio <= 1.2f -> SizingStatus("Neutral — 1:1 breakeven", amberWarn, false)
        s.minRrRatio <= 2.0f -> SizingStatus("Favorable — positive edge", greenProfit, true)
        else -> SizingStatus("Excellent — high positive edge", greenProfit, true)
    }

    /**
     * Upper edges are inclusive: 5% is Moderate and 6% is Aggressive. good is true only up to 5%.
     */
    fun riskStatus(s: FundBuilderState): SizingStatus = when {
        s.maxPctPerTrade <= 2 -> SizingStatus("Conservative · Pro standard", greenProfit, true)
        s.maxPctPerTrade <= 5 -> SizingStatus("Moderate · Balanced", greenProfit, true)
        s.maxPctPerTrade <= 10 -> SizingStatus("Aggressive · High drawdown", amberWarn, false)
        s.maxPctPerTrade <= 20 -> SizingStatus("Extremely high risk", redLoss, false)
        else -> SizingStatus("Reckless · Capital ruin", redLoss, false)
    }

    data class Consistency(
        val streakDrawdownPct: Float, val worstDayPct: Float, val score: Int,
        val ruinRisk: String, val color: Color,
    )

    fun consistency(s: FundBuilderState): Consistency {
        val loss = s.maxPctPerTrade / 100.0
        /**
         * Drawdown after ten straight losses, each taking the per-trade percentage of the
         * remaining capital. At 2%, this is 1 - 0.98^10 ≈ 18.3%.
         */
        val streak = (1 - (1 - loss).pow(10)).toFloat() * 100f
        /**
         * The worst day is the lesser of every open trade losing at once and the daily stop. For
         * example, 5 trades × 2% = 10, capped by a 3% daily stop, gives 3.
         */
        val worst = minOf(s.maxOpenTrades.toFloat() * s.maxPctPerTrade, s.maxDailyLossPct)
        /**
         * This term grows linearly with R:R and reaches its 1.25 cap at a ratio of 2.5.
         */
        val qRR = minOf(s.minRrRatio / 2f, 1.25f)
        val qRisk = when {
            s.maxPctPerTrade <= 2 -> 1.25f; s.maxPctPerTrade <= 4 -> 1.0f
            s.maxPctPerTrade <= 7 -> 0.7f; else -> 0.35f
        }
        val qLoss = when {
            s.maxDailyLossPct <= 3.5f -> 1.25f; s.maxDailyLossPct <= 6.0f -> 1.0f; else -> 0.5f
        }
        val qSel = when {
            s.dailyIdeasLimit <= 3 -> 1.25f; s.dailyIdeasLimit <= 5 -> 1.0f; else -> 0.5f
        }
        /**
         * Each of the four terms is at most 1.25, so the sum is at most 5 and dividing by 5 gives
         * 0..100. Example: R:R 1 (0.5), 5% per trade (0.7), 5% daily loss (1.0) and 4 ideas (1.0)
         * sum to 3.2, which gives 64.
         */
        val score = ((qRR + qRisk + qLoss + qSel) / 5f * 100).toInt().coerceIn(0, 100)
        /**
         * Branches are checked in order. Per-trade risk up to 8% can still be low when the score
         * is at least 70 and the ten-loss streak fits inside the drawdown limit.
         */
        val ruin = when {
            s.maxPctPerTrade <= 2 && score >= 60 -> "low"
            s.maxPctPerTrade <= 4 && score >= 50 && streak <= s.maxDrawdownPct -> "medium"
            streak <= s.maxDrawdownPct && s.maxPctPerTrade <= 8 -> if (score >= 70) "low" else "medium"
            else -> "high"
        }
        val color = when (ruin) { "low" -> greenProfit; "medium" -> amberWarn; else -> redLoss }
        return Consistency(streak, worst, score, ruin, color)
    }

    // ---------- Publish ----------
    fun publish() {
        // The payload is built from this snapshot, so edits made while the request is running are
        // not sent.
        val snapshot = _state.value
        // Returns early if the form cannot be published or a publish is already running. Taps
        // after the first one read the isPublishing flag set below.
        if (!canPublish || snapshot.isPublishing) return
        // The flag is set before the coroutine starts, so the guard above sees it at once.
        _state.update { it.copy(isPublishing = true, publishError = null) }
        viewModelScope.launch {
            try {
                @Suppress("UNCHECKED_CAST")
                val res = fundService.createFund(snapshot.createFundPayload as Map<String, Any>)
                val fund = res.body()
                if (res.isSuccessful && fund != null) {
                    // The fund is live — drop the draft so it can't reopen after relaunch.
                    draftSealed = true
                    draftStore.clear()
                    _state.update { it.copy(isPublishing = false, publishedFund = fund) }
                } else {
                    // Covers a non-2xx response or a successful response with an empty body. The
                    // second case reaches the fallback branch of describeCreateFundFailure.
                    _state.update {
                        it.copy(isPublishing = false, publishError = describeCreateFundFailure(res.code(), res.message()))
                    }
                }
            } catch (e: Exception) {
                // describeNetworkFailure checks the specific IOException subclasses before
                // IOException itself. Every path resets isPublishing, so publishing can be
                // retried.
                _state.update { it.copy(isPublishing = false, publishError = describeNetworkFailure(e)) }
            }
        }
    }

    /** Maps a network exception to a friendly, actionable publish error. */
    private fun describeNetworkFailure(e: Exception): String = when (e) {
        is UnknownHostException, is ConnectException ->
            "Could not reach the server. Check your connection — your draft is saved — then try again."
        is SocketTimeoutException ->
            "The server took too long to respond. Your draft is saved; try again in a moment."
        is IOException ->
            "Network problem while creating the desk. Your draft is saved; try again."
        else -> e.message?.takeIf { it.isNotBlank() } ?: "The desk could not be created. Please try again."
    }

    /** Maps an HTTP failure from the create-fund API to a friendly, actionable error. */
    private fun describeCreateFundFailure(code: Int, message: String?): String = when (code) {
        // The server's message follows a colon when present; otherwise the text ends with a
        // period. For example, "Bad pool" gives "…settings: Bad pool".
        400 -> "The server rejected these fund settings${message?.let { ": $it" } ?: "."}"
        401 -> "Your session has expired. Sign in again to deploy a desk."
        409 -> "That fund name is already taken. Choose a different name."
        429 -> "Too many attempts. Wait a moment and try again."
        in 500..599 -> "The server could not create the desk right now. Please try again shortly."
        else -> message?.takeIf { it.isNotBlank() } ?: "The desk could not be created. Please try again."
    }

    /** Dismisses a publish error after the user has read it. */
    fun dismissError() { _state.update { it.copy(publishError = null) } }
}

/**
 * The name bounds and the description minimum are enforced by isStepValid, and stepProgress uses
 * the minimums to weight partial input.
 */
const val MIN_NAME_LENGTH = 8
const val MAX_NAME_LENGTH = 50
const val MIN_DESCRIPTION_LENGTH = 10
const val MAX_DESCRIPTION_LENGTH = 300
const val MAX_METHODOLOGY_LENGTH = 600
const val MAX_RULE_LENGTH = 160
const val MAX_WARNING_LENGTH = 500
/**
 * Pool-size bounds. Step 1 requires fundAmount to be at least the minimum.
 */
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
        "alpha-equity", "Alpha Equity", "🦁", "High-beta large & midcap cash breakouts", "MOMENTUM_INTRADAY",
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
    // Trimmed lengths are checked, so surrounding spaces do not count. Any nameCheck other than
    // Unavailable passes, so an unknown, pending or failed check does not block the step.
    1 -> name.trim().length in MIN_NAME_LENGTH..MAX_NAME_LENGTH &&
        description.trim().length >= MIN_DESCRIPTION_LENGTH &&
        fundAmount >= MIN_FUND_AMOUNT &&
        nameCheck !is NameCheck.Unavailable
    // Needs at least one category, one duration and one covered market.
    2 -> categories.isNotEmpty() && durations.isNotEmpty() && marketsCoveredCount > 0
    3 -> maxPctPerTrade >= 1 && minRrRatio >= 0.1f
    4 -> tradingWindows.isNotEmpty()
    // The agreements are checked again inside canPublish.
    5 -> agreedSebi && agreedRules
    else -> true
}

/** Completion fraction (0..1) for the step trophy arc. Steps before the current
 *  one are full and later ones empty; the current step is scored from its own
 *  fields, so filling a step drags its trophy up. */
fun FundBuilderState.stepProgress(step: Int): Float {
    // Steps already passed show as full and later steps as empty; only the current step is scored.
    if (currentStep > step) return 1f
    if (currentStep < step) return 0f
    return when (step) {
        1 -> {
            var t = 0f
            // The pool counts only after the fund is committed, whether by commitFund or a preset.
            if (fundCommitted && fundAmount >= MIN_FUND_AMOUNT) t += 0.25f
            val n = name.trim().length
            t += when {
                n >= MIN_NAME_LENGTH -> 0.35f
                // A partial name earns at most 0.25 while a complete one earns 0.35, so the arc
                // jumps at 8 characters. A 4-character name adds 4/8 × 0.25 = 0.125.
                n > 0 -> (n / MIN_NAME_LENGTH.toFloat()) * 0.25f
                else -> 0f
            }
            val d = description.trim().length
            t += when {
                d >= MIN_DESCRIPTION_LENGTH -> 0.3f
                // Partial descriptions scale toward 0.2; reaching 10 characters jumps to 0.3.
                d > 0 -> (d / MIN_DESCRIPTION_LENGTH.toFloat()) * 0.2f
                else -> 0f
            }
            // All four step-1 parts sum to exactly 1.0; the clamp only bounds the float.
            if (tagline.isNotBlank() || archetype.isNotBlank()) t += 0.1f
            t.coerceIn(0f, 1f)
        }
        2 -> {
            var t = 0f
            // The three weights sum to 1.0, matching the three conditions step 2 needs to be
            // valid.
            if (categories.isNotEmpty()) t += 0.35f
            if (durations.isNotEmpty()) t += 0.35f
            if (marketsCoveredCount > 0) t += 0.3f
            t.coerceIn(0f, 1f)
        }
        3 -> {
            var t = 0f
            // These mirror step 3's validity, so the result is only 0, 0.5 or 1.
            if (maxPctPerTrade >= 1) t += 0.5f
            if (minRrRatio >= 0.1f) t += 0.5f
            t.coerceIn(0f, 1f)
        }
        4 -> {
            var t = 0f
            if (tradingWindows.isNotEmpty()) t += 0.6f
            // The target experience adds progress even though step 4 validity does not require it.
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
    // Conflicts are listed in check order, with the three blockers checked before the warnings.
    val out = mutableListOf<RuleConflict>()

    if (minRrRatio < 1f) {
        // The break-even hit rate is 100/(R+1), truncated. For R:R 0.5, 100/1.5 = 66.7, which is
        // shown as 66%.
        val breakeven = (100f / (minRrRatio + 1f)).toInt()
        out.add(RuleConflict(
            ConflictSeverity.BLOCKER, "Negative expectancy",
            "A ${formatRr(minRrRatio)} setup needs better than $breakeven% accuracy " +
                "just to break even. Set the minimum R:R to at least 1:1.",
        ))
    }
    // Equal values also block: a 3% drawdown with a 3% daily stop counts as a conflict.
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
    // The loss if every open position stops out together. For example, 2% × 6 = 12, above a 5%
    // daily stop, raises the warning.
    val exposure = maxPctPerTrade * maxOpenTrades
    if (exposure > maxDailyLossPct) {
        out.add(RuleConflict(
            ConflictSeverity.WARNING, "Daily stop fires before the book fills",
            "All $maxOpenTrades positions stopping out is $exposure% — above the " +
                "$maxDailyLossPct% daily stop, so the breaker halts the desk partway through.",
        ))
    }
    // Only strictly above 10% per trade, and the experience label is compared case-insensitively.
    if (maxPctPerTrade > 10 && targetExperience.equals("beginner", ignoreCase = true)) {
        out.add(RuleConflict(
            ConflictSeverity.WARNING, "Mandate contradicts its own audience",
            "This desk is labelled beginner-friendly but risks $maxPctPerTrade% " +
                "of the pool on a single trade.",
        ))
    }
    // Triggers with a flexible stop policy and more than five daily ideas.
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
    // An empty list means no conflicts; blockingConflicts filters this same list.
    return out
}

/** Conflicts strong enough to block approval — the integrity floor. */
val FundBuilderState.blockingConflicts: List<RuleConflict>
    get() = ruleConflicts().filter { it.severity == ConflictSeverity.BLOCKER }

/** Human label for an R:R multiplier, e.g. 1:2.8, 1:1 or 3:1. */
fun formatRr(v: Float): String = when {
    // Ratios below 0.98 are shown inverted as risk:reward. For example, 0.5 gives 2.0:1, which
    // becomes "2:1", and 0.33 gives 3.03, which becomes "3:1".
    v < 0.98f -> "%.1f:1".format(1f / v).replace(".0:", ":")
    // The band from 0.98 to 1.02 is shown as an even 1:1.
    v <= 1.02f -> "1:1"
    else -> "1:${"%.1f".format(v).replace(".0", "")}"
}

/** Map a 0-100 slider position to an R:R multiplier on a piecewise scale
 *  anchored at 25 / 50 / 75 / 100: 0.2x at 0, then 0.33x, 1x, 3x and 5x. */
fun sliderToRr(x: Int): Float = when {
    // Each quarter of the slider interpolates linearly between its anchors, so the curve is
    // continuous. x=10 gives 0.2 + 0.4 × 0.13 = 0.252.
    x <= 25 -> 0.2f + (x / 25f) * (0.33f - 0.2f)
    x <= 50 -> 0.33f + ((x - 25) / 25f) * (1f - 0.33f)
    // x=60 gives 1 + (10/25) × 2 = 1.8. x=100 reaches 5 through the final branch.
    x <= 75 -> 1f + ((x - 50) / 25f) * (3f - 1f)
    else -> 3f + ((x - 75) / 25f) * (5f - 3f)
}

private const val NAME_CHECK_DEBOUNCE_MS = 450L
private const val DRAFT_AUTOSAVE_DEBOUNCE_MS = 700L
