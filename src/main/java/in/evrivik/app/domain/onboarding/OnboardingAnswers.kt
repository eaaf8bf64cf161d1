package `in`.evrivik.app.domain.onboarding

/** In-progress onboarding form. */
data class OnboardingAnswers(
    val handle: String = "",
    val bio: String = "",
    val traderType: TraderType? = null,
    val experienceLevel: ExperienceLevel? = null,
    val tradingStyles: List<TradingStyle> = emptyList(),
    val marketSegments: List<MarketSegment> = emptyList(),
    val favoriteSectors: List<String> = emptyList(),
    val riskProfile: RiskProfile? = null,
    /** Default paper capital — ₹1,00,000 */
    val virtualCapital: Double = 100_000.0,
    val selectedFundIds: List<String> = emptyList(),
)
