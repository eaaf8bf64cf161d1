/*
 * Unit tests of validateIdea and buildIdeaPayload. Stop or target levels on the wrong side of
 * entry for the direction are blockers. The payload is null when a level is missing or the
 * quantity is zero.
 */
package `in`.evrivik.app.presentation.screens.ideas

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** A study's level checks and the payload that is posted per desk. */
class IdeaPayloadTest {
    @Test
    fun levelsOnTheWrongSideBlockAndAThinRewardWarns() {
        assertTrue(validateIdea(100.0, 95.0, 110.0, "BUY").isEmpty())
        assertEquals(listOf(true, true), validateIdea(100.0, 105.0, 90.0, "BUY").map { it.isBlocker })
        assertEquals(listOf(true, true), validateIdea(100.0, 95.0, 110.0, "SHORT").map { it.isBlocker })
        // A stop 5 below entry and a target 4 above are the right sides for BUY, so the one
        // finding is a warning and not a blocker.
        assertEquals(listOf(false), validateIdea(100.0, 95.0, 104.0, "BUY").map { it.isBlocker })
    }

    @Test
    fun payloadNeedsEveryLevelAndCapsTheAnalysis() {
        assertNull(buildIdeaPayload("f1", "INFY", "BUY", 100.0, 95.0, null, 1, ""))
        assertNull(buildIdeaPayload("f1", "INFY", "BUY", 100.0, 95.0, 110.0, 0, ""))
        // Lower-case "short" still comes out as SELL, and 1,200 characters of analysis are cut to
        // 1,000.
        val body = buildIdeaPayload("f1", "INFY", "short", 100.0, 105.0, 90.0, 3, "x".repeat(1200))!!
        assertEquals("SELL", body["direction"])
        assertEquals(1000, (body["analysisText"] as String).length)
        assertEquals(3, body["qty"])
    }
}
