package `in`.evrivik.app.presentation.screens.auth

/**
 * Sealed interface for authentication UI states.
 */
sealed interface AuthUiState {
    object Idle : AuthUiState
    object Loading : AuthUiState
    /**
     * message defaults to null, so Success() needs no text.
     */
    data class Success(val message: String? = null) : AuthUiState
    data class Error(val errorMessage: String) : AuthUiState
}
