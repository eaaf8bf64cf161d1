/*
 * Holds one immutable snapshot of the journal screen: load, error and offline flags, the chosen
 * filter and month, summary trade statistics, and trade lists with chart data. Two derived flags
 * tell a first load apart from a finished load that found no trades.
 */
package `in`.evrivik.app.presentation.screens.journal

import `in`.evrivik.app.data.models.JournalTrade

data class JournalUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    val isOffline: Boolean = false,

    val selectedFilter: JournalFilter = JournalFilter.ALL,
    val selectedMonth: String? = null,

    val netPnl: Double = 0.0,
    val totalEntries: Int = 0,
    val winsCount: Int = 0,
    val lossesCount: Int = 0,
    val winRate: Double = 0.0,

    val planAdherencePct: Double = 0.0,
    val currentStreak: Int = 0,
    val longestStreak: Int = 0,
    val profitFactor: Double = 0.0,
    val avgWinPnl: Double = 0.0,
    val avgLossPnl: Double = 0.0,

    val allTrades: List<JournalTrade> = emptyList(),
    val filteredTrades: List<JournalTrade> = emptyList(),
    val equityPoints: List<EquityPoint> = emptyList(),
    val emotionStats: List<EmotionStatUi> = emptyList(),
    val availableMonths: List<JournalMonthUi> = emptyList(),
) {
    /**
     * True only while loading with no trades held yet, so a refresh over existing trades does not
     * count.
     */
    val isInitialLoading: Boolean
        get() = isLoading && allTrades.isEmpty()

    /**
     * False whenever an error message is set, so an error and an empty journal never both hold.
     */
    val isEmpty: Boolean
        get() = !isLoading && errorMessage == null && allTrades.isEmpty()
}
