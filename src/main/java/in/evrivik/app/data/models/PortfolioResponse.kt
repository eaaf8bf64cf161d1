package `in`.evrivik.app.data.models

// Portfolio aggregate values together with the user's mirrors.
data class PortfolioResponse(
    val totalValue: Double     = 0.0,
    val activeMirrorsCount: Int = 0,
    val activeMirrorCount: Int = 0,
    val totalPnl: Double       = 0.0,
    val totalLivePnl: Double   = 0.0,
    val totalLivePnlPct: Double = 0.0,
    val totalInvested: Double  = 0.0,
    val winRate: Double        = 0.0,
    val totalTrades: Int       = 0,
    val winningTrades: Int     = 0,
    val losingTrades: Int      = 0,
    val mirrors: List<Mirror>  = emptyList()
)
