/*
 * Fixed onboarding capital choices, in ascending order.
 */
package `in`.evrivik.app.domain.onboarding

/**
 * All but the last tier fall in the free-tier range; the ₹25,00,000 tier exceeds it and is
 * premium-gated.
 */
val CapitalTiers: List<CapitalTier> = listOf(
    CapitalTier(50_000.0, "₹50,000", "Getting started", "🌱"),
    CapitalTier(100_000.0, "₹1,00,000", "Default paper capital", "⚡"),
    CapitalTier(250_000.0, "₹2,50,000", "Active trader", "🚀"),
    CapitalTier(500_000.0, "₹5,00,000", "High conviction", "💎"),
    CapitalTier(1_000_000.0, "₹10,00,000", "Free-tier maximum", "🏆"),
    CapitalTier(2_500_000.0, "₹25,00,000", "Requires PREMIUM", "👑", isPremiumGated = true),
)
