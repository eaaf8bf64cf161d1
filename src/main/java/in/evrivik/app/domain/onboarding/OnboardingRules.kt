/*
 * Checks onboarding answers: validates and suggests handles, finds the first step still needing
 * input, and lists messages for missing required answers.
 */
package `in`.evrivik.app.domain.onboarding

object OnboardingRules {
    const val TOTAL_STEPS = 5
    const val HANDLE_MIN = 3
    const val HANDLE_MAX = 24
    const val BIO_MAX = 300

    private val HANDLE_PATTERN = Regex("^[a-z0-9_]+$")

    fun isHandleValid(handle: String): Boolean {
        // Validation uses the trimmed text, so surrounding spaces are tolerated.
        val h = handle.trim()
        return h.length in HANDLE_MIN..HANDLE_MAX && h.matches(HANDLE_PATTERN)
    }

    /** a–z, 0–9, underscore, max 24 */
    fun suggestHandle(name: String): String {
        // "John  Doe!" becomes john_doe: runs of other characters become one underscore and edge
        // underscores are dropped.
        val slug = name.trim().lowercase()
            .replace(Regex("[^a-z0-9]+"), "_")
            .trim('_')
            .take(HANDLE_MAX)
        return if (slug.length < HANDLE_MIN) "" else slug
    }

    /** First step whose required answers are still missing. */
    fun firstIncompleteStep(state: OnboardingAnswers): Int = when {
        !isHandleValid(state.handle) -> 1
        state.traderType == null || state.experienceLevel == null || state.tradingStyles.isEmpty() -> 2
        state.marketSegments.isEmpty() -> 3
        state.riskProfile == null -> 4
        else -> 5
    }

    /**
     * Omits trader type and market segments, so an empty list need not mean firstIncompleteStep
     * returns 5.
     */
    fun blockingGaps(state: OnboardingAnswers): List<String> = buildList {
        if (!isHandleValid(state.handle)) add("Pick a trader handle")
        if (state.tradingStyles.isEmpty()) add("Choose at least one trading style")
        if (state.experienceLevel == null) add("Choose your experience level")
        if (state.riskProfile == null) add("Choose a risk profile")
    }
}
