package `in`.evrivik.app.presentation.screens.portfolio

// ─── Subscribed fund item ─────────────────────────────────────────────────────

data class SubscribedFundItem(
    val fundName:         String,
    val expertHandle:     String,
    val emoji:            String       = "⚡",
    val tier:             String       = "PRO",
    val riskLevel:        String       = "Moderate",
    val allocatedCapital: Double,
    val currentVal:       Double,
    val returnPct:        Double,
    val winRate:          Double       = 0.0,
    val totalTrades:      Int          = 0,
    val openSignals:      Int          = 0,
    val maxDrawdown:      Double       = 0.0,
    val sharpe:           Double       = 0.0,
    val avgHold:          String       = "3h 10m",
    val followers:        Int          = 0,
    val minCapital:       Double       = 25_000.0,
    val sparkline:        List<Double> = emptyList(),
)
