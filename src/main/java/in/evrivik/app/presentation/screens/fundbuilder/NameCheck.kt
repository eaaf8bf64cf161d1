package `in`.evrivik.app.presentation.screens.fundbuilder

/** Availability check state for the fund name field. */
sealed interface NameCheck {
    /**
     * Payload-free states are data objects, so each is one shared instance.
     */
    data object Idle : NameCheck
    data object Checking : NameCheck
    data object Available : NameCheck
    /** The name can't be used; [reason] may be absent, [suggestions] offers alternatives. */
    data class Unavailable(val reason: String?, val suggestions: List<String>) : NameCheck
    /**
     * Unlike Unavailable, this state carries no reason or suggestions.
     */
    data object Unknown : NameCheck
}
