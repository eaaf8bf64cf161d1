/*
 * One poll option as displayed; percentage is null when turnout is unknown.
 */
package `in`.evrivik.app.presentation.screens.community

data class PollOptionPresentation(
    val label: String,
    val percentage: Float?,
    val percentageLabel: String,
    val isMine: Boolean,
)
