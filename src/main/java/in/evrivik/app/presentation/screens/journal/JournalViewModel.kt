/*
 * Holds the journal screen's state as one StateFlow of JournalUiState, rebuilt from the trades the
 * repository stores. On creation it purges legacy rows and then keeps collecting stored trades,
 * while refresh() loads trades and server stats and turns failures into user-facing messages. The
 * publish method derives months, filtered list, equity curve, emotion breakdown and ratios;
 * selectMonth and the trade collector run it, and selectFilter redoes only the filter step.
 * serverStats is written by refresh and read by publish, so headline totals for "no month" come
 * from whichever refresh last loaded stats. Adding an entry posts it to the server and, on
 * success, refreshes.
 */
package `in`.evrivik.app.presentation.screens.journal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import `in`.evrivik.app.data.models.JournalTrade
import `in`.evrivik.app.data.repository.JournalHttpException
import `in`.evrivik.app.data.repository.JournalRepository
import java.io.IOException
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class JournalViewModel @Inject constructor(
    private val journalRepository: JournalRepository,
) : ViewModel() {

    /**
     * Every write replaces the whole state with a copy, so fields a step doesn't name keep their
     * last value.
     */
    private val _uiState = MutableStateFlow(JournalUiState())
    val uiState: StateFlow<JournalUiState> = _uiState.asStateFlow()

    // Headline stats from the last successful server load, used when no month is selected.
    private var serverStats: Map<String, Any> = emptyMap()

    /**
     * launch returns at once, so refresh() below starts without waiting for the purge or the first
     * emission; the collect keeps running until the ViewModel scope ends.
     */
    init {
        viewModelScope.launch {
            // Drop legacy seed rows before observing the stored trades.
            journalRepository.purgeLegacySeed()

            // Every derived number and month bucket recomputes from the
            // observed trades.
            journalRepository.observeTrades().collect { trades ->
                publish(trades, _uiState.value.selectedMonth)
            }
        }
        refresh()
    }

    /**
     * Pulls the latest trades + server-computed stats. The headline numbers
     * ([JournalUiState.netPnl] … [JournalUiState.planAdherencePct]) come from
     * [JournalRepository.getStats]; when a month is selected they are
     * recomputed for that month from its trades.
     */
    fun refresh() {
        // Only one refresh runs at a time; a call made while one is in flight returns without
        // doing anything, including the call from addJournalEntry.
        if (_uiState.value.isLoading || _uiState.value.isRefreshing) return
        // Exactly one flag is set: isLoading when nothing has loaded yet, isRefreshing when trades
        // are already shown.
        _uiState.value = _uiState.value.copy(
            isLoading = _uiState.value.allTrades.isEmpty(),
            isRefreshing = _uiState.value.allTrades.isNotEmpty(),
            errorMessage = null,
            isOffline = false,
        )
        viewModelScope.launch {
            // The calls run in sequence, and stats are requested whatever the trades result was.
            val tradesResult = journalRepository.refresh()
            val statsResult = journalRepository.getStats()

            // Adopt the server stats whenever they load, even if the trades
            // refresh failed.
            statsResult.onSuccess { stats ->
                serverStats = mapOf(
                    "netPnl" to (stats?.totalPnl ?: 0.0),
                    "totalEntries" to (stats?.totalTrades ?: 0),
                    "winsCount" to (stats?.wins ?: 0),
                    "lossesCount" to (stats?.losses ?: 0),
                    "winRate" to (stats?.winRate ?: 0.0),
                    "planAdherencePct" to (stats?.planFollowedRate ?: 0.0),
                )
                // Only this write sets the streak fields; publish never touches them, so they stay
                // the server values even when a month is selected.
                _uiState.value = _uiState.value.copy(
                    netPnl = stats?.totalPnl ?: 0.0,
                    totalEntries = stats?.totalTrades ?: 0,
                    winsCount = stats?.wins ?: 0,
                    lossesCount = stats?.losses ?: 0,
                    winRate = stats?.winRate ?: 0.0,
                    planAdherencePct = stats?.planFollowedRate ?: 0.0,
                    currentStreak = stats?.currentStreak ?: 0,
                    longestStreak = stats?.longestStreak ?: 0,
                )
            }

            // Only the trades result drives the error and offline flags; a failed stats call
            // leaves no message and keeps the previous serverStats.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isRefreshing = false,
                errorMessage = if (tradesResult.isFailure) {
                    describe(tradesResult.exceptionOrNull())
                } else null,
                isOffline = tradesResult.isFailure &&
                    tradesResult.exceptionOrNull() is IOException,
            )
            // Re-publishing lets a selected month's own figures replace the server totals written
            // above, and applies the new serverStats when no month is selected.
            publish(_uiState.value.allTrades, _uiState.value.selectedMonth)
        }
    }

    fun selectMonth(month: String?) {
        // A month not present in the current trades resolves to null, which shows all trades; the
        // selected filter is kept.
        publish(_uiState.value.allTrades, month)
    }

    fun selectFilter(filter: JournalFilter) {
        // Re-scopes to the current month and re-filters without recomputing any stats.
        val scoped = scopedTrades(_uiState.value.allTrades, _uiState.value.selectedMonth)
        _uiState.value = _uiState.value.copy(
            selectedFilter = filter,
            filteredTrades = applyFilter(scoped, filter),
        )
    }

    /**
     * Logs a trade via the server. Prices are sent as absolute values
     * (`entryPrice`/`exitPrice`), together with the P&L amount (`pnl`) and a
     * signed percentage (`pnlPct`). Emotions are sent as `preTradeEmotion` /
     * `postTradeEmotion`, the plan flag as `followedPlan`, and `tags` is empty.
     */
    fun addJournalEntry(
        symbol: String,
        entry: Double,
        exit: Double,
        direction: String,
        pnl: Double,
        setupType: String?,
        preEmotion: String?,
        postEmotion: String?,
        followedPlan: Boolean,
        notes: String,
        onResult: (Boolean) -> Unit = {},
    ) {
        // Signed so a profitable SELL is positive. Example: entry 100, exit 110 gives raw 10, so
        // BUY sends 10 and SELL sends -10. An entry of zero or below sends 0.
        val signedPct = if (entry > 0) {
            val raw = ((exit - entry) / entry) * 100.0
            if (direction == "SELL") -raw else raw
        } else 0.0
        // tradeDate is the moment of the call as an ISO-8601 UTC instant, and any direction other
        // than "SELL" is sent as "BUY".
        val request = mapOf<String, Any>(
            "tradeDate" to Instant.now().toString(),
            "instrument" to symbol.uppercase(),
            "direction" to if (direction == "SELL") "SELL" else "BUY",
            "entryPrice" to entry,
            "exitPrice" to exit,
            "pnl" to pnl,
            "pnlPct" to signedPct,
            "followedPlan" to followedPlan,
            "tags" to emptyList<String>(),
        ).let { base ->
            // Include optional fields only when present so we never send
            // explicit nulls.
            buildMap {
                putAll(base)
                if (!setupType.isNullOrBlank()) put("setupType", setupType)
                if (!preEmotion.isNullOrBlank()) put("preTradeEmotion", preEmotion)
                if (!postEmotion.isNullOrBlank()) put("postTradeEmotion", postEmotion)
                // The free-text notes go out under the key "lessons".
                if (notes.isNotBlank()) put("lessons", notes)
            }
        }
        viewModelScope.launch {
            val result = journalRepository.createEntry(request)
            // The callback fires before the follow-up refresh or error update.
            onResult(result.isSuccess)
            if (result.isSuccess) {
                // If a refresh is already running, this call returns at once and the new entry
                // shows only through the observed trades or a later refresh.
                refresh()
            } else {
                // The failure is shown here directly, because no refresh runs on this path.
                _uiState.value = _uiState.value.copy(
                    errorMessage = describe(result.exceptionOrNull()),
                    isOffline = result.exceptionOrNull() is IOException,
                )
            }
        }
    }

    fun dismissError() {
        _uiState.value = _uiState.value.copy(errorMessage = null, isOffline = false)
    }

    // ── Derivation from the stored trades ─────────────────────────────────

    private fun publish(trades: List<JournalTrade>, monthKey: String?) {
        val months = buildMonths(trades)
        // A selected month that no longer has trades falls back to null, showing all trades and
        // the server stats.
        val resolvedMonth = monthKey?.takeIf { key -> months.any { it.key == key } }
        val scoped = scopedTrades(trades, resolvedMonth)

        val winTrades = scoped.filter { it.isWin }
        val lossTrades = scoped.filter { it.isLoss }
        // Sums only winning P&L. Example: wins 300 and 200, losses -100 and -150 give grossLoss
        // 250, profitFactor 500/250 = 2.0, avgWinPnl 500/2 = 250 and avgLossPnl 250/2 = 125.
        val globalPnl = winTrades.sumOf { it.pnl ?: 0.0 }
        // Losing P&L sums to a negative value, so abs below gives a positive grossLoss for the
        // ratios.
        val globalLoss = lossTrades.sumOf { it.pnl ?: 0.0 }
        val grossLoss = abs(globalLoss)
        // totalEntries and the win-rate denominator count only closed trades, while netPnl and
        // plan adherence use every scoped trade. Example: 4 scoped, 3 closed, 2 wins gives
        // totalEntries 3 and winRate 66.7.
        val closed = scoped.filter { it.isClosed }

        // With a month selected the headline stats are recomputed for that
        // month; otherwise the server totals from the last refresh() are used.
        val monthStats: Map<String, Any> = if (resolvedMonth == null) serverStats else mapOf(
            "netPnl" to scoped.sumOf { it.pnl ?: 0.0 },
            "totalEntries" to closed.size,
            "winsCount" to winTrades.size,
            "lossesCount" to lossTrades.size,
            "winRate" to if (closed.isEmpty()) 0.0 else (winTrades.size * 100.0 / closed.size),
            "planAdherencePct" to if (scoped.isEmpty()) 0.0 else (scoped.count { it.followedPlan } * 100.0 / scoped.size),
        )

        val current = _uiState.value
        // Each cast must match the type put into monthStats (Double or Int). A mismatched type, or
        // an empty map before any server stats have loaded, silently keeps the current value.
        _uiState.value = current.copy(
            selectedMonth = resolvedMonth,
            netPnl = monthStats["netPnl"] as? Double ?: current.netPnl,
            totalEntries = monthStats["totalEntries"] as? Int ?: current.totalEntries,
            winsCount = monthStats["winsCount"] as? Int ?: current.winsCount,
            lossesCount = monthStats["lossesCount"] as? Int ?: current.lossesCount,
            winRate = monthStats["winRate"] as? Double ?: current.winRate,
            planAdherencePct = monthStats["planAdherencePct"] as? Double ?: current.planAdherencePct,
            profitFactor = if (grossLoss > 0.0) (globalPnl / grossLoss) else 0.0,
            avgWinPnl = if (winTrades.isNotEmpty()) (globalPnl / winTrades.size) else 0.0,
            avgLossPnl = if (lossTrades.isEmpty()) 0.0 else (grossLoss / lossTrades.size),
            allTrades = trades,
            filteredTrades = applyFilter(scoped, current.selectedFilter),
            equityPoints = buildEquityCurve(scoped),
            emotionStats = buildEmotionStats(scoped),
            availableMonths = months,
        )
    }

    /**
     * A null or blank key means no month scoping.
     */
    private fun scopedTrades(trades: List<JournalTrade>, monthKey: String?): List<JournalTrade> =
        if (monthKey.isNullOrBlank()) trades else trades.filter { monthKeyOf(it) == monthKey }

    private fun applyFilter(trades: List<JournalTrade>, filter: JournalFilter): List<JournalTrade> {
        return when (filter) {
            JournalFilter.ALL -> trades
            JournalFilter.WINS -> trades.filter(JournalTrade::isWin)
            JournalFilter.LOSSES -> trades.filter(JournalTrade::isLoss)
            JournalFilter.DISCIPLINED -> trades.filter { it.followedPlan }
        }
    }

    private fun buildMonths(trades: List<JournalTrade>): List<JournalMonthUi> {
        // Trades with no parseable date get the key "" and are dropped. "yyyy-MM" keys sort as
        // strings in date order, so the newest month comes first.
        return trades.groupBy(::monthKeyOf)
            .filter { it.key.isNotEmpty() }
            .entries
            .sortedByDescending { it.key }
            .map { (key, monthTrades) ->
                val net = monthTrades.sumOf { it.pnl ?: 0.0 }
                // A net of exactly zero is labelled "+".
                val sign = if (net >= 0) "+" else "-"
                // Grouped with no decimals in US format. Example: a net of -1234.4 becomes
                // "-₹1,234".
                val amount = String.format(Locale.US, "%,.0f", abs(net))
                JournalMonthUi(key = key, pnlLabel = "${sign}₹$amount")
            }
    }

    private fun monthKeyOf(trade: JournalTrade): String {
        // Keys use the device's time zone, so a trade near midnight UTC can land in a different
        // month on another device.
        val instant = parseInstant(trade.tradeDate) ?: return ""
        return DateTimeFormatter.ofPattern("yyyy-MM")
            .withZone(ZoneId.systemDefault())
            .format(instant)
    }

    /** Cumulative P&L per trade, oldest → newest, labelled by trade day. */
    private fun buildEquityCurve(trades: List<JournalTrade>): List<EquityPoint> {
        // Trades whose date won't parse are left out of the curve, though they still count in the
        // stats and the filtered list.
        val ordered = trades
            .mapNotNull { trade -> parseInstant(trade.tradeDate)?.let { it to trade } }
            .sortedBy { (instant, _) -> instant }
        if (ordered.isEmpty()) return emptyList()
        // Each trade gives one point, so several trades on one day repeat that day's label.
        val fmt = DateTimeFormatter.ofPattern("d MMM").withZone(ZoneId.systemDefault())
        var running = 0.0
        // running carries across points. Example: P&L 100, -40, 60 gives equity 100, 60, 120.
        return ordered.map { (instant, trade) ->
            val pnl = trade.pnl ?: 0.0
            running += pnl
            EquityPoint(dayLabel = fmt.format(instant), equity = running, dayPnl = pnl)
        }
    }

    /**
     * Groups by the recorded post-trade emotion and reframes each as an
     * observation (win-rate / plan adherence / sample size) plus a
     * tentative guidance line. Sorted by sample size so the most-evidenced
     * patterns lead.
     */
    private fun buildEmotionStats(trades: List<JournalTrade>): List<EmotionStatUi> {
        val tagged = trades.filter { !it.postEmotion.isNullOrBlank() }
        if (tagged.isEmpty()) return emptyList()
        // Emotions are trimmed but compared case-sensitively, so "Calm" and "calm" form separate
        // groups, though both get the same glyph.
        return tagged.groupBy { it.postEmotion!!.trim() }
            .map { (emotion, group) ->
                val winRate = group.count(JournalTrade::isWin).let { w ->
                    if (group.isEmpty()) 0.0 else w * 100.0 / group.size
                }
                val planRate = group.count { it.followedPlan }.let { f ->
                    if (group.isEmpty()) 0.0 else f * 100.0 / group.size
                }
                EmotionStatUi(
                    emotion = emotion,
                    emoji = emotionGlyph(emotion),
                    count = group.size,
                    winRate = winRate,
                    planRate = planRate,
                    guidance = emotionGuidance(group.size, winRate, planRate),
                )
            }
            .sortedByDescending { it.count }
    }

    /**
     * Matching ignores case; any unlisted emotion gets a bullet.
     */
    private fun emotionGlyph(emotion: String): String = when (emotion.lowercase()) {
        "calm" -> "🧘"
        "confident" -> "💪"
        "satisfied" -> "😊"
        "neutral" -> "😐"
        "anxious" -> "😰"
        "fomo" -> "😤"
        "greedy" -> "🤑"
        "fearful" -> "😨"
        "frustrated" -> "😖"
        "regret" -> "😔"
        else -> "•"
    }

    /** Calm, non-prescriptive read of one emotion's sample. */
    private fun emotionGuidance(count: Int, winRate: Double, planRate: Double): String {
        // Below three trades no rates are shown. Example: a count of 1 reads "Only 1 trade
        // logged…" and 2 reads "Only 2 trades…".
        if (count < 3) {
            return "Only $count trade${if (count == 1) "" else "s"} logged in this state — too few to read."
        }
        // toInt truncates, so 66.7 shows as 66%.
        val sample = "${winRate.toInt()}% win rate over $count trades"
        // The comparison is strict, so a plan rate of exactly 50 takes the second wording.
        return if (planRate < 50) {
            "$sample, and the plan was followed less than half the time."
        } else {
            "$sample, with the plan followed ${planRate.toInt()}% of the time."
        }
    }

    private fun parseInstant(iso: String?): Instant? {
        if (iso.isNullOrBlank()) return null
        // Tries Instant.parse first, then OffsetDateTime.parse; if both fail the result is null.
        return runCatching { Instant.parse(iso) }.getOrNull()
            ?: runCatching { OffsetDateTime.parse(iso).toInstant() }.getOrNull()
    }

    private fun describe(error: Throwable?): String = when (error) {
        is JournalHttpException -> when (error.code) {
            401, 403 -> "Your session has expired. Sign in again to read your journal."
            404 -> "The journal endpoint wasn't found. Please update the app."
            0 -> "The server sent an empty response. Try again in a moment."
            in 500..599 -> "The server couldn't load your journal right now. Please try again shortly."
            else -> "Couldn't load your journal (HTTP ${error.code})."
        }
        is IOException -> "Couldn't reach the server. Check your connection and try again."
        else -> error?.message?.takeIf { it.isNotBlank() } ?: "Couldn't load your journal. Please try again."
    }
}
