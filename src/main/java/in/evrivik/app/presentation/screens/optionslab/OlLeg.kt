/*
 * Describes one option leg, where qty and expiryIdx default to 1 and 0.
 */
package `in`.evrivik.app.presentation.screens.optionslab

data class OlLeg(
    val id: Long, val side: LegSide, val type: OptType, val strike: Int,
    val qty: Int = 1, val expiryIdx: Int = 0
)
