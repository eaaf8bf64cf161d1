package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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

class FundBuilderViewModel @Inject constructor(
    private val fundService: FundService,
    private val portfolioAccountRepository: PortfolioAccountRepository,
    private val draftStore: FundBuilderDraftStore,
) : ViewModel() {
    // Set once a fund is published so autosave can no longer write the draft back.
    private var draftSealed = false

    private val _state = MutableStateFlow(FundBuilderState())
    val state: StateFlow<FundBuilderState> = _state.asStateFlow()

    init {
        // Resume any saved draft, then autosave whenever the state settles.
        viewModelScope.launch {
            draftStore.load()?.let {
                _state.value = it
                recalcRisk()
            }
            // drop(1) skips the value already present when collection starts (the loaded draft or
            // the defaults), so only later edits are saved. The 700 ms debounce saves once the
            // user pauses instead of on every keystroke.
            _state.drop(1).debounce(700).collect { snap ->
                if (draftSealed || !hasUserContent(snap)) return@collect
                // Setting draftPersisted emits a new state and causes one more save after the
                // debounce. The flag is then already true, so no further update follows.
                if (draftStore.save(snap) && !_state.value.draftPersisted) {
                    _state.update { it.copy(draftPersisted = true) }
                }
            }
        }
        // Async, debounced name availability check against the backend.
        viewModelScope.launch {
            _state
                .map { it.name.trim() }
                .distinctUntilChanged()
                .debounce(450)
                .collectLatest { name ->
                    if (name.length < 8) {
                        _state.update {
                            it.copy(
                                nameAvailable = null, nameReason = null, nameSuggestions = emptyList(),
                                checkingName = false, nameError = false,
                            )
                        }
                        return@collectLatest
                    }
                    _state.update { it.copy(checkingName = true, nameError = false) }
                    // Any thrown failure becomes null here and falls into the error branch below,
                    // the same as a non-2xx response or an empty body.
                    val res = runCatching { fundService.checkFundName(name) }.getOrNull()
                    val body = res?.body()
                    _state.update {
                        // The name may have changed while the request was in flight. The result is
                        // applied only if it still matches the trimmed name that was checked;
                        // otherwise the state is left alone.
                        if (it.name.trim() != name) it // stale
                        else if (res != null && res.isSuccessful && body != null) it.copy(
                            checkingName = false,
                            nameError = false,
                            nameAvailable = body.available,
                            nameReason = body.reason,
                            nameSuggestions = body.suggestions,
                        )
                        else it.copy(
                            checkingName = false, nameError = true, nameAvailable = null, nameReason = null,
                            nameSuggestions = emptyList(),
                        )
                    }
                }
        }
        // Mirror the account's cash balance and connectivity into the builder state.
        viewModelScope.launch {
            portfolioAccountRepository.state.collect { acct ->
                _state.update {
                    it.copy(
                        walletFree = acct.cash.toInt().coerceAtLeast(0),
                        walletOffline = acct.isOffline,
                        walletLoaded = !acct.isLoading,
                    )
                }
            }
        }
        // Starts a load. Its results reach the builder through the collector above.
        portfolioAccountRepository.refresh()
    }

    // ---------- Mutators / actions ----------
    fun update(transform: (FundBuilderState) -> FundBuilderState) {
        // Risk is recomputed after every transform, so a riskLevel set inside the transform is
        // replaced by the computed one.
        _state.update(transform); recalcRisk()
    }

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
            // presetId and prePresetSnapshot are cleared so snapshots never nest.
            val snapshot = it.prePresetSnapshot ?: it.copy(presetId = null, prePresetSnapshot = null)
            it.copy(
                fundCommitted = true,
                presetId = preset.id,
                prePresetSnapshot = snapshot,
                archetypeId = preset.archetype,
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
        recalcRisk()
    }

    /**
     * Reverts a preset back to the user's starting tuning: markets, categories,
     * durations, sizing and risk rules. Name, emoji and narrative are kept.
     */
    fun resetPreset() {
        _state.update {
            val snap = it.prePresetSnapshot
            if (snap == null) {
                // Never picked a preset — nothing to restore.
                it.copy(presetId = null)
            } else {
                // Rewind markets and risk to the user's starting tuning.
                it.copy(
                    presetId = null,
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
        // This recomputes riskLevel from the restored values, so the restored riskLevel holds only
        // if it matches what they produce.
        recalcRisk()
    }
    fun nextStep() {
        val s = _state.value
        // Advances only from a valid step and never past 5. goToStep jumps without validating.
        if (s.currentStep < 5 && stepValid(s.currentStep)) _state.update { it.copy(currentStep = it.currentStep + 1) }
    }

    fun goToStep(step: Int) { _state.update { it.copy(currentStep = step.coerceIn(1, 5)) } }
    fun previousStep() { _state.update { it.copy(currentStep = (it.currentStep - 1).coerceAtLeast(1)) } }

    // ---------- Validation ----------
    fun stepValid(step: Int): Boolean = isStepValid(_state.value, step)

    val canPublish: Boolean
        get() {
            val s = _state.value
            // Only steps 1 to 4 are validated here. Both agreements and the absence of blocking
            // conflicts are also required.
            return (1..4).all { stepValid(it) } && s.agreedSebi && s.agreedRules &&
                getBlockingConflicts(s).isEmpty()
        }
    val poolExceedsWallet: Boolean get() = _state.value.poolExceedsWallet
    val conflicts: List<RuleConflict> get() = ruleConflicts(_state.value)

    // ---------- Risk score (1..3) ----------
    private fun recalcRisk() {
        val s = _state.value
        // Each factor scores 1 (low) to 3 (high). A higher minimum reward:risk means lower risk.
        // Example: ratio 2, 3% per trade, 4 open trades, 7 ideas gives 2+2+1+3 = 8, so avg = 2.0,
        // which is "medium".
        val rr = if (s.minRrRatio < 1f) 3 else if (s.minRrRatio >= 3f) 1 else 2
        val rk = if (s.maxPctPerTrade <= 2) 1 else if (s.maxPctPerTrade <= 5) 2 else 3
        val ex = if (s.maxOpenTrades <= 5) 1 else if (s.maxOpenTrades <= 10) 2 else 3
        val tr = if (s.dailyIdeasLimit <= 3) 1 else if (s.dailyIdeasLimit <= 6) 2 else 3
        val avg = (rr + rk + ex + tr) / 4f
        // avg ≤ 1.5 is low, avg ≥ 2.5 is high, anything between is medium.
        val level = if (avg <= 1.5f) "low" else if (avg >= 2.5f) "high" else "medium"
        if (s.riskLevel != level) _state.update { it.copy(riskLevel = level) }
    }

    // ---------- Display helpers ----------
    data class SizingStatus(val text: String, val color: Color, val good: Boolean)

    fun rrStatus(s: FundBuilderState): SizingStatus = when {
        s.minRrRatio <= 0.5f -> SizingStatus("Extremely risky — negative edge", redLoss, false)
        s.minRrRatio <= 0.8f -> SizingStatus("Sub-optimal — negative edge", redLoss, false)
        s.minRrRatio <= 1.2f -> SizingStatus("Neutral — 1:1 breakeven", amberWarn, false)
        s.minRrRatio <= 2.0f -> SizingStatus("Favorable — positive edge", greenProfit, true)
        else -> SizingStatus("Excellent — high positive edge", greenProfit, true)
    }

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
         * This is the drawdown after 10 straight losses, each at the full per-trade risk,
         * compounded. Example: 2% gives 1 − 0.98¹⁰ ≈ 18.3%.
         */
        val streak = (1 - (1 - loss).pow(10)).toFloat() * 100f
        /**
         * Open trades × per-trade risk, capped by the daily loss limit. Example: 5 × 2% = 10%,
         * capped at 6% → 6%.
         */
        val worst = minOf(s.maxOpenTrades.toFloat() * s.maxPctPerTrade, s.maxDailyLossPct)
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
         * Each of the four factors tops out at 1.25, so their sum tops out at 5 and dividing by 5
         * maps that to 100. Example: 1.0 + 1.25 + 1.0 + 1.25 = 4.5 → 90. coerceIn stops a negative
         * ratio from going below 0.
         */
        val score = ((qRR + qRisk + qLoss + qSel) / 5f * 100).toInt().coerceIn(0, 100)
        /**
         * The first matching branch wins, so a small per-trade risk with a good score is "low"
         * even if the streak exceeds the drawdown limit.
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
        // The payload comes from this snapshot, so edits made after the tap are not sent.
        val snapshot = _state.value
        // Blocks a second create request while one is in flight, and blocks publishing when
        // validation fails.
        if (!canPublish || snapshot.isPublishing) return
        _state.update { it.copy(isPublishing = true, publishError = null) }
        viewModelScope.launch {
            try {
                val res = fundService.createFund(snapshot.createFundPayload)
                val fund = res.body()
                if (res.isSuccessful && fund != null) {
                    // The fund is live — drop the draft so it can't reopen after relaunch.
                    draftSealed = true
                    draftStore.clear()
                    _state.update { it.copy(isPublishing = false, publishedFund = fund) }
                } else {
                    _state.update {
                        it.copy(isPublishing = false, publishError = describeCreateFundFailure(res.code(), res.message()))
                    }
                }
            } catch (e: Exception) {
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
        // Only a 400 response appends the server's message; the other listed codes use fixed text.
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
