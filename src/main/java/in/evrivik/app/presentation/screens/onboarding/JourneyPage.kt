/*
 * One onboarding journey page with step, title, subtitle and a list of pill labels.
 */
package `in`.evrivik.app.presentation.screens.onboarding

private data class JourneyPage(
    val step: String,
    val title: String,
    val subtitle: String,
    val pills: List<String>
)
