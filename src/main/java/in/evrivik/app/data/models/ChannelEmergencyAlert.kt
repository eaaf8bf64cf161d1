/*
 * Immutable emergency alert whose defaults let it be built with no arguments.
 */
package `in`.evrivik.app.data.models

data class ChannelEmergencyAlert(
    val title: String = "",
    val message: String = "",
    val urgencyLevel: String = "HIGH",
    val actionTag: String = "SQUARE OFF / TRAIL SL"
)
