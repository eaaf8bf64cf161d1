/*
 * Six sub-tab constants, each with its display text; entries keep this declared order.
 */
package `in`.evrivik.app.presentation.screens.stock

/** Sub-tabs of the ANALYSIS tab */
enum class AnalysisSubTab(val label: String) {
    RATING       ("Rating"),
    TECHNICALS   ("Technicals"),
    REAL_TIME    ("Real-Time"),
    LADDER       ("Ladder"),
    VWAP         ("VWAP"),
    DELIVERIES   ("Deliveries"),
}
