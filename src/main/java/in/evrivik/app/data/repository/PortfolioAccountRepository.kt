package `in`.evrivik.app.data.repository

// ── Wallet scopes ────────────────────────────────────────────────────────────

val WALLET_SCOPES = listOf(
    "MAIN",
    "FOLLOWER_FUND",
    "STRATEGY_FUND",
)

/**
 * These must stay equal to the strings listed in WALLET_SCOPES.
 */
const val WALLET_MAIN         = "MAIN"
const val WALLET_FOLLOWER_FUND = "FOLLOWER_FUND"
const val WALLET_STRATEGY_FUND = "STRATEGY_FUND"

// ── P&L derivations ──────────────────────────────────────────────────────────

fun positionPnl(p: OpenPositionItem): Double =
    if (p.direction == "LONG") (p.ltp - p.avgPrice) * p.qty
    else (p.avgPrice - p.ltp) * p.qty

/**
 * Zero or negative capital gives 0 instead of dividing; e.g. P&L 50 on capital 1000 gives 5.0.
 */
fun positionPnlPct(p: OpenPositionItem): Double =
    if (p.capital > 0.0) 100.0 * (positionPnl(p) / p.capital) else 0.0

/**
 * abs keeps risk non-negative for either direction.
 */
fun positionRisk(p: OpenPositionItem): Double =
    kotlin.math.abs(p.avgPrice - p.slPrice) * p.qty

fun positionReward(p: OpenPositionItem): Double =
    kotlin.math.abs(p.targetPrice - p.avgPrice) * p.qty
