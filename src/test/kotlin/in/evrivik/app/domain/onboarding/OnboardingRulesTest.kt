/*
 * Checks OnboardingRules and CapitalRules. It covers handle validation and suggestion, and the
 * form step to resume at for partly filled answers along with the gaps that block finishing. It
 * also covers the free-tier capital range and rupee formatting in Indian digit groups.
 */
package `in`.evrivik.app.domain.onboarding

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Onboarding's rules: the handle, the step order of the form, and the free-tier capital. */
class OnboardingRulesTest {

    @Test
    fun handleIsTrimmedLowercaseAndThreeToTwentyFourCharacters() {
        // Surrounding spaces are trimmed before the check.
        assertTrue(OnboardingRules.isHandleValid(" trader_1 "))
        assertFalse(OnboardingRules.isHandleValid("ab"))
        assertFalse(OnboardingRules.isHandleValid("a".repeat(25)))
        // Uppercase letters fail, and so does a hyphen on the next line, while underscores and
        // digits pass.
        assertFalse(OnboardingRules.isHandleValid("Trader"))
        assertFalse(OnboardingRules.isHandleValid("day-trader"))
        // The suggestion is lowercased. The double space becomes one underscore, and the trailing
        // ! and the padding disappear.
        assertEquals("asha_rao", OnboardingRules.suggestHandle("  Asha  Rao! "))
        // "jo" would be only 2 characters, below the minimum of 3, so no handle is suggested.
        assertEquals("", OnboardingRules.suggestHandle("Jo"))
        // Long names are cut to the 24-character maximum.
        assertEquals(24, OnboardingRules.suggestHandle("a".repeat(40)).length)
    }

    @Test
    fun firstIncompleteStepFollowsTheFormOrder() {
        var answers = OnboardingAnswers(handle = "x")
        // A 1-character handle is invalid, so the form resumes at step 1.
        assertEquals(1, OnboardingRules.firstIncompleteStep(answers))
        answers = answers.copy(handle = "asha_rao")
        assertEquals(2, OnboardingRules.firstIncompleteStep(answers))
        answers = answers.copy(
            traderType = TraderType.FOLLOWER,
            experienceLevel = ExperienceLevel.BEGINNER,
            tradingStyles = listOf(TradingStyle.SWING),
        )
        // Step 2 is complete once trader type, experience and at least one style are set.
        assertEquals(3, OnboardingRules.firstIncompleteStep(answers))
        answers = answers.copy(marketSegments = listOf(MarketSegment.EQUITY))
        assertEquals(4, OnboardingRules.firstIncompleteStep(answers))
        // At step 4 the risk profile is the only gap left, and it blocks finishing.
        assertEquals(listOf("Choose a risk profile"), OnboardingRules.blockingGaps(answers))
        answers = answers.copy(riskProfile = RiskProfile.MODERATE)
        // With a risk profile set, the answers reach step 5 and nothing blocks.
        assertEquals(5, OnboardingRules.firstIncompleteStep(answers))
        assertTrue(OnboardingRules.blockingGaps(answers).isEmpty())
    }

    @Test
    fun freeTierCapitalRangeIsInclusiveAndFormattedInIndianGroups() {
        assertTrue(CapitalRules.isAllowedForFreeTier(50_000.0))
        assertTrue(CapitalRules.isAllowedForFreeTier(1_000_000.0))
        assertFalse(CapitalRules.isAllowedForFreeTier(49_999.0))
        assertFalse(CapitalRules.isAllowedForFreeTier(1_000_001.0))
        // Amounts below a thousand have no separator.
        assertEquals("₹999", CapitalRules.formatInr(999.0))
        // The last three digits form one group, and the digits before them are grouped in twos.
        assertEquals("₹1,00,000", CapitalRules.formatInr(100_000.0))
        // The paise are dropped, so 2,500,000.9 shows as 25,00,000 rather than being rounded up.
        assertEquals("₹25,00,000", CapitalRules.formatInr(2_500_000.9))
    }
}
