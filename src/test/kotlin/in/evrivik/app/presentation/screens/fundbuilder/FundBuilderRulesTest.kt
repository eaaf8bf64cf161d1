/*
 * Tests the fund builder's rules on FundBuilderState copies built from ready, a state that passes
 * step one. The tests cover which fields block each step, the order and severity of rule
 * conflicts, and the slider's mapping to a reward-to-risk ratio.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The builder's step gates, its blocking/warning rule conflicts and the R:R slider scale. */
class FundBuilderRulesTest {
    private val ready = FundBuilderState(name = "Nifty Breakout Desk", description = "Index breakouts, strict stops")

    @Test
    fun stepOneNeedsNameDescriptionPoolAndAFreeName() {
        assertTrue(ready.isStepValid(1))
        assertFalse(ready.copy(name = "Short").isStepValid(1))
        // One rupee under MIN_FUND_AMOUNT is enough to fail step one. A name reported as taken
        // fails it too, however valid the name looks.
        assertFalse(ready.copy(fundAmount = MIN_FUND_AMOUNT - 1).isStepValid(1))
        assertFalse(ready.copy(nameAvailable = false).isStepValid(1))
        assertFalse(ready.copy(categories = emptyList()).isStepValid(2))
        assertFalse(ready.isStepValid(5))
        // The last step passes only when both agreements are given.
        assertTrue(ready.copy(agreedSebi = true, agreedRules = true).isStepValid(5))
    }

    @Test
    fun blockersComeFirstAndBlockApproval() {
        assertTrue(ready.blockingConflicts.isEmpty())
        // The two blockers come before the single warning. Only the blockers count toward
        // blockingConflicts.
        val bad = ready.copy(rrSlider = 30, maxDrawdownPct = 4, maxPctPerTrade = 3, maxOpenTrades = 4)
        val conflicts = bad.ruleConflicts()
        assertEquals(
            listOf(ConflictSeverity.BLOCKER, ConflictSeverity.BLOCKER, ConflictSeverity.WARNING),
            conflicts.map { it.severity },
        )
        assertEquals(2, bad.blockingConflicts.size)
    }

    @Test
    fun sliderMapsOntoTheAnchoredRrScale() {
        // The slider follows anchored points: 0 gives 0.2, 50 gives 1 and 75 gives 3. formatRr
        // rounds 1.01 to "1:1" and shows 0.5 the other way round, as "2:1". The default state's
        // minimum ratio is 3.
        assertEquals(0.2f, sliderToRr(0), 1e-4f)
        assertEquals(1f, sliderToRr(50), 1e-4f)
        assertEquals(3f, sliderToRr(75), 1e-4f)
        assertEquals("1:1", formatRr(1.01f))
        assertEquals("2:1", formatRr(0.5f))
        assertEquals(3f, ready.minRrRatio, 1e-4f)
    }
}
