package `in`.evrivik.app.presentation.screens.fundbuilder

/**
 * A conflict between rules of the fund configuration, with its severity, a title
 * and a detail text.
 */
data class RuleConflict(
    val severity: ConflictSeverity,
    val title: String,
    val detail: String,
)
