/*
 * Holds the detail screen state for one trade idea, loading it over HTTP and then keeping it
 * current from socket events. loadIdeaDetail fetches the idea and merges it with what the state
 * already holds. It then connects the socket, joins the idea's fund room and registers the price
 * and close listeners once; either listener calls loadIdeaDetail again when it sees a closed
 * status. mirrorTrade and unmirrorTrade call the service and, on success, adjust the mirror count
 * and userMirror locally. Every result goes through the single _uiState flow, and onCleared
 * removes both listeners and may leave the fund room.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.api.IdeaService
import `in`.evrivik.app.data.models.Mirror
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.data.models.TradeIdea
import `in`.evrivik.app.data.models.User
import `in`.evrivik.app.data.socket.SocketManager
import `in`.evrivik.app.presentation.components.study.studyClosed
import javax.inject.Inject
import kotlin.DeprecationLevel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class IdeaDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val ideaService: IdeaService,
    private val socketManager: SocketManager
) : ViewModel() {

    /**
     * The id comes from the navigation arguments; when it is absent the id is empty, init skips
     * the load and the state keeps its defaults.
     */
    val ideaId: String = savedStateHandle.get<String>("ideaId") ?: ""
    /**
     * When true, onCleared does not leave the fund room on exit.
     */
    private val sharedFundRoom: Boolean = savedStateHandle.get<Boolean>("sharedRoom") ?: false
    /**
     * hasActivated starts from the "activated" argument, and every later update ORs the old value
     * in, so it never turns back to false.
     */
    private val _uiState = MutableStateFlow(IdeaDetailUiState(hasActivated = savedStateHandle.get<Boolean>("activated") ?: false))
    val uiState: StateFlow<IdeaDetailUiState> = _uiState.asStateFlow()
    /**
     * The lambda is kept so the same instance can be handed to offRawPriceUpdate in onCleared; a
     * non-null value also marks that subscription has already happened.
     */
    private var priceListener: (@Suppress("UNCHECKED_CAST") (Array<out Any>) -> Unit)? = null
    private var closeListener: (@Suppress("UNCHECKED_CAST") (Array<out Any>) -> Unit)? = null

    init { if (ideaId.isNotEmpty()) loadIdeaDetail() }

    fun loadIdeaDetail() {
        viewModelScope.launch {
            // The old error is cleared before the request, so a retry does not keep showing the
            // previous message.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            try {
                val response = ideaService.getIdeaById(ideaId)
                if (response.isSuccessful && response.body() != null) {
                    val idea = response.body()!!
                    val currentIdea = _uiState.value.idea
                    // This guards against a stale response. If the state already shows a closed
                    // status, for instance one set by the close listener, and the server still
                    // reports an open one, the idea held locally is kept.
                    val preferClosed = currentIdea != null && studyClosed(currentIdea.status) && !studyClosed(idea.status)
                    val effectiveIdea = if (preferClosed) currentIdea!! else idea
                    // The idea counts as activated if it already was, if its status is exactly
                    // "ACTIVATED", or if activatedAt has non-blank text.
                    val hasActivated = _uiState.value.hasActivated || effectiveIdea.status == "ACTIVATED" ||
                        !effectiveIdea.activatedAt.isNullOrBlank()
                    // A fresh state is built instead of a copy, so isMirroringInProgress and
                    // errorMessage take the constructor defaults; only userMirror is carried over.
                    _uiState.value = IdeaDetailUiState(
                        isLoading = false,
                        idea = effectiveIdea,
                        userMirror = _uiState.value.userMirror,
                        hasActivated = hasActivated
                    )
                    // This runs after every successful load, including reloads triggered by the
                    // listeners; subscribeRealtimeUpdates returns early on later calls, so
                    // listeners are not stacked.
                    socketManager.connect()
                    socketManager.joinFund(effectiveIdea.fundId)
                    subscribeRealtimeUpdates()
                } else {
                    // For example, a 404 gives "Failed to load idea (404)", and any idea already
                    // shown stays in place.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = "Failed to load idea (${response.code()})"
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = e.message ?: "Network error. Please check your connection."
                )
            }
        }
    }

    private fun subscribeRealtimeUpdates() {
        // Only priceListener is checked because both listeners are set together in this method.
        if (priceListener != null) return
        priceListener = socketManager.onRawPriceUpdate { payload ->
            val current = _uiState.value.idea ?: return@onRawPriceUpdate
            // Events for other ideas in the same fund room are ignored, and once the held idea is
            // closed no price event changes it.
            if (payload.optString("ideaId") != current.id || studyClosed(current.status)) return@onRawPriceUpdate

            // A blank or missing status keeps the current one.
            val nextStatus = payload.optString("status").takeIf { it.isNotBlank() } ?: current.status
            val responseClosed = studyClosed(nextStatus)
            val hasActivated = _uiState.value.hasActivated || nextStatus == "ACTIVATED"
            // A closing payload gets no fallback to held values, so missing fields become null
            // instead of showing stale live figures. For example, a closed status with only ltp
            // "101.5" gives currentPrice 101.5 and livePnl null.
            val nextPrice = if (responseClosed) {
                payload.closeValue("currentPrice") ?: payload.closeValue("ltp")
            } else {
                payload.closeValue("currentPrice") ?: payload.closeValue("ltp") ?: current.currentPrice
            }
            val nextPnl = if (responseClosed) {
                payload.closeValue("finalPnl") ?: payload.closeValue("livePnl")
            } else {
                payload.closeValue("livePnl") ?: current.livePnl
            }
            // The same rule is applied in one expression: when closed, the payload value is used
            // even if it is null; when open, the payload value is used, or else the held one.
            val nextPnlPct = payload.closeValue("livePnlPct").let { value -> if (responseClosed || value != null) value else current.livePnlPct }

            _uiState.value = _uiState.value.copy(idea = current.copy(
                currentPrice = nextPrice,
                livePnl = nextPnl,
                livePnlPct = nextPnlPct,
                status = nextStatus
            ), hasActivated = hasActivated)

            // A closing event triggers a full reload; since the closed status is already in the
            // state, the check in loadIdeaDetail keeps it if the server lags.
            if (responseClosed) loadIdeaDetail()
        }
        // A close event may wrap the idea in an "idea" object or send its fields at the top level.
        closeListener = socketManager.onIdeaClosed { raw ->
            val closed = raw.optJSONObject("idea") ?: raw
            val current = _uiState.value.idea
            // The id is read from "ideaId", falling back to "id" when that is blank.
            val closedId = closed.optString("ideaId").ifBlank { closed.optString("id") }
            if (current == null || closedId != current.id || !studyClosed(closed.optString("status"))) return@onIdeaClosed

            // finalPnl and livePnl get the same value, so the closing figure shows whichever field
            // the screen reads.
            _uiState.value = _uiState.value.copy(idea = current.copy(
                status = closed.optString("status"),
                currentPrice = closed.closeValue("currentPrice") ?: closed.closeValue("ltp"),
                finalPnl = closed.closeValue("finalPnl") ?: closed.closeValue("livePnl"),
                livePnl = closed.closeValue("finalPnl") ?: closed.closeValue("livePnl"),
                livePnlPct = closed.closeValue("livePnlPct"),
                closedAt = closed.optString("closedAt").takeIf { it.isNotBlank() }
            ))
            loadIdeaDetail()
        }
    }

    /**
     * This returns null for a missing key, a JSON null, text that does not parse as a double, and
     * NaN or infinite values. Numbers and numeric strings are both accepted because the value is
     * read via optString; for example, "2940.5" gives 2940.5 and "abc" gives null.
     */
    private fun JSONObject.closeValue(key: String): Double? = if (!has(key) || isNull(key)) null else optString(key).toDoubleOrNull()?.takeIf { it.isFinite() }

    fun mirrorTrade() {
        viewModelScope.launch {
            // The flag stays true while the request runs, and every path below sets it false
            // again.
            _uiState.value = _uiState.value.copy(isMirroringInProgress = true, errorMessage = null)
            try {
                val response = ideaService.mirrorIdea(ideaId)
                if (response.isSuccessful && response.body() != null) {
                    // If no idea is loaded, the response body is discarded and only the flag is
                    // cleared.
                    val current = _uiState.value.idea ?: run {
                        _uiState.value = _uiState.value.copy(isMirroringInProgress = false)
                        return@launch
                    }
                    // The count is incremented locally rather than reloaded, so it can differ from
                    // the server until the next load.
                    _uiState.value = _uiState.value.copy(
                        idea = current.copy(mirrorCount = current.mirrorCount + 1, isMirrored = true),
                        userMirror = response.body(),
                        isMirroringInProgress = false
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        isMirroringInProgress = false,
                        errorMessage = "Couldn't mirror this idea. Nothing was recorded."
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isMirroringInProgress = false,
                    errorMessage = e.message ?: "Couldn't mirror this idea. Check your connection."
                )
            }
        }
    }

    fun unmirrorTrade() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isMirroringInProgress = true, errorMessage = null)
            try {
                val response = ideaService.unmirrorIdea(ideaId)
                // Unlike mirrorTrade, the body is not checked; any successful response counts.
                if (!response.isSuccessful) {
                    _uiState.value = _uiState.value.copy(
                        isMirroringInProgress = false,
                        errorMessage = "Couldn't stop mirroring. Your position is still open."
                    )
                    return@launch
                }
                // Even with no idea loaded, userMirror is cleared because the server accepted the
                // request.
                val current = _uiState.value.idea ?: run {
                    _uiState.value = _uiState.value.copy(userMirror = null, isMirroringInProgress = false)
                    return@launch
                }
                _uiState.value = _uiState.value.copy(idea = current.copy(
                    mirrorCount = (current.mirrorCount - 1).coerceAtLeast(0),
                    isMirrored = false
                ), isMirroringInProgress = false, userMirror = null)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isMirroringInProgress = false,
                    errorMessage = e.message ?: "Couldn't stop mirroring. Check your connection."
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The listeners are removed using the same references the socket manager returned at
        // registration.
        priceListener?.let(socketManager::offRawPriceUpdate)
        closeListener?.let(socketManager::offIdeaClosed)
        // Leave the fund room only if we entered it solely to watch this idea
        _uiState.value.idea?.fundId?.let { if (!sharedFundRoom) socketManager.leaveFund(it) }
    }

    @Deprecated("Fabricated idea. Report the load failure instead.", level = DeprecationLevel.WARNING)
    private fun fallbackIdea(id: String) = TradeIdea(
        id = id, fundId = "fund1", instrumentName = "RELIANCE",
        direction = "LONG", entryPrice = 2940.0, targetPrice = 3050.0,
        slPrice = 2880.0, status = "OPEN",
        livePnl = 3450.0, livePnlPct = 4.69,
        reasoning = "Bullish flag pattern breakout above 2940 resistance level on 15-minute timeframe. Strong RSI momentum and volume confirmation.",
        mirrorCount = 42, isMirrored = false,
        fund = StrategyFund(
            id = "fund1", expertId = "exp1", name = "Alpha Momentum Fund", emoji = "🚀",
            expert = User(id = "exp1", name = "Vikram Rao", handle = "vikram_trades")
        )
    )

    @Deprecated("Fabricated mirror. Treat an empty response body as a failure instead.", level = DeprecationLevel.WARNING)
    private fun fallbackMirror(iId: String, entry: Double) =
        Mirror(
            id = "m1",
            userId = "u1",
            ideaId = iId,
            mirrorEntryPrice = entry,
            virtualCapitalAllocated = 4.69,
            status = "ACTIVE"
        )
}
