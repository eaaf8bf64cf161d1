/*
 * Loads the user's funds and their open positions into one StateFlow and posts composer messages
 * to chosen pages. Construction runs load, which fetches funds, then each fund's ideas one at a
 * time, and replaces funds, positions and messages in the state. transmitComposer adds a local
 * feed item at once, sends to each page, then finds that item by its id to attach a result label
 * and toast. The isSending flag in the shared state blocks a second send until the first settles.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.CommunityService
import `in`.evrivik.app.data.api.FundService
import `in`.evrivik.app.data.models.StrategyFund
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ManagerDeskViewModel @Inject constructor(
    private val fundService: FundService,
    private val communityService: CommunityService,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    // Optional prefill from the navigation arguments
    private val prefillFundId: String? = savedStateHandle.get<String>("fundId")?.ifBlank { null }
    /**
     * As with the fund id, a blank argument becomes null and is treated as absent.
     */
    private val prefillQuote: String? = savedStateHandle.get<String>("quote")?.ifBlank { null }

    private val _uiState = MutableStateFlow(
        ManagerDeskUiState(
            prefillFundId = prefillFundId,
            prefillQuote = prefillQuote,
        ),
    )
    val uiState: StateFlow<ManagerDeskUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            val funds: List<StrategyFund> = try {
                // A thrown error or a null body leaves no funds, so the screen still stops loading
                // with an empty list.
                fundService.getMyFunds(limit = 50).body()?.items.orEmpty()
            } catch (e: Exception) {
                emptyList()
            }

            // One ideas lookup per fund, one after another
            val managed = funds.map { fund ->
                val positions = try {
                    // An error here empties only this fund's positions; the other funds still
                    // load.
                    fundService.getFundIdeas(fund.id).body()?.items.orEmpty()
                        .filter {
                            it.status.equals("OPEN", ignoreCase = true) ||
                                it.status.equals("NEAR_SL", ignoreCase = true)
                        }
                        .map { ManagerDemoData.positionFromIdea(it, fund) }
                } catch (e: Exception) {
                    emptyList()
                }

                // A blank category falls back to STRATEGY, and P&L sums the kept positions, so
                // positions at 120.0 and -20.0 give 100.0.
                ManagedFund(
                    fund,
                    fund.category.ifBlank { "STRATEGY" }.uppercase(),
                    0,
                    positions.sumOf { it.livePnl },
                    0.0,
                    positions,
                )
            }

            val allPositions = managed.flatMap { it.positions }
                .sortedBy { it.status.ordinal } // in status declaration order

            // Messages are reset here, so a load that finishes during a send removes the local
            // item, and the later update finds no item with that id.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                messages = emptyList(),
                funds = managed,
                positions = allPositions,
            )
        }
    }

    fun setScope(fundId: String?) {
        _uiState.value = _uiState.value.copy(scopedFundId = fundId)
    }

    /**
     * Posts [message] to every page in [fundIds], one after another, via
     * CommunityService.sendMessage. A single local feed item tracks the send and
     * gets a per-page result label, with a results toast, once every call settles.
     */
    fun transmitComposer(message: String, fundIds: List<String>, includeTelegram: Boolean) {
        // The checks and the optimistic update both read this one snapshot.
        val s = _uiState.value
        if (message.isBlank()) return
        if (fundIds.isEmpty()) {
            _uiState.value = s.copy(toastMessage = "Pick at least one page to post to.")
            return
        }
        // A second send while one is in flight is dropped with no toast.
        if (s.isSending) return

        // Only counts are compared: 3 ids against 3 funds counts as all selected, and then no
        // target list is stored.
        val allSelected = fundIds.size == s.funds.size && s.funds.isNotEmpty()
        // Ids that match no loaded fund add nothing to the reach.
        val followerReach = s.funds.filter { it.fund.id in fundIds }.sumOf { it.fund.followerCount }

        // This id is how the result is matched back to the item once the sends finish.
        val localId = "local-${System.nanoTime()}"
        // For "[Macro] ⚡ Signal: NIFTY up", the kind is SIGNAL, the label is "Macro" and the
        // symbol is "NIFTY"; without a leading bracket the label is STRATEGY NOTE.
        val local = ManagerFeedMessage(
            localId,
            if (message.contains("⚡ Signal:")) ManagerFeedKind.SIGNAL else ManagerFeedKind.BROADCAST,
            message,
            allSelected,
            if (allSelected) emptyList() else fundIds,
            "TODAY",
            "now",
            message.takeIf { it.startsWith("[") }
                ?.substringAfter("[")?.substringBefore("]")?.ifBlank { null } ?: "STRATEGY NOTE",
            false,
            followerReach,
            0,
            0,
            signalSymbol = message.substringAfter("⚡ Signal: ", "").substringBefore(" ").ifBlank { null },
        )
        _uiState.value = s.copy(
            isSending = true,
            messages = s.messages + local,
        )

        viewModelScope.launch {
            val outcomes = fundIds.map { fundId ->
                val ok = try {
                    // A page counts as posted unless this call throws; the response is not
                    // inspected.
                    communityService.sendMessage(fundId, mapOf("type" to "TEXT", "text" to message))
                    true
                } catch (e: Exception) {
                    false
                }
                fundId to ok
            }

            val posted = outcomes.count { it.second }
            val failed = outcomes.size - posted
            val resultLabel = when {
                // For example, if 1 of 3 pages fails, this gives "posted to 2 of 3 pages".
                failed == 0 -> "posted to ${plural(posted, "page")}"
                posted == 0 -> "couldn't post"
                else -> "posted to $posted of ${outcomes.size} pages"
            }

            // Reading the current value instead of the snapshot keeps any state changes made while
            // the sends were running.
            _uiState.value = _uiState.value.let { current ->
                current.copy(
                    isSending = false,
                    messages = current.messages.map {
                        if (it.id == localId) it.copy(deliveryNote = resultLabel) else it
                    },
                    toastMessage = when {
                        failed == 0 -> "Posted to ${plural(posted, "page")}."
                        posted == 0 -> "Couldn't post to any page. Check your connection and try again."
                        else -> "Posted to $posted of ${outcomes.size} pages · $failed failed."
                    },
                )
            }
        }
    }

    fun clearToast() { _uiState.value = _uiState.value.copy(toastMessage = null) }
}
