/*
 * Display model for a sentinel alert, including its observations, optional note and a critical
 * flag.
 */
package `in`.evrivik.app.presentation.screens.community

data class SentinelAlertPresentation(
    val title: String,
    val headline: String?,
    val observations: List<String>,
    val managerNote: String?,
    val critical: Boolean,
    val time: String?,
    val hasContent: Boolean,
)
