/*
 * Defines four trading styles in order of hold time, shortest first, each with a key, title,
 * hold-time label, description and emoji. fromKey resolves a key to its style.
 */
package `in`.evrivik.app.domain.onboarding

enum class TradingStyle(
    val key: String,
    val title: String,
    val holdTime: String,
    val description: String,
    val emoji: String
) {
    SCALPER("SCALPER", "Scalper", "< 30 min", "Many small trades inside a session", "⚡"),
    INTRADAY("INTRADAY", "Intraday", "30 min – 1 day", "Open and close within the same session", "🎯"),
    SWING("SWING", "Swing Trader", "2 – 7 days", "Holds across days for medium-term moves", "🌊"),
    POSITIONAL("POSITIONAL", "Positional", "1 – 6 weeks", "Longer conviction trades on a thesis", "🏗️");

    companion object {
        /**
         * The match is exact and case-sensitive, and a null or unknown key gives null.
         */
        fun fromKey(key: String?) = entries.firstOrNull { it.key == key }
    }
}
