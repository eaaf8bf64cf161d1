/*
 * Builds display data for polls. pollDeadline turns an ISO end time into an ended flag and a
 * countdown label. pollPresentation converts option vote counts into percentages and a turnout
 * string, and shows results once the user has voted or the poll has ended. pollTime formats a
 * creation time in the device's zone.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.PollOption
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt

data class PollPresentation(
    val options: List<PollOptionPresentation>,
    val turnout: String,
    val hasVoted: Boolean,
    val showResults: Boolean,
)

internal fun pollDeadline(endsAt: String?, nowMillis: Long): PollDeadline {
    /**
     * With no deadline, the poll counts as open indefinitely.
     */
    if (endsAt.isNullOrBlank()) return PollDeadline(ended = false, label = "Open", endMillis = null)
    /**
     * An end time that cannot be parsed keeps the poll open with no end millis.
     */
    val endsAtMillis = runCatching { OffsetDateTime.parse(endsAt).toInstant().toEpochMilli() }
        .getOrNull()
        ?: return PollDeadline(ended = false, label = "Deadline unavailable", endMillis = null)

    val remainingMillis = endsAtMillis - nowMillis
    if (remainingMillis <= 0L) return PollDeadline(ended = true, label = "Ended", endMillis = endsAtMillis)

    /**
     * Example: 90,061,000 ms left is 1501 minutes, which is 1 day, 1 hour and 1 minute, shown as
     * "1d 1h left".
     */
    val totalMinutes = remainingMillis / 60_000L
    val days = totalMinutes / (24L * 60L)
    val hours = (totalMinutes % (24L * 60L)) / 60L
    val mins = totalMinutes % 60L
    val remaining = when {
        // Less than a full minute but still positive.
        totalMinutes < 1L -> "Closing now"
        days > 0L -> "${days}d ${hours}h left"
        hours > 0L -> "${hours}h ${mins}m left"
        else -> "${totalMinutes}m left"
    }
    return PollDeadline(ended = false, label = "Open \u00b7 $remaining", endMillis = endsAtMillis)
}

internal fun pollPresentation(
    options: List<PollOption>,
    totalVotes: Int,
    ended: Boolean,
): PollPresentation {
    // Turnout is known only when options exist and no count is negative. It is then the larger of
    // the summed votes and totalVotes.
    val aggregateVotes = options.takeIf { options.isNotEmpty() && options.all { it.votes >= 0 } }
        ?.sumOf { it.votes.toLong() }
    val turnout = aggregateVotes?.let { maxOf(it, totalVotes.toLong()) }
    val userVoted = options.any { it.hasVoted }
    return PollPresentation(
        options = options.mapIndexed { index, option ->
            val percent = if (turnout != null) {
                // Example: 3 votes out of 8 is 37.5, labelled "38%". When turnout is zero, each
                // option gets 0%.
                if (turnout > 0L) ((option.votes.toDouble() / turnout) * 100.0).toFloat().coerceIn(0f, 100f) else 0f
            } else {
                null
            }
            PollOptionPresentation(
                label = option.text.cleanChatText().ifBlank { "Option ${index + 1}" },
                percentage = percent,
                percentageLabel = percent?.let { "${it.roundToInt()}%" } ?: "\u2014",
                isMine = option.hasVoted,
            )
        },
        turnout = turnout?.let {
            "${String.format(Locale("en", "IN"), "%,d", it)} vote${if (it == 1L) "" else "s"}"
        } ?: "Turnout unavailable",
        hasVoted = userVoted,
        showResults = userVoted || ended,
    )
}

/**
 * Returns null for a null or unparseable createdAt.
 */
internal fun pollTime(createdAt: String?): String? = runCatching {
    OffsetDateTime.parse(createdAt)
        .atZoneSameInstant(ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern("hh:mm a", Locale("en", "IN")))
}.getOrNull()
