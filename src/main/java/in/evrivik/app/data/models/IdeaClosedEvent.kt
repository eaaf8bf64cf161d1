/*
 * Carries an idea's id, status and final PnL, all required since none has a default.
 */
package `in`.evrivik.app.data.models

data class IdeaClosedEvent(
    val ideaId: String,
    val status: String,
    val finalPnl: Double
)
