package `in`.evrivik.app.domain.auth

/**
 * Result of a tier gate check.
 */
sealed interface GateResult {
    /** Action is allowed for the user's tier. */
    data object Allowed : GateResult

    /** Action is blocked. [reason] is shown to the user; [upgradePrompt] indicates whether to show upgrade CTA. */
    data class Blocked(
        val reason: String,
        val upgradePrompt: Boolean = true,
    ) : GateResult
}
