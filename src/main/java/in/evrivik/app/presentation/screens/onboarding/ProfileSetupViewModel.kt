/*
 * Drives a five-step onboarding form. Each setter or toggle replaces an immutable
 * ProfileSetupState copy in one StateFlow, and nextStep moves forward only when the state allows
 * it, fetching sectors on entering step 3 and desks on entering step 5. On the last step nextStep
 * calls submit, which runs three network stages in order inside one coroutine: the profile update,
 * then wallet capital initialisation plus a portfolio refresh, then one follow call per selected
 * desk. A failure in either of the first two stages stops the flow with an error message. Follow
 * failures are collected and reported, while the setup is still marked complete.
 */
package `in`.evrivik.app.presentation.screens.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.api.MarketService
import `in`.evrivik.app.data.api.UserService
import `in`.evrivik.app.data.api.WalletService
import `in`.evrivik.app.data.repository.PortfolioAccountRepository
import `in`.evrivik.app.domain.auth.AuthManager
import `in`.evrivik.app.domain.onboarding.CapitalRules
import `in`.evrivik.app.domain.onboarding.ExperienceLevel
import `in`.evrivik.app.domain.onboarding.MarketSegment
import `in`.evrivik.app.domain.onboarding.OnboardingRules
import `in`.evrivik.app.domain.onboarding.RiskProfile
import `in`.evrivik.app.domain.onboarding.TraderType
import `in`.evrivik.app.domain.onboarding.TradingStyle
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import java.util.Locale
import javax.inject.Inject

/**
 * Holds the in-memory draft for the 5-step setup and submits it on the last
 * step: profile update, wallet capital initialisation, then desk follows.
 */
@HiltViewModel
class ProfileSetupViewModel @Inject constructor(
    private val userService: UserService,
    private val marketService: MarketService,
    private val fundService: FundService,
    private val walletService: WalletService,
    private val portfolioAccountRepository: PortfolioAccountRepository,
    private val authManager: AuthManager,
) : ViewModel() {

    /**
     * Every change goes through copy() on the current value, so observers always receive a whole
     * new state object; the public state is a read-only view of this flow.
     */
    private val _state = MutableStateFlow(ProfileSetupState())
    val state: StateFlow<ProfileSetupState> = _state.asStateFlow()

    init {
        // This runs once at construction. With no signed-in user the name is empty, and
        // seedHandleFromName leaves the handle unchanged when suggestHandle returns nothing.
        val user = authManager.currentUser.value
        seedHandleFromName(user?.name.orEmpty())
    }

    // ── Navigation ────────────────────────────────────────────────────────

    fun nextStep() {
        // Advancing is gated by the state's own canAdvance, so on a step with incomplete input
        // this returns silently without setting an error.
        if (!_state.value.canAdvance) return
        if (_state.value.currentStep < OnboardingRules.TOTAL_STEPS) {
            val nextStep = _state.value.currentStep + 1
            _state.value = _state.value.copy(currentStep = nextStep, error = null)
            // Fetches are triggered by the step being entered, not the one being left. Both
            // loaders return at once after an earlier success, so moving back and then forward
            // again does not refetch.
            when (nextStep) {
                3 -> loadSectors()
                5 -> loadDesks()
            }
        } else {
            // This branch is reached only when already on the last step, so the final Next press
            // becomes the submit.
            submit()
        }
    }

    fun previousStep() {
        // Step 1 is the floor. Each move back also clears any error shown for the step being left.
        if (_state.value.currentStep > 1) {
            _state.value = _state.value.copy(currentStep = _state.value.currentStep - 1, error = null)
        }
    }

    /** Jump back to an earlier step. */
    fun goToStep(step: Int) {
        // Only backward jumps within range are accepted, so this cannot skip ahead past steps that
        // canAdvance has not approved.
        if (step in 1..OnboardingRules.TOTAL_STEPS && step < _state.value.currentStep) {
            _state.value = _state.value.copy(currentStep = step, error = null)
        }
    }

    // ── Step 1 — Identity ─────────────────────────────────────────────────

    fun updateIdentity(handle: String, bio: String) {
        // Order matters: lowercasing runs before the filter, and the cap applies after filtering.
        // For example, "John.Doe!" becomes "johndoe", and only the kept characters count toward
        // the limit.
        val s = _state.value
        // Handle keeps only lowercase letters, digits and '_', capped at 24
        // characters; bio is capped at 300.
        _state.value = s.copy(
            handle = handle.lowercase(Locale.ROOT)
                .filter { it.isLetterOrDigit() || it == '_' }
                .take(OnboardingRules.HANDLE_MAX),
            bio = bio.take(OnboardingRules.BIO_MAX),
        )
    }

    /** One-shot, user-editable prefill — never overwrites a typed handle. */
    fun seedHandleFromName(name: String) {
        // A non-blank handle means the user or an earlier seed already set one, so the prefill
        // takes effect at most once.
        if (_state.value.handle.isNotBlank()) return
        val suggested = OnboardingRules.suggestHandle(name)
        if (suggested.isNotEmpty()) {
            _state.value = _state.value.copy(handle = suggested)
        }
    }

    // ── Step 2 — Taxonomy (single-select traderType) + Step 3 (experience chips) ──

    fun setTraderType(type: TraderType) {
        _state.value = _state.value.copy(traderType = type)
    }

    /** Step 3: pick the self-reported experience band. */
    fun setExperienceLevel(level: ExperienceLevel) {
        _state.value = _state.value.copy(experienceLevel = level)
    }

    fun toggleTradingStyle(style: TradingStyle) {
        // Toggles keep insertion order and never hold duplicates: a present value is removed and
        // an absent one is appended.
        val current = _state.value.tradingStyles.toMutableList()
        if (style in current) current.remove(style) else current.add(style)
        _state.value = _state.value.copy(tradingStyles = current)
    }

    fun toggleMarketSegment(segment: MarketSegment) {
        // This is the same add-or-remove toggle as trading styles, applied to segments.
        val current = _state.value.marketSegments.toMutableList()
        if (segment in current) current.remove(segment) else current.add(segment)
        _state.value = _state.value.copy(marketSegments = current)
    }

    fun toggleSector(name: String) {
        // Sector names are toggled as plain strings, matching the names kept from the catalogue in
        // loadSectors.
        val current = _state.value.favoriteSectors.toMutableList()
        if (name in current) current.remove(name) else current.add(name)
        _state.value = _state.value.copy(favoriteSectors = current)
    }

    /**
     * Loads the sector catalogue (sector name + listing count). A failure or
     * empty result sets [ProfileSetupState.sectorsUnavailable].
     * No-op once loaded successfully unless [force] (retry).
     */
    fun loadSectors(force: Boolean = false) {
        // sectorsLoaded is set only after a successful response, so a failed fetch runs again on
        // the next entry to step 3 even without force.
        if (sectorsLoaded && !force) return
        viewModelScope.launch {
            // The unavailable flag is cleared before the call, so a retry shows loading rather
            // than the previous empty state.
            _state.value = _state.value.copy(sectorsLoading = true, sectorsUnavailable = false)
            try {
                val response = marketService.getCatalogueSectors()
                val sectors = response.body()?.sectors
                if (response.isSuccessful && sectors != null) {
                    val options = sectors.mapNotNull { dto ->
                        val name = dto.name?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                        SectorOption(name = name, stockCount = dto.count)
                    }
                    // A successful but empty catalogue still counts as loaded, so it is not
                    // refetched without force, yet the step shows the unavailable state.
                    sectorsLoaded = true
                    _state.value = _state.value.copy(
                        sectors = options,
                        sectorsLoading = false,
                        sectorsUnavailable = options.isEmpty(),
                    )
                } else {
                    _state.value = _state.value.copy(sectorsLoading = false, sectorsUnavailable = true)
                }
            } catch (e: Exception) {
                // Network or parsing exceptions are handled the same way as a non-success
                // response.
                _state.value = _state.value.copy(sectorsLoading = false, sectorsUnavailable = true)
            }
        }
    }

    // ── Step 4 — Style contract ───────────────────────────────────────────

    fun setRiskProfile(profile: RiskProfile) {
        _state.value = _state.value.copy(riskProfile = profile)
    }

    fun setVirtualCapital(amount: Double) {
        // Out-of-range amounts are clamped to the CapitalRules bounds rather than rejected, so the
        // state always holds a value within them.
        _state.value = _state.value.copy(
            virtualCapital = amount.coerceIn(
                CapitalRules.ABSOLUTE_MIN,
                CapitalRules.ABSOLUTE_MAX,
            ),
        )
    }

    // ── Step 5 — Desks ────────────────────────────────────────────────────

    /**
     * Loads the LIVE desk catalogue for step 5. A failure or empty result sets
     * [ProfileSetupState.desksUnavailable] so the step renders an empty state.
     * No-op once loaded unless [force] (retry).
     */
    fun loadDesks(force: Boolean = false) {
        // As with sectors, only a successful response marks the desks as loaded.
        if (desksLoaded && !force) return
        viewModelScope.launch {
            _state.value = _state.value.copy(desksLoading = true, desksUnavailable = false)
            try {
                // Only the first 12 funds are requested, and the LIVE filter below runs on those,
                // so fewer than 12 desks may be offered.
                val response = fundService.getFunds(limit = 12)
                val items = response.body()?.items.orEmpty()
                // An empty item list is treated like an error and leaves desksLoaded false. A
                // non-empty list with no LIVE desk is marked both loaded and unavailable.
                if (response.isSuccessful && items.isNotEmpty()) {
                    val options = items
                        .filter { it.status.equals("LIVE", ignoreCase = true) }
                        .map { f ->
                            DeskOption(
                                id = f.id,
                                name = f.name,
                                emoji = f.emoji,
                                category = f.category,
                                followerCount = f.followerCount,
                            )
                        }
                    desksLoaded = true
                    _state.value = _state.value.copy(
                        desks = options,
                        desksLoading = false,
                        desksUnavailable = options.isEmpty(),
                    )
                } else {
                    _state.value = _state.value.copy(desksLoading = false, desksUnavailable = true)
                }
            } catch (e: Exception) {
                _state.value = _state.value.copy(desksLoading = false, desksUnavailable = true)
            }
        }
    }

    /**
     * Deselecting always works. Selecting a new id once MAX_DESKS are already chosen is silently
     * ignored.
     */
    fun toggleDesk(id: String) {
        val selected = _state.value.selectedDeskIds.toMutableList()
        if (id in selected) {
            selected.remove(id)
        } else {
            if (selected.size >= MAX_DESKS) return
            selected.add(id)
        }
        _state.value = _state.value.copy(selectedDeskIds = selected)
    }

    // ── Submit (final step) ───────────────────────────────────────────────

    private fun submit() {
        // The state is read once here, and the coroutine below sends this snapshot, so edits made
        // while a submit is running are not part of the request.
        val s = _state.value
        // Surface the exact blocking gaps instead of submitting.
        val gaps = s.blockingGaps
        if (gaps.isNotEmpty()) {
            // Nothing is sent while gaps remain. The messages are joined into one error line, so
            // two gaps A and B become "A · B".
            _state.value = s.copy(error = gaps.joinToString(" · "))
            return
        }

        viewModelScope.launch {
            // Errors from an earlier attempt, including follow failures, are reset so a retry
            // starts clean.
            _state.value = _state.value.copy(
                isSubmitting = true,
                error = null,
                followBatchError = emptyList(),
            )

            // ── 1. Save identity/profile/style ──
            // Any failure here stops before the wallet and the follows.
            try {
                val body = buildMap<String, Any> {
                    put("handle", s.handle)
                    put("bio", s.bio)
                    // Unset optional choices are left out of the body rather than sent as null.
                    // Lists are sent as their keys and may be empty.
                    s.experienceLevel?.let { put("experienceLevel", it.key) }
                    put("tradingStyles", s.tradingStyles.map { it.key })
                    put("marketSegments", s.marketSegments.map { it.key })
                    put("favoriteSectors", s.favoriteSectors)
                    s.riskProfile?.let { put("riskProfile", it.key) }
                    // The single trader-type choice is sent as `traderBehaviour`.
                    s.traderType?.let { put("traderBehaviour", it.key) }
                }
                // A non-success status is turned into a message by describeFailure, and the
                // coroutine ends before any wallet call.
                val resp = userService.updateMe(body)
                if (!resp.isSuccessful) {
                    _state.value = _state.value.copy(
                        isSubmitting = false,
                        error = describeFailure(resp.code(), resp.errorBody()?.string()),
                    )
                    return@launch
                }
            } catch (e: Exception) {
                // An exception without a localized message falls back to the fixed connection
                // text.
                _state.value = _state.value.copy(
                    isSubmitting = false,
                    error = e.localizedMessage
                        ?: "Could not reach the server. Check your connection and retry.",
                )
                return@launch
            }

            // ── 2. Initialize the starter capital wallet ────────────────────
            // A failure here aborts with nothing further done.
            try {
                // The amount sent is the clamped virtualCapital from the snapshot. After success
                // or a 409, the repository refresh is awaited before any follow is attempted.
                val walletResp = walletService.initializeCapital(
                    mapOf("amount" to s.virtualCapital),
                )
                // 409 (already initialized) counts as success.
                if (!walletResp.isSuccessful && walletResp.code() != 409) {
                    _state.value = _state.value.copy(
                        isSubmitting = false,
                        error = describeFailure(walletResp.code(), walletResp.errorBody()?.string()),
                    )
                    return@launch
                }

                // Capital exists now. Load it (and the cached balance) so the new
                // wallet is real BEFORE we leave the flow.
                portfolioAccountRepository.refresh().join()
            } catch (e: Exception) {
                _state.value = _state.value.copy(
                    isSubmitting = false,
                    error = e.localizedMessage
                        ?: "Could not reach the server. Check your connection and retry.",
                )
                return@launch
            }

            // ── 3. Desk follows (each independently) ──
            val errors = mutableListOf<String>()
            // With no desks selected the follows are skipped entirely, and setup completes with an
            // empty error list.
            if (s.selectedDeskIds.isNotEmpty()) {
                // Bucket the split by INTEGER paise so the parts sum to the EXACT
                // entered amount. The remainder goes to the first desks
                // (+1 paisa each), so no paisa is lost.
                val totalPaise = Math.round(s.virtualCapital * 100)
                // n is at least 1 here because of the isNotEmpty check above, so the division and
                // remainder never divide by zero.
                val n = s.selectedDeskIds.size.toLong()
                // Worked split: an amount of 100000.01 gives 10000001 paise. With 3 desks, base is
                // 3333333 and extra is 2, so the desks receive 33333.34, 33333.34 and 33333.33,
                // which sum to exactly the entered amount.
                val base = totalPaise / n
                val extra = totalPaise % n
                s.selectedDeskIds.forEachIndexed { index, deskId ->
                    val name = s.desks.firstOrNull { it.id == deskId }?.name ?: deskId
                    // The first extra desks, in selection order, each receive one more paisa than
                    // the rest.
                    val bucket = base + if (index < extra) 1 else 0
                    val confirmed = bucket / 100.0
                    try {
                        // Each follow is a separate call in its own try, so one failure neither
                        // stops the others nor undoes the profile or wallet steps. Every follow is
                        // sent with autoMirror on.
                        val resp = fundService.followFund(
                            deskId,
                            mapOf("confirmedCapital" to confirmed, "autoMirror" to true),
                        )
                        if (!resp.isSuccessful) {
                            errors.add("$name could not be followed")
                        }
                    } catch (e: Exception) {
                        errors.add("$name could not be followed")
                    }
                }
            }

            // Setup is complete; any per-desk failures are reported alongside.
            _state.value = _state.value.copy(
                isSubmitting = false,
                followBatchError = errors,
                isComplete = true,
            )
        }
    }

    /** Pull the backend's `{"error": ...}` message, with sane status fallbacks. */
    private fun describeFailure(code: Int, rawBody: String?): String {
        // runCatching covers a null, empty or non-JSON body, any of which makes the JSONObject
        // constructor throw. optString returns an empty string when the key is absent, so every
        // such case falls through to the next check.
        val parsed = runCatching { JSONObject(rawBody.orEmpty()).optString("error") }
            .getOrNull().orEmpty()
        if (parsed.isNotBlank()) return parsed
        // The body is parsed a second time to try a message field when error is missing or blank.
        val fromMsg = runCatching { JSONObject(rawBody.orEmpty()).optString("message") }
            .getOrNull().orEmpty()
        if (fromMsg.isNotBlank()) return fromMsg
        // Status fallbacks apply only when neither field produced text. Any other code, including
        // server errors, gets the generic text with the number included.
        return when (code) {
            409 -> "That handle is already taken. Try another one."
            400 -> "Some details were rejected. Check them and retry."
            401 -> "Your session expired. Sign in again to finish setup."
            else -> "Could not save your profile (HTTP $code). Please retry."
        }
    }

    /**
     * These flags are set only on a successful response in the loaders and are never reset, so
     * they last for this ViewModel's lifetime.
     */
    private var sectorsLoaded = false
    private var desksLoaded = false

    companion object {
        /**
         * This is the upper bound enforced by toggleDesk, and so also the largest number of parts
         * the capital is split into in submit.
         */
        const val MAX_DESKS = 3
    }
}
