/*
 * Poll summary; all fields default, so an empty instance has zero votes.
 */
package `in`.evrivik.app.data.models

data class ChannelPollAlert(
    val question: String = "",
    val totalVotes: Int = 0,
    val leadingOption: String = "",
    val leadingOptionPct: Int = 0
)
