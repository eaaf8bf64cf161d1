/*
 * Holds one fund's profile, balances, performance totals, policy settings, positions, history
 * lists and charter, with a default for every field so an instance can be built from any subset.
 * The getters at the end turn the stored win/loss counts, win rate and sharpe into display counts
 * and strings, recomputed on each read.
 */
package `in`.evrivik.app.data.models

import `in`.evrivik.app.domain.fund.FundCharter
import java.util.Locale

data class FundSummary(
    val fundId: String = "",
    val fundName: String = "",
    val emoji: String = "📈",
    val expertName: String = "",
    val expertHandle: String = "",
    val expertTier: String = "",
    val expertAvatarUrl: String? = null,
    val category: String = "",
    val riskLevel: String = "",
    val fundStatus: String = "",
    val followersCount: Int = 0,
    val messageCount: Int = 0,
    val virtualBalance: Double = 0.0,
    val fundAmount: Double = 0.0,
    val totalTrades: Int = 0,
    val activePnl: Double = 0.0,
    val activePnlPct: Double = 0.0,
    val activeTrades: Int = 0,
    val nearSlCount: Int = 0,
    val mirroredPositions: Int = 0,
    val openRiskPct: Double = 0.0,
    val activeMargin: Double = 0.0,
    val walletBalance: Double = 0.0,
    val allocatedBalance: Double = 0.0,
    val availableBalance: Double = 0.0,
    val minRrRatio: Double = 1.5,
    val totalReturnPct: Double = 0.0,
    val winRate: Double = 0.0,
    val sharpe: Double = 0.0,
    val maxDrawdownPct: Double = 0.0,
    val currentStreak: Int = 0,
    val closedTrades: Int = 0,
    val winners: Int = 0,
    val losers: Int = 0,
    val closedPnl: Double = 0.0,
    val longCount: Int = 0,
    val shortCount: Int = 0,
    val activityScore: Int = 0,
    val isFollowing: Boolean = false,
    val isOwner: Boolean = false,
    val chatEnabledForFollowers: Boolean = true,
    val chatMode: String = "PUBLIC",
    val slPolicy: String? = null,
    val maxOpenTrades: Int? = null,
    val dailyIdeasLimit: Int? = null,
    val customWarning: String? = null,
    val whoShouldNotFollow: String? = null,
    val isPrivate: Boolean? = null,
    val openPositions: List<OpenPosition> = emptyList(),
    val equityCurve: List<EquityPoint> = emptyList(),
    val streakDays: List<StreakDay> = emptyList(),
    val closedTradeSamples: List<ClosedTrade> = emptyList(),
    val tradingAgents: List<TradingAgent> = emptyList(),
    val vectorBtReports: List<VectorBtReport> = emptyList(),
    val psychologyBreakdown: Map<String, Int> = emptyMap(),
    val messageMix: Map<String, Int> = emptyMap(),
    val charter: FundCharter = FundCharter(),
) {
    // Breakdowns below are estimates derived from the aggregate win/loss counts.
    val totalSignals: Int get() = if (closedTrades > 0) closedTrades else (winners + losers)
    // About 35% of winners, floored, but at least 1 when any exist: 10 winners gives 3, and 2
    // winners gives 1.
    val targetReachedCount: Int get() = if (winners > 0) maxOf(1, (winners * 0.35).toInt()) else 0
    // The rest of the winners, but at least 1: 10 winners gives 10 − 3 = 7.
    val profitBookedCount: Int get() = if (winners > 0) maxOf(1, winners - targetReachedCount) else 0
    // About 30% of losers, floored, but at least 1 when any exist: 10 losers gives 3.
    val earlyExitCount: Int get() = if (losers > 0) maxOf(1, (losers * 0.3).toInt()) else 0
    // The rest of the losers, but at least 1: 10 losers gives 10 − 3 = 7.
    val stoplossCount: Int get() = if (losers > 0) maxOf(1, losers - earlyExitCount) else 0
    // Win rate scaled to a count out of 10 and held in 1..10: 65 gives 6, 5 gives 1, and 150 gives
    // 10.
    val recentProfits: Int get() = if (winRate > 0) (winRate / 10).toInt().coerceIn(1, 10) else 0
    // Fills the rest of the 10, so a win rate of 65 gives 4.
    val recentLosses: Int get() = if (winRate > 0) (10 - recentProfits).coerceIn(0, 9) else 0
    // Locale.US keeps a dot as the decimal separator: sharpe 1.5 gives 1.5 × 0.6 + 1.0 = 1.9,
    // shown as "1:1.90".
    val rrRatioStr: String get() = if (sharpe > 0) "1:%.2f".format(Locale.US, sharpe * 0.6 + 1.0) else "—"
    // Shows a dash when both closedTrades and winners + losers are zero.
    val monthlyCallsStr: String get() = if (totalSignals > 0) totalSignals.toString() else "—"
}
