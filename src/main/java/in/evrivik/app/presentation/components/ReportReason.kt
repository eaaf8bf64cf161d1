package `in`.evrivik.app.presentation.components

/**
 * A single report reason.
 *
 * @param code   The machine-readable reason code.
 * @param label  Human-readable description.
 */
enum class ReportReason(
    val code: String,
    val label: String
) {
    SPAM("SPAM", "Spam, advertising or repeated posting"),
    /**
     * Codes differ from constant names, so send code rather than name.
     */
    FRAUD("MISLEADING", "Financial fraud, scam or misleading claims"),
    /**
     * OFFENSIVE and HARASSMENT share ABUSE, so a code maps back to more than one reason.
     */
    OFFENSIVE("ABUSE", "Offensive or abusive content"),
    HARASSMENT("ABUSE", "Harassment or targeted bullying"),
    IMPERSONATION("IMPERSONATION", "Impersonation or fake identity"),
    OTHER("OTHER", "Something else"),
}
