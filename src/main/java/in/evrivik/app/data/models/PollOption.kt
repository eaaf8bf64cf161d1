/*
 * One poll choice with its vote count, percentage and the hasVoted flag.
 */
package `in`.evrivik.app.data.models

data class PollOption(
    val id: String = "",
    val text: String = "",
    val votes: Int = 0,
    val percentage: Double = 0.0,
    val hasVoted: Boolean = false
)
