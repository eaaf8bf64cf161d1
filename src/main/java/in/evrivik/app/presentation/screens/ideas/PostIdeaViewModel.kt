/*
 * Runs the screen for posting one trade idea to one or more of the creator's desks, keeping all
 * screen state in a single state flow that every action replaces through copies. Construction
 * loads the creator's desks and the symbol directory. Choosing desks fetches each new desk's
 * free-margin snapshot, typing searches the directory locally after a short debounce, and picking
 * a symbol or instrument fills in its price and levels. post validates once, then sends one
 * request per selected desk in order and publishes each outcome as it arrives.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.api.IdeaService
import `in`.evrivik.app.data.api.StockService
import `in`.evrivik.app.data.repository.CommunityRepository
import `in`.evrivik.app.domain.fund.deskAvailableMargin
import `in`.evrivik.app.presentation.components.PickedInstrument
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ── PostIdeaViewModel ──────────────────────────────────────────────────────────

@HiltViewModel
class PostIdeaViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val fundService: FundService,
    private val ideaService: IdeaService,
    private val stockService: StockService,
    // Source of the per-desk margin snapshots
    private val communityRepository: CommunityRepository,
) : ViewModel() {

    // Navigation passes fundId pre-selection via saved state
    private val preselectFundId: String = savedStateHandle["fundId"] ?: ""

    /**
     * Every change goes through update with a copy, which retries on contention, so results from
     * overlapping coroutines don't overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(PostIdeaUiState())
    val uiState: StateFlow<PostIdeaUiState> = _uiState.asStateFlow()

    // Full symbol directory — loaded once by loadDirectory
    private var directory: List<String> = emptyList()
    /**
     * Holds the pending debounced search so that the next keystroke can cancel it before it
     * publishes stale results.
     */
    private var searchJob: Job? = null

    /**
     * Both loads launch in viewModelScope, so the constructor returns at once and the state fills
     * in later.
     */
    init {
        loadMyFunds()
        loadDirectory()
    }

    // ── Load creator's desks ──────────────────────────────────────────────────

    fun loadMyFunds() {
        // Sets the loading flag and clears the old error first, so a retry after a failure shows
        // loading rather than the previous message.
        _uiState.update { it.copy(isLoadingFunds = true, fundsError = null) }
        viewModelScope.launch {
            // Only the first 50 desks are requested; any beyond that are never offered for
            // selection.
            runCatching { fundService.getMyFunds(limit = 50) }
                .onSuccess { r ->
                    val funds = r.body()?.items ?: emptyList()
                    _uiState.update {
                        // The order matters: an existing selection survives a reload, then a
                        // navigation preselect counts only if that id is among the loaded desks,
                        // then a lone desk is chosen automatically. Example: preselect "f2" with
                        // three desks that lack f2 gives an empty selection.
                        val selection = when {
                            it.selectedFundIds.isNotEmpty() -> it.selectedFundIds
                            preselectFundId.isNotBlank() && funds.any { f -> f.id == preselectFundId } ->
                                setOf(preselectFundId)
                            funds.size == 1 -> setOf(funds.first().id) // single-desk creators: default on
                            else -> emptySet()                          // multi-desk: intentional choice
                        }
                        it.copy(funds = funds, selectedFundIds = selection, isLoadingFunds = false, fundsError = null)
                    }
                    // Reads the state after the update, so margins are fetched for the selection
                    // that was actually stored.
                    loadMarginsFor(_uiState.value.selectedFundIds)
                }
                .onFailure { e ->
                    _uiState.update { it.copy(funds = emptyList(), isLoadingFunds = false, fundsError = e.message ?: "Couldn't load your desks") }
                }
        }
    }

    /** Pulls the free-margin snapshot for every selected desk we haven't
     *  fetched yet. */
    private fun loadMarginsFor(fundIds: Set<String>) {
        // Desks already in marginByFund are skipped. A failed fetch stores nothing, so that desk
        // is tried again on the next call.
        val missing = fundIds.filter { it !in _uiState.value.marginByFund }
        if (missing.isEmpty()) return
        viewModelScope.launch {
            // Fetches run one after another in a single coroutine, and each success is stored as
            // soon as it arrives.
            missing.forEach { id ->
                communityRepository.getFundSummary(id)
                    .onSuccess { s ->
                        val margin = deskAvailableMargin(s.availableBalance, s.fundAmount, s.activeMargin)
                        // Merges into the latest map inside update, so entries stored by another
                        // coroutine in the meantime are kept.
                        _uiState.update { it.copy(marginByFund = it.marginByFund + (id to margin)) }
                    }
            }
        }
    }

    /**
     * Clears the earlier post results and form error because they belonged to the old selection; a
     * deselected desk keeps its cached margin.
     */
    fun toggleFund(fundId: String) {
        _uiState.update {
            it.copy(selectedFundIds = if (it.selectedFundIds.contains(fundId)) it.selectedFundIds - fundId
                                      else it.selectedFundIds + fundId,
                    results = emptyList(),
                    formError = null)
        }
        // Fetch the margin snapshot for any newly-selected desk
        loadMarginsFor(_uiState.value.selectedFundIds)
    }

    // ── Live symbol search ────────────────────────────────────────────────────

    private fun loadDirectory() {
        // Loads only once, and not again while a load runs. A failure leaves the directory empty,
        // so a later call retries.
        if (directory.isNotEmpty() || _uiState.value.isDirectoryLoading) return
        // The flag is set before the launch, so a second call made before the coroutine starts
        // returns early.
        _uiState.update { it.copy(isDirectoryLoading = true) }
        viewModelScope.launch {
            runCatching { stockService.getStocks() }
                .onSuccess { r ->
                    directory = r.body()?.map { s -> s.symbol } ?: emptyList()
                    _uiState.update { it.copy(isDirectoryLoading = false) }
                }
                .onFailure { _uiState.update { it.copy(isDirectoryLoading = false) } }
        }
    }

    /**
     * The raw query is stored for the text field. A blank query cancels any pending search and
     * clears the results without touching the directory.
     */
    fun onSearchQueryChange(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        searchJob?.cancel()
        if (query.isBlank()) {
            _uiState.update { it.copy(searchResults = emptyList(), isSearching = false) }
            return
        }
        _uiState.update { it.copy(isSearching = true) }
        // If the directory is still empty this starts a load, but the search below does not wait
        // for it and may find nothing until the next keystroke.
        loadDirectory()
        searchJob = viewModelScope.launch {
            delay(180) // debounce keystrokes
            val q = query.trim()
            // Case-insensitive substring match on the trimmed query, keeping the first 25 in
            // directory order. Example: " tcs " becomes "tcs" and matches "TCS".
            val results = directory
                .filter { it.contains(q, ignoreCase = true) }
                .take(25)
            _uiState.update { it.copy(searchResults = results, isSearching = false) }
        }
    }

    /**
     * The old price is cleared at once, so the previous symbol's price is never shown against the
     * new one while the fetch runs.
     */
    fun selectSymbol(symbol: String) {
        _uiState.update {
            it.copy(
                symbol = symbol,
                currentLtp = null,
                searchQuery = "",
                searchResults = emptyList(),
                results = emptyList(),
                formError = null,
            )
        }
        // Try to fetch a price to pre-fill the entry
        viewModelScope.launch {
            runCatching { stockService.getStockPrice(symbol) }
                .onSuccess { r ->
                    val body = r.body()
                    // The price is taken from the "price" key only when it is a Number; otherwise
                    // the price stays null.
                    val ltp = (body?.get("price") as? Number)?.toDouble()
                    // The entry is prefilled only when it is blank, so a price the user already
                    // typed is kept.
                    _uiState.update { s ->
                        // A reply for a symbol that is no longer selected leaves the state as is.
                        if (s.symbol != symbol) s else s.copy(
                            currentLtp = ltp,
                            entryPrice = if (s.entryPrice.isBlank()) ltp?.toString() ?: "" else s.entryPrice,
                        )
                    }
                }
        }
    }

    /**
     * Commit a symbol picked from the instrument sheet. Populates the LTP and
     * name and, when a price is known, prefills the entry and the SL/Target
     * guides from it.
     */
    fun selectInstrument(pick: PickedInstrument) {
        // Unlike selectSymbol, this replaces entry, SL and target every time, using the picked
        // price.
        _uiState.update { s ->
            val sameSymbol = s.symbol.equals(pick.symbol, ignoreCase = true)
            val buy = s.direction == "BUY"
            // A missing price gets an explicit note; a change away from a
            // previous symbol also gets a note so the analyst knows the price
            // basis changed.
            val note = when {
                // A missing price takes precedence over the symbol-change note, so when both apply
                // only the missing-price note is shown.
                pick.ltp == null ->
                    "No price available for ${pick.symbol} — enter your study price"
                sameSymbol.not() && s.symbol.isNotBlank() ->
                    "Levels reset to ${pick.symbol}'s price"
                else -> null
            }
            // SL and target are derived from the price: a "BUY" direction puts SL 1% below and
            // target 2% above, and any other direction mirrors them. Example: price 100 with BUY
            // gives entry "100.00", SL "99.00" and target "102.00". Without a price all three
            // become blank.
            s.copy(
                symbol = pick.symbol,
                instrumentName = pick.name,
                currentLtp = pick.ltp,
                ltpIsPreviousClose = pick.isPreviousClose,
                levelsHint = note,
                searchQuery = "",
                searchResults = emptyList(),
                entryPrice = pick.ltp?.let { fmt(it) } ?: "",
                // existing levels are replaced from the new price basis
                slPrice = pick.ltp?.let { fmt(it * if (buy) 0.99 else 1.01) } ?: "",
                targetPrice = pick.ltp?.let { fmt(it * if (buy) 1.02 else 0.98) } ?: "",
                results = emptyList(),
                formError = null,
            )
        }
    }

    /**
     * Locale.US keeps a dot as the decimal separator on any device locale; for example 1234.5
     * becomes "1234.50".
     */
    private fun fmt(v: Double) = String.format(Locale.US, "%.2f", v)

    // ── Direction ─────────────────────────────────────────────────────────────

    fun setDirection(dir: String) {
        // The direction is stored in its toWire form. SL and target already filled in are not
        // recomputed for the new side.
        _uiState.update { it.copy(direction = IdeaDirection.toWire(dir), results = emptyList()) }
    }

    // ── Field setters ─────────────────────────────────────────────────────────

    fun setQty(v: String) = _uiState.update { it.copy(qty = v.filter(Char::isDigit).take(7)) }
    /**
     * Prices are stored exactly as typed, with no filtering, unlike qty, which keeps at most seven
     * digits.
     */
    fun setEntryPrice(v: String) = _uiState.update { it.copy(entryPrice = v) }
    fun setSlPrice(v: String) = _uiState.update { it.copy(slPrice = v) }
    fun setTargetPrice(v: String) = _uiState.update { it.copy(targetPrice = v) }
    fun setTradeType(v: String) = _uiState.update { it.copy(tradeType = v) }
    fun setAnalysisText(v: String) = _uiState.update { it.copy(analysisText = v.take(1000)) }

    fun clearFormError() = _uiState.update { it.copy(formError = null) }
    fun clearResults() = _uiState.update { it.copy(results = emptyList()) }

    // ── Multi-fund post loop ──────────────────────────────────────────────────

    fun post() {
        // One snapshot drives the whole batch, so edits made while posting do not change the
        // requests already queued.
        val state = _uiState.value
        // Blocks a second submission while a batch is still in flight.
        if (state.isPosting) return

        if (state.selectedFundIds.isEmpty()) {
            _uiState.update { it.copy(formError = "Choose at least one desk to post this to") }
            return
        }

        // Blocking validation issues gate the whole batch — posting the same
        // broken levels to N desks is never allowed.
        if (state.blockingIssues.isNotEmpty()) {
            // Only the first blocking issue is shown; the user sees the next one after fixing it.
            _uiState.update { it.copy(formError = state.blockingIssues.first().message) }
            return
        }

        // Only the desks the creator selected
        val targetFunds = state.funds
            .filter { it.id in state.selectedFundIds }

        // Selected ids can still miss the loaded desks; for example, a failed reload empties funds
        // but keeps selectedFundIds.
        if (targetFunds.isEmpty()) {
            _uiState.update { it.copy(formError = "Choose at least one desk to post this to") }
            return
        }

        // isPosting is set before the launch, so the guard above takes effect immediately.
        _uiState.update { it.copy(isPosting = true, results = emptyList(), formError = null) }

        viewModelScope.launch {
            // Fire one POST per fund. Do NOT retry failed ones.
            val results = buildList {
                // Desks are posted one at a time in the order of the loaded desk list, not the
                // order they were selected.
                for (fund in targetFunds) {
                    val body = buildIdeaPayload(
                        fundId      = fund.id,
                        symbol      = state.symbol,
                        direction   = state.direction,
                        entryPrice  = state.entryValue,
                        slPrice     = state.slValue,
                        targetPrice = state.targetValue,
                        qty         = state.qtyValue,
                        analysisText = state.analysisText,
                        tradeType   = state.tradeType,
                    )
                    // When no payload can be built, the desk is recorded as failed without sending
                    // any request.
                    if (body == null) {
                        add(FundPostResult(fund.id, fund.name, false, "Incomplete form"))
                        continue
                    }

                    // The cast only satisfies the type that createTradeIdea expects; the payload
                    // itself is passed unchanged.
                    @Suppress("UNCHECKED_CAST")
                    val result = runCatching { ideaService.createTradeIdea(body as Map<String, Any>) }
                        .fold(
                            onSuccess = { resp ->
                                if (resp.isSuccessful) FundPostResult(fund.id, fund.name, true, null)
                                else {
                                    // runCatching — an undiagnosable error body
                                    // must not crash the post loop
                                    val msg = runCatching { resp.errorBody()?.string() }.getOrNull()
                                        ?: "HTTP ${resp.code()}"
                                    // The error body text becomes the message, or "HTTP 422"-style
                                    // text when the body is absent or can't be read.
                                    FundPostResult(fund.id, fund.name, false, msg)
                                }
                            },
                            onFailure = { e ->
                                FundPostResult(fund.id, fund.name, false, e.message ?: "Network error")
                            }
                        )
                    // After each desk a copy of the list so far is published, so each outcome
                    // appears in the UI as soon as that desk finishes.
                    add(result)
                    // Emit intermediate state so UI can animate each result as it arrives
                    _uiState.update { it.copy(results = this@buildList.toList()) }
                }
            }

            // The final update clears isPosting and sets the complete list in one step.
            _uiState.update { it.copy(isPosting = false, results = results) }
        }
    }
}
