/*
 * Describes one selectable capital option; free-tier eligibility defers to the shared capital
 * range check.
 */
package `in`.evrivik.app.domain.onboarding

data class CapitalTier(
    val amount: Double,
    val label: String,
    val caption: String,
    val emoji: String,
    val isPremiumGated: Boolean = false,
) {
    fun isFreeTierAllowed(): Boolean = CapitalRules.isAllowedForFreeTier(amount)
}
