/*
 * Holds values derived from one study snapshot: state flags, status label, profit figures, move
 * sign, 0..1 positions and reward-to-risk.
 */
package `in`.evrivik.app.presentation.components.study

data class StudyPresentation(
    val closed: Boolean,
    val pending: Boolean,
    val statusLabel: String,
    val pnl: Double?,
    val pnlPct: Double?,
    val remaining: Double?,
    val move: Int,
    val entryPosition: Float?,
    val currentPosition: Float?,
    val rr: Double?,
)
