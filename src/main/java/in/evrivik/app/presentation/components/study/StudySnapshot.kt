/*
 * Holds one immutable study record with a symbol, a direction, a status, nullable numeric values,
 * an activation flag, a list of reasons and timestamp strings kept as text.
 */
package `in`.evrivik.app.presentation.components.study

/**
 * Only symbol and direction lack defaults and must be passed, though either may be null; status
 * falls back to "OPEN".
 */
data class StudySnapshot(
    val symbol: String?,
    val direction: String?,
    val status: String = "OPEN",
    val entry: Double? = null,
    val target: Double? = null,
    val stop: Double? = null,
    val current: Double? = null,
    val pnl: Double? = null,
    val pnlPct: Double? = null,
    val units: Double? = null,
    val lots: Double? = null,
    val allocation: Double? = null,
    val hasActivated: Boolean = false,
    val reasons: List<String> = emptyList(),
    val description: String? = null,
    val analysis: String? = null,
    val postedAt: String? = null,
    val activatedAt: String? = null,
    val closedAt: String? = null,
)
