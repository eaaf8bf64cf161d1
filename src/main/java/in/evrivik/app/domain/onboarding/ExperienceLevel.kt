/*
 * Lists the four experience levels with display text; fromKey maps a stored key back to its level.
 */
package `in`.evrivik.app.domain.onboarding

enum class ExperienceLevel(val key: String, val title: String, val years: String, val description: String) {
    BEGINNER("BEGINNER", "Beginner", "< 1 year", "Just learning the markets"),
    INTERMEDIATE("INTERMEDIATE", "Intermediate", "1 – 3 years", "Comfortable with charts and basic TA"),
    ADVANCED("ADVANCED", "Advanced", "3 – 7 years", "Handles options, futures and complex setups"),
    EXPERT("EXPERT", "Expert", "7+ years", "Professional trader or strategy creator"),
    ;

    companion object {
        /**
         * Matches the exact, case-sensitive key; a null or unknown key returns null.
         */
        fun fromKey(key: String?): ExperienceLevel? = entries.find { it.key == key }
    }
}
