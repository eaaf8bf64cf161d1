/*
 * Loads the manager's fund pages into a state flow when created, then posts one text message to
 * each chosen page in turn and reports the result as a toast. load runs once from init and clears
 * isLoading even when fetching fails. broadcast checks its input, sets isSending to block
 * overlapping sends, sends to each page and then writes a toast built from the success count. The
 * screen calls clearToast after showing the toast.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.CommunityService
import `in`.evrivik.app.data.api.FundService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Multi-broadcast: post one message to several of the manager's fund pages at once. The message
 * is fanned out by posting to each page individually.
 */
@HiltViewModel
class ManagerBroadcastViewModel @Inject constructor(
    private val fundService: FundService,
    private val communityService: CommunityService
) : ViewModel() {

    private val _uiState = MutableStateFlow(ManagerBroadcastUiState())
    val uiState: StateFlow<ManagerBroadcastUiState> = _uiState.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            val funds = try {
                // A thrown exception or a missing body both give an empty page list.
                fundService.getMyFunds(limit = 50).body()?.items.orEmpty()
            } catch (e: Exception) {
                emptyList()
            }
            // Each fund gets zeroed metrics and a chip made from its category, so "growth" becomes
            // "GROWTH" and a blank category becomes "STRATEGY".
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                funds = funds.map { f ->
                    ManagedFund(
                        fund = f,
                        strategyChip = f.category.ifBlank { "STRATEGY" }.uppercase(),
                        parityMs = 0, livePnl = 0.0, maxDrawdownPct = 0.0
                    )
                }
            )
        }
    }

    /**
     * Fan [message] out to every page in [targetFundIds]. Reports succeeded/failed counts rather
     * than all-or-nothing, since some pages can fail while others succeed.
     */
    fun broadcast(message: String, targetFundIds: List<String>) {
        if (message.isBlank()) {
            _uiState.value = _uiState.value.copy(toastMessage = "Nothing to send."); return
        }
        if (targetFundIds.isEmpty()) {
            _uiState.value = _uiState.value.copy(toastMessage = "Pick at least one page to post to."); return
        }
        // A call made while a send is running is dropped without a toast.
        if (_uiState.value.isSending) return
        _uiState.value = _uiState.value.copy(isSending = true)
        viewModelScope.launch {
            // Pages are sent one after another, and a repeated id is sent and counted once for
            // each time it appears.
            val results: List<Pair<String, Boolean>> = targetFundIds.map { id ->
                id to try {
                    // A page counts as failed only when this call throws.
                    communityService.sendMessage(id, mapOf("type" to "TEXT", "text" to message))
                    true
                } catch (e: Exception) {
                    false
                }
            }
            // For example, with 3 targets and 2 successes, ok is 2, failed is 1, and the toast
            // reads "Posted to 2 of 3 pages · 1 failed."
            val ok = results.count { it.second }
            val failed = results.size - ok
            _uiState.value = _uiState.value.copy(
                isSending = false,
                toastMessage = when {
                    // With one success this gives "Posted to 1 page."
                    failed == 0 -> "Posted to ${plural(ok, "page")}."
                    ok == 0 -> "Couldn't post to any page. Check your connection and try again."
                    else -> "Posted to $ok of ${results.size} pages · $failed failed."
                }
            )
        }
    }

    fun clearToast() { _uiState.value = _uiState.value.copy(toastMessage = null) }
}
