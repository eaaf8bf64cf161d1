package `in`.evrivik.app.data.socket

import `in`.evrivik.app.data.api.QuoteRow
import `in`.evrivik.app.data.api.StockService
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/**
 * Singleton registry for per-symbol live price ticks, fed by socket LTP updates with a
 * periodic REST quote poll as fallback.
 *
 * Subscriptions are deduplicated by symbol; re-subscribing a symbol is a no-op.
 */
@Singleton
class PriceStreamManager @Inject constructor(
  private val socketManager: SocketManager,
  private val stockService: StockService,
) {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  private val _ticks = MutableStateFlow<Map<String, PriceTick>>(emptyMap())
  val ticks: StateFlow<Map<String, PriceTick>> = _ticks.asStateFlow()

  /** Symbols currently joined to the LTP room. */
  private val subscribed = LinkedHashSet<String>()

  /** Last server tick id seen per symbol; passed along when the room is (re)joined. */
  private val lastSeenIds = mutableMapOf<String, String>()

  private var listener: ((Array<out Any>) -> Unit)? = null
  private var paused = false

  /** Emits the latest tick for [symbol], or null until the first update arrives. */
  fun observe(symbol: String): Flow<PriceTick?> =
    _ticks.map { it[symbol.uppercase()] }

  /** Returns the latest cached tick for [symbol], or null. */
  fun latest(symbol: String): PriceTick? = _ticks.value[symbol.uppercase()]

  private var pollJob: Job? = null

  /**
   * Joins the LTP room for each symbol.
   * Deduplicates: symbols already subscribed are silently skipped.
   * No-op while [pause] is active.
   */
  fun subscribe(symbols: List<String>) {
    // While paused, new symbols are not recorded, so resume will not join them.
    if (paused) return
    ensureListener()
    ensurePolling()
    val normalized = symbols.map { it.uppercase() }
    // add returns false for symbols already tracked and for repeats within the same list, so each
    // room is joined once.
    val newSymbols = synchronized(subscribed) { normalized.filter { subscribed.add(it) } }
    if (newSymbols.isEmpty()) return
    newSymbols.forEach { symbol ->
      socketManager.joinLtp(symbol, lastSeenId = lastSeenIds[symbol])
    }
  }

  /**
   * Leaves the LTP room and clears the cached tick and last seen id for each symbol.
   * Stops polling once nothing is subscribed.
   */
  fun unsubscribe(symbols: List<String>) {
    val normalized = symbols.map { it.uppercase() }
    val toRemove = synchronized(subscribed) { normalized.filter { subscribed.remove(it) } }
    if (toRemove.isEmpty()) return

    toRemove.forEach { socketManager.leaveLtp(it) }
    // Clearing the cached ticks makes observe emit null for these symbols.
    _ticks.value = _ticks.value.filterKeys { it !in toRemove }
    toRemove.forEach { lastSeenIds.remove(it) }
    // Polling stops only when no symbol at all remains subscribed.
    stopPollingIfIdle()
  }

  /** Leaves the room for every active subscription. */
  fun unsubscribeAll() {
    unsubscribe(subscribed.toList())
  }

  /**
   * Pauses streaming: leaves every room, detaches the tick listener and stops polling.
   * Subscriptions are kept for [resume]; new ones are ignored until then.
   */
  fun pause() {
    if (paused) return
    paused = true
    // subscribed is left intact so resume can rebuild the rooms.
    subscribed.forEach { socketManager.leaveLtp(it) }
    detachListener()
    pollJob?.cancel()
    pollJob = null
  }

  /**
   * Re-joins the rooms for all tracked symbols, passing the last seen tick id for each.
   */
  fun resume() {
    if (!paused) return
    paused = false
    // Emptying the set first is required because subscribe skips symbols already present, so
    // nothing would be re-joined. lastSeenIds is kept, so each join resumes from its last id.
    val pending = subscribed.toList()
    synchronized(subscribed) { subscribed.clear() }
    subscribe(pending)
  }

  private fun ensureListener() {
    if (listener != null) return
    // The returned handle is kept so detachListener can remove exactly this callback.
    listener = socketManager.onRawPriceUpdate { json -> handleTick(json) }
  }

  private fun detachListener() {
    listener?.let { socketManager.offRawPriceUpdate(it) }
    listener = null
  }

  private fun ensurePolling() {
    // This lets subscribe restart polling after pause cancelled it.
    if (pollJob?.isActive == true) return
    pollJob = scope.launch {
      while (isActive) {
        pollOnce()
        delay(REST_POLL_INTERVAL_MS)
      }
    }
  }

  private fun stopPollingIfIdle() {
    if (subscribed.isNotEmpty()) return
    pollJob?.cancel()
    pollJob = null
  }

  private suspend fun pollOnce() {
    val symbols = synchronized(subscribed) { subscribed.toList() }
    if (symbols.isEmpty()) return
    // The snapshot is chunked per request. For example, 450 symbols give requests of 200, 200 and
    // 50.
    for (chunk in symbols.chunked(MAX_SYMBOLS_PER_REQUEST)) {
      // A failed or unsuccessful chunk contributes no rows. The remaining chunks are still polled.
      val dataList: List<QuoteRow> = try {
        val response = stockService.getQuotes(chunk.joinToString(","))
        if (!response.isSuccessful) emptyList() else (response.body()?.data ?: emptyList())
      } catch (_: Exception) {
        emptyList()
      }
      for (row in dataList) {
        val ltp = row.ltp ?: continue
        if (ltp <= 0.0) continue
        val changePct = row.changePct ?: 0.0
        // A missing asOf gives a blank timestamp. That row can fill an empty slot but never
        // replaces an existing tick.
        val ts = row.asOf ?: ""
        // Any value other than LIVE, including null, is treated as CACHED.
        val source = if (row.priceSource == "LIVE") "LIVE" else "CACHED"
        merge(row.symbol, PriceTick(row.symbol.uppercase(), ltp, changePct, ts, source, row.change, row.high, row.low))
      }
    }
  }

  /**
   * Merges [incoming] into [_ticks] only when it is not older than the stored tick.
   * Timestamps are compared as UTC epoch-milliseconds.
   */
  private fun merge(symbol: String, incoming: PriceTick) {
    val key = symbol.uppercase()
    // Drops ticks and poll rows for symbols unsubscribed while a poll or socket update was in
    // flight. Without this, unsubscribe's cache clearing could be undone.
    if (synchronized(subscribed) { key !in subscribed }) return
    val current = _ticks.value[key]
    // With no stored tick, anything is accepted, including ticks with blank timestamps.
    if (current != null && !isNewer(incoming.timestamp, current.timestamp)) return
    _ticks.value = _ticks.value + (key to incoming)
  }

  /** Returns true when [candidate] is at least as new as [current]. Unparseable candidates lose. */
  private fun isNewer(candidate: String, current: String): Boolean {
    val candidateMs = parseEpochMs(candidate) ?: return false
    // A stored tick with an unparseable timestamp is replaced by any parseable one.
    val currentMs = parseEpochMs(current) ?: return true
    // Equal timestamps count as newer, so a same-instant tick replaces the stored one.
    return candidateMs >= currentMs
  }

  /** Parses an ISO-8601 timestamp string into UTC epoch-milliseconds; returns null on failure. */
  private fun parseEpochMs(iso: String): Long? {
    if (iso.isBlank()) return null
    return runCatching { Instant.parse(iso).toEpochMilli() }.getOrNull()
  }

  /** Parses a server JSON payload and merges it into [_ticks] if it is for a subscribed symbol. */
  private fun handleTick(json: JSONObject) {
    val symbol = json.optString("symbol", "").uppercase()
    if (symbol.isEmpty() || synchronized(subscribed) { symbol !in subscribed }) return
    val ltp = json.optDouble("ltp", 0.0)
    if (ltp.isNaN() || ltp <= 0.0) return
    val changePct = when {
      // changePercent takes precedence when both keys are present.
      json.has("changePercent") -> json.optDouble("changePercent", 0.0)
      json.has("changePct") -> json.optDouble("changePct", 0.0)
      else -> 0.0
    }
    val isReplay = json.optBoolean("isReplay", false)
    val source = if (isReplay) "CACHED" else "LIVE"
    // The id is recorded before the freshness check in merge.
    json.optString("id", "").takeIf { it.isNotBlank() }?.let { lastSeenIds[symbol] = it }

    // Optional day fields: non-finite values, and non-positive high/low, are dropped.
    val change = (if (json.has("change")) json.optDouble("change") else null)
      ?.takeIf { !it.isNaN() && !it.isInfinite() }
    val high = (if (json.has("high")) json.optDouble("high") else null)
      ?.takeIf { !it.isNaN() && !it.isInfinite() && it > 0.0 }
    val low = (if (json.has("low")) json.optDouble("low") else null)
      ?.takeIf { !it.isNaN() && !it.isInfinite() && it > 0.0 }

    merge(
      symbol = symbol,
      incoming = PriceTick(
        symbol = symbol,
        ltp = ltp,
        changePct = changePct,
        timestamp = json.optString("timestamp", ""),
        source = source,
        change = change,
        high = high,
        low = low,
      ),
    )
  }
}

/** Per-request symbol cap; longer lists are chunked. */
private const val MAX_SYMBOLS_PER_REQUEST = 200

/** REST fallback poll interval (ms). */
private const val REST_POLL_INTERVAL_MS = 5_000L
