package `in`.evrivik.app.presentation.screens.home

/**
 * UI model for a recommended fund.
 */
data class RecommendedFundUi(
    val id: String,
    val name: String,
    val emoji: String,
    val expertHandle: String,
    val totalReturnPct: Double,
    val winRate: Double,
    val followerCount: Int,
    val reason: String  // Why recommended
)
