/*
 * Immutable record of one fund the user created, with its name and display figures; only status,
 * emoji and fund id have defaults.
 */
package `in`.evrivik.app.presentation.screens.portfolio

data class CreatedFundItem(
    val fundId: String = "",
    val fundName: String,
    val emoji: String = "🎯",
    val poolValue: Double,
    val followerCount: Int,
    val lifetimeReturnPct: Double,
    val winRate: Double,
    val ideasPosted: Int,
    val openIdeas: Int,
    val subscriberPnl: Double,
    val status: String = "LIVE",
)
