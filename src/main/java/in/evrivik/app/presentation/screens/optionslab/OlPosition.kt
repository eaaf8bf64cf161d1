/*
 * Groups a list of OlLeg entries into one named position with its own entry premium.
 */
package `in`.evrivik.app.presentation.screens.optionslab

data class OlPosition(
    val id: Long,
    val name: String,
    val legs: List<OlLeg>,
    val entryPremium: Double,
    val mult: Int,
    val openedAt: String
)
