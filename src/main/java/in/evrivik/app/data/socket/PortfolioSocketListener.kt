package `in`.evrivik.app.data.socket

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

import org.json.JSONObject

/// Exposes live portfolio updates received over the socket as a
/// `StateFlow` map keyed by trade id.
@Singleton
class PortfolioSocketListener @Inject constructor(
    private val socketManager: SocketManager
) {
    /**
     * Always replaced with a new map, never mutated in place, so StateFlow sees a change and
     * emits.
     */
    private val _updates = MutableStateFlow<Map<String, PortfolioUpdate>>(emptyMap())
    val updates: StateFlow<Map<String, PortfolioUpdate>> = _updates.asStateFlow()

    private var listener: ((Array<out Any>) -> Unit)? = null
    private val watchedFunds = mutableSetOf<String>()

    /**
     * Emits null until this trade gets a tick, and re-emits on every other trade's tick too.
     */
    fun observe(tradeId: String): Flow<PortfolioUpdate?> =
        _updates.map { it[tradeId] }

    fun latest(tradeId: String): PortfolioUpdate? = _updates.value[tradeId]

    /// Start watching a fund's live updates. Idempotent — calling twice with
    /// the same id is a no-op.
    fun watchFund(fundId: String) {
        if (fundId.isBlank()) return
        if (!watchedFunds.add(fundId)) return
        // The listener is attached before joining so ticks sent in response to the join are
        // handled.
        ensureListener()
        socketManager.joinFund(fundId)
    }

    fun unwatchFund(fundId: String) {
        // Leaves the listener and cached updates in place; only unwatchAll removes them.
        if (!watchedFunds.remove(fundId)) return
        socketManager.leaveFund(fundId)
    }

    /// Unsubscribe from everything and clear the cached updates.
    fun unwatchAll() {
        // Iterate a copy, since unwatchFund removes from watchedFunds during the loop.
        watchedFunds.toList().forEach { unwatchFund(it) }
        detachListener()
        _updates.value = emptyMap()
    }

    private fun ensureListener() {
        if (listener != null) return
        listener = socketManager.onPortfolioUpdate { json ->
            handleUpdate(json)
        }
    }

    private fun detachListener() {
        listener?.let { socketManager.offPortfolioUpdate(it) }
        listener = null
    }

    private fun handleUpdate(json: JSONObject) {
        val tradeId = json.optString("tradeId", "")
        if (tradeId.isBlank()) return
        // Reject any tick that lacks a real LTP, so a good price is never
        // overwritten with 0.
        val ltp = json.optDouble("ltp", 0.0)
        if (ltp.isNaN() || ltp <= 0.0) return
        val update = PortfolioUpdate(
            tradeId = tradeId,
            symbol = json.optString("symbol", ""),
            ltp = ltp,
            currentPnl = json.optDouble("currentPnl", 0.0),
            pnlPct = json.optDouble("pnlPct", 0.0),
            status = json.optString("status", "OPEN"),
            priceSource = json.optString("priceSource", "")
        )
        // A later tick for the same trade replaces its whole entry.
        val current = _updates.value.toMutableMap()
        current[tradeId] = update
        _updates.value = current
    }
}
