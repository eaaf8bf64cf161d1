/*
 * Holds one immutable snapshot of a fund desk screen: load and refresh flags, the fund, its
 * studies, performance, watchlist, followers, strategy insights and close-all progress. Each
 * section has its own failure flag, so one failed load can leave the other sections filled. The
 * getters are recomputed from activeStudies on every read rather than stored.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import `in`.evrivik.app.data.models.FundPerformancePointDto
import `in`.evrivik.app.data.models.FundStatsDto
import `in`.evrivik.app.data.models.StrategyFund

/** All tab data for one desk. */
data class FundDeskUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val loadFailed: Boolean = false,
    val fund: StrategyFund? = null,
    val isOwner: Boolean = false,
    // Studies.
    val activeStudies: List<DeskStudy> = emptyList(),
    val allStudies: List<DeskStudy> = emptyList(),
    val historyLoaded: Boolean = false,
    val activeTruncated: Boolean = false,
    val historyTruncated: Boolean = false,
    // Performance.
    val stats: FundStatsDto? = null,
    val statsFailed: Boolean = false,
    val performance: List<FundPerformancePointDto> = emptyList(),
    // Watchlist + followers.
    val watchlist: List<DeskWatchRow> = emptyList(),
    val watchlistId: String? = null,
    val watchlistFailed: Boolean = false,
    val followers: List<DeskFollower> = emptyList(),
    val followersTotal: Int? = null,
    val followersFailed: Boolean = false,
    // Strategy.
    val ownedDesks: List<StrategyFund> = emptyList(),
    val insights: Map<String, Any?>? = null,
    val insightsFailed: Boolean = false,
    // Close-all + status progress.
    val closing: Boolean = false,
    val closeProgress: Int = 0,
    val closeError: String? = null,
    val statusSaving: Boolean = false,
    val toast: String? = null,
) {
    // Computed from the loaded active studies only.
    val capital: DeskCapital get() = deskCapital(fund?.virtualBalance, activeStudies)
    // Null as soon as any active study has no live P&L.
    val runningPnl: Double? get() = activeStudies.map { it.livePnl }.takeIf { list -> list.all { it != null } }?.sumOf { it ?: 0.0 }
    /**
     * Counts every loaded active study whether or not isOpen is set, so with three active studies
     * where one is not open this is 3 while closable holds at most 2.
     */
    val openCount: Int get() = activeStudies.size
    /**
     * Status is uppercased before comparing, so "activated" and "Activated" are also excluded; an
     * open study with status "pending" is kept.
     */
    val closable: List<DeskStudy> get() = activeStudies.filter { it.isOpen && it.status.uppercase() != "ACTIVATED" }
}
