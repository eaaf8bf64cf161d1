/*
 * Lists four onboarding roles. Each has a lookup key equal to its constant name, a title, a
 * subtitle, an emoji and three short perk strings for display. fromKey turns a stored key back
 * into its role.
 */
package `in`.evrivik.app.domain.onboarding

enum class TraderType(
    val key: String,
    val title: String,
    val subtitle: String,
    val emoji: String,
    val perks: List<String>
) {
    FOLLOWER(
        "FOLLOWER",
        "Strategy Follower",
        "I want to learn and mirror expert desks",
        "👥",
        listOf("Mirror expert funds", "Track live P&L", "Community desks")
    ),
    FUND_EXPERT(
        "FUND_EXPERT",
        "Expert Fund Manager",
        "I publish trade ideas for followers",
        "📈",
        listOf("Create a fund", "Set your capital anchor", "Grow followers")
    ),
    ALGO_CREATOR(
        "ALGO_CREATOR",
        "Algo Strategy Creator",
        "I build rule-based strategies",
        "🤖",
        listOf("Build strategies", "Backtest rules", "Publish studies")
    ),
    EXPLORER(
        "EXPLORER",
        "Explorer",
        "I am here to look around first",
        "🧭",
        listOf("Full access", "No commitment", "Switch anytime")
    );

    companion object {
        /**
         * Unlike RiskProfile.fromKey, this match is case-sensitive, so "follower" yields null, as
         * does a null key.
         */
        fun fromKey(key: String?) = entries.firstOrNull { it.key == key }
    }
}
