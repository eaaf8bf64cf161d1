/*
 * Checks pollPresentation and pollDeadline, the functions that turn poll options, the reported
 * total and a deadline into what the poll card shows. The fixture has 3 and 2 votes, so the
 * options alone add up to 5.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.data.models.PollOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The poll card's rules behind voting (H6): shares, turnout, when results show, the deadline. */
class PollPresentationTest {
    private val options = listOf(PollOption(text = "Yes", votes = 3), PollOption(text = "No", votes = 2))

    @Test
    fun sharesUseTheLargerOfSummedVotesAndTotalVotes() {
        // The options add to 5, which is more than the reported 4. The larger value is used,
        // giving shares of 60% and 40% and a turnout of 5. When the reported total is 10, the
        // first option's 3 votes become 30%.
        val view = pollPresentation(options, totalVotes = 4, ended = false)
        assertEquals(listOf("60%", "40%"), view.options.map { it.percentageLabel })
        assertEquals("5 votes", view.turnout)
        assertFalse(view.showResults)
        assertEquals("30%", pollPresentation(options, totalVotes = 10, ended = false).options[0].percentageLabel)
    }

    @Test
    fun resultsShowOnceTheUserVotedOrThePollEnded() {
        // Marking the first option as voted is enough to show results before the poll ends. That
        // option is then flagged as the user's own.
        val voted = pollPresentation(listOf(options[0].copy(hasVoted = true), options[1]), 5, ended = false)
        assertTrue(voted.hasVoted && voted.showResults && voted.options[0].isMine)
        assertTrue(pollPresentation(options, 5, ended = true).showResults)
    }

    @Test
    fun negativeCountsLeaveTurnoutUnavailable() {
        // A negative count gives no percentage and no turnout. A blank option text falls back to
        // "Option" and its 1-based position.
        val view = pollPresentation(listOf(PollOption(text = "", votes = -1)), 0, ended = false)
        assertEquals("Turnout unavailable", view.turnout)
        assertNull(view.options[0].percentage)
        assertEquals("Option 1", view.options[0].label)
    }

    @Test
    fun deadlineEndsAtItsTimeAndUnparseableDeadlinesStayOpen() {
        val endsAt = "2030-01-01T00:00:00Z"
        val endMillis = java.time.Instant.parse(endsAt).toEpochMilli()
        // The poll counts as ended once the clock reaches the deadline, and is still open a minute
        // before it. A deadline that cannot be parsed never ends the poll, and a missing one is
        // labeled "Open".
        assertTrue(pollDeadline(endsAt, endMillis).ended)
        assertFalse(pollDeadline(endsAt, endMillis - 60_000).ended)
        assertFalse(pollDeadline("not a date", 0L).ended)
        assertEquals("Open", pollDeadline(null, 0L).label)
    }
}
