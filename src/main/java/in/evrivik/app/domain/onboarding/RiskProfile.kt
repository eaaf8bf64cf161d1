/*
 * Defines three risk levels, each with a lowercase lookup key, display text, a drawdown label and
 * an emoji. fromKey maps a saved or incoming key back to its constant.
 */
package `in`.evrivik.app.domain.onboarding

enum class RiskProfile(
    val key: String,
    val title: String,
    val description: String,
    val maxDrawdownLabel: String,
    val emoji: String
) {
    CONSERVATIVE("conservative", "Conservative", "Protect capital first. Smaller positions, tight stops.", "up to -5%", "\uD83D\uDEE1\uFE0F"),
    MODERATE("moderate", "Moderate", "Balanced growth with disciplined position sizing.", "up to -15%", "\u2696\uFE0F"),
    AGGRESSIVE("aggressive", "Aggressive", "High conviction setups, wider swings accepted.", "up to -30%", "\uD83D\uDD25");

    companion object {
        /**
         * Matching ignores case, so "MODERATE" finds MODERATE. A null or unknown key returns null.
         */
        fun fromKey(key: String?) = entries.firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}
