package `in`.evrivik.app.presentation.screens.menu

/**
 * Phase of the account deletion shown on the account-deletion screen.
 */
sealed interface AccountDeletionState {

    /** Deletion not yet confirmed. */
    data object Idle : AccountDeletionState

    /** Deletion confirmed and running. */
    data object InProgress : AccountDeletionState

    /** Deletion finished: what was erased and what was retained. */
    data class Done(val erased: List<String>, val retained: List<String>) : AccountDeletionState

    /** Deletion failed with the given message. */
    data class Failed(val message: String) : AccountDeletionState
}
