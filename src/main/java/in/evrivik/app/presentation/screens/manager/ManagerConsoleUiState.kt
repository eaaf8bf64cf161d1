/*
 * Holds one immutable snapshot of the manager console screen and computes every summary and
 * filtered list from it on each read. Totals and counts come from the funds and the positions they
 * hold, while the filtered views apply the stored filter keys and search text. Nothing is cached,
 * so each read of a position-based value flattens and sorts all positions again.
 */
package `in`.evrivik.app.presentation.screens.manager

data class ManagerConsoleUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val selectedTab: Int = 0,
    val funds: List<ManagedFund> = emptyList(),
    val loadFailed: Boolean = false,
    val watchlist: List<AlphaWatchItem> = emptyList(),
    val analytics: ManagerAnalytics = ManagerAnalytics(),
    val channels: List<CommunityChannel> = emptyList(),
    val inbound: List<InboundMessage> = emptyList(),
    val topCopiers: List<TopCopier> = emptyList(),
    val revenue: RevenueMetrics = RevenueMetrics(),
    val riskRules: RiskSentinelRules = RiskSentinelRules(),
    val commandFilter: String = "ALL",
    val searchQuery: String = "",
    val positionFilter: String = "ALL",
    val watchSegment: String = "ALL",
    val expandedFundIds: Set<String> = emptySet(),
    val toastMessage: String? = null,
) {
    // Positions of all funds, ordered by status.
    val allPositions: List<ManagerPosition> get() =
        funds.flatMap { it.positions }.sortedBy { it.status.ordinal }

    /**
     * Counts every position, whatever its status.
     */
    val openCount: Int get() = allPositions.size
    val nearSlCount: Int get() = allPositions.count { it.status == ManagerPositionStatus.NEAR_SL }
    val dayPnl: Double get() = allPositions.sumOf { it.livePnl }
    val totalAum: Double get() = funds.sumOf { it.fund.fundAmount }
    val totalCopiers: Int get() = funds.sumOf { it.fund.followerCount }
    /**
     * Zero and negative values are dropped before taking the minimum, so [0, 120, 80] gives 80 and
     * a list with no positive value gives null.
     */
    val parityMs: Int? get() = funds.map { it.parityMs }.filter { it > 0 }.minOrNull()
    val unreadCount: Int get() = inbound.count { !it.isAnswered }
    val telegramReach: Int get() = channels.filter { it.platform == "TELEGRAM" }.sumOf { it.members }

    val filteredFunds: List<ManagedFund>
        get() {
            var list = funds
            // The LIVE and PAUSED status matches ignore case, and any other filter value but PROFIT
            // keeps every fund.
            if (commandFilter == "LIVE") list = list.filter { it.fund.status.equals("LIVE", true) }
            if (commandFilter == "PAUSED") list = list.filter { it.fund.status.equals("PAUSED", true) }
            // PROFIT keeps funds whose live P&L is exactly zero, unlike the IN_PROFIT position
            // filter, which needs a value above zero.
            if (commandFilter == "PROFIT") list = list.filter { it.livePnl >= 0.0 }
            // The query is trimmed and lowercased, so "  Nifty " matches a fund named "NIFTY
            // Momentum"; a blank query leaves the list as it is.
            val q = searchQuery.trim().lowercase()
            if (q.isNotEmpty()) {
                list = list.filter {
                    it.fund.name.lowercase().contains(q) ||
                        it.strategyChip.lowercase().contains(q) ||
                        it.fund.category.lowercase().contains(q)
                }
            }
            return list
        }

    /**
     * Any unrecognised filter key returns all positions, keeping their status order.
     */
    val filteredPositions: List<ManagerPosition>
        get() = when (positionFilter) {
            "NEAR_SL" -> allPositions.filter { it.status == ManagerPositionStatus.NEAR_SL }
            "IN_PROFIT" -> allPositions.filter { it.livePnl > 0 }
            "NEAR_TARGET" -> allPositions.filter { it.status == ManagerPositionStatus.NEAR_TARGET }
            else -> allPositions
        }

    /**
     * Segment matching is exact and case-sensitive.
     */
    val filteredWatchlist: List<AlphaWatchItem>
        get() = if (watchSegment == "ALL") watchlist else watchlist.filter { it.segment == watchSegment }
}
