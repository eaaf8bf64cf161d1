/*
 * Holds an optional question and option count, both null when absent.
 */
package `in`.evrivik.app.data.models

data class ReplyTargetPoll(
    val question: String? = null,
    val optionCount: Int? = null
)
