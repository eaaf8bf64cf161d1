/*
 * Holds the onboarding wizard's state: the profile answers, the sector and desk option lists with
 * their loading and unavailable flags, and submission status. Derived properties are recomputed
 * from the current fields on every read. answers bundles the profile fields for the domain rules.
 * canAdvance checks only the current step's fields until the last step, which needs no blocking
 * gaps.
 */
package `in`.evrivik.app.presentation.screens.onboarding

import `in`.evrivik.app.domain.onboarding.CapitalRules
import `in`.evrivik.app.domain.onboarding.ExperienceLevel
import `in`.evrivik.app.domain.onboarding.MarketSegment
import `in`.evrivik.app.domain.onboarding.OnboardingAnswers
import `in`.evrivik.app.domain.onboarding.OnboardingRules
import `in`.evrivik.app.domain.onboarding.RiskProfile
import `in`.evrivik.app.domain.onboarding.TraderType
import `in`.evrivik.app.domain.onboarding.TradingStyle
import kotlin.math.floor

data class ProfileSetupState(
    val currentStep: Int = 1,
    val handle: String = "",
    val bio: String = "",
    val traderType: TraderType? = null,
    val experienceLevel: ExperienceLevel? = null,
    val tradingStyles: List<TradingStyle> = emptyList(),
    val marketSegments: List<MarketSegment> = emptyList(),
    val favoriteSectors: List<String> = emptyList(),
    val riskProfile: RiskProfile? = null,
    val virtualCapital: Double = 100_000.0,
    val selectedDeskIds: List<String> = emptyList(),

    val sectors: List<SectorOption> = emptyList(),
    val sectorsLoading: Boolean = false,
    val sectorsUnavailable: Boolean = false,
    val desks: List<DeskOption> = emptyList(),
    val desksLoading: Boolean = false,
    val desksUnavailable: Boolean = false,

    val isSubmitting: Boolean = false,
    val error: String? = null,
    val followBatchError: List<String> = emptyList(),
    val isComplete: Boolean = false
) {
    /**
     * Rebuilt on every read, and selectedDeskIds is passed as selectedFundIds, so the domain rules
     * see the desk choices under that name.
     */
    val answers: OnboardingAnswers
        get() = OnboardingAnswers(
            handle = handle,
            bio = bio,
            traderType = traderType,
            experienceLevel = experienceLevel,
            tradingStyles = tradingStyles,
            marketSegments = marketSegments,
            favoriteSectors = favoriteSectors,
            riskProfile = riskProfile,
            virtualCapital = virtualCapital,
            selectedFundIds = selectedDeskIds
        )

    val blockingGaps: List<String>
        get() = OnboardingRules.blockingGaps(answers)

    // Equal share of the capital per selected desk, rounded down to two decimals
    val allocationPerDesk: Double
        get() = if (selectedDeskIds.isEmpty()) 0.0
        else {
            // Example: 100,000 across 3 desks gives floor(3,333,333.33) = 3,333,333 cents, which
            // is 33,333.33 each, and the leftover cent goes to no desk.
            val cents = floor(virtualCapital * 100 / selectedDeskIds.size)
            cents / 100.0
        }

    /**
     * Any step other than 1 to 4, including 0 or negative values, falls through to the full
     * blockingGaps check.
     */
    val canAdvance: Boolean
        get() = when (currentStep) {
            1 -> OnboardingRules.isHandleValid(handle)
            2 -> traderType != null && experienceLevel != null && tradingStyles.isNotEmpty()
            3 -> marketSegments.isNotEmpty()
            4 -> riskProfile != null && CapitalRules.isAllowedForFreeTier(virtualCapital)
            else -> blockingGaps.isEmpty()
        }
}
