package `in`.evrivik.app.presentation.screens.optionslab

/** Payoff/P&L chart models ─────────────────────────────────────────────── */

/** One point on a strategy payoff curve: P/L if expiry falls at [strike], and a mark-to-target curve. */
data class PayoffPoint(val strike: Double, val expiryPnl: Double, val targetPnl: Double)
