/*
 * Holds the idea detail screen's state in one immutable value.
 */
package `in`.evrivik.app.presentation.screens.ideas

import `in`.evrivik.app.data.models.Mirror
import `in`.evrivik.app.data.models.TradeIdea

/**
 * The defaults describe a first load: loading, no idea yet and no error.
 */
data class IdeaDetailUiState(
    val isLoading: Boolean = true,
    val idea: TradeIdea? = null,
    val userMirror: Mirror? = null,
    val isMirroringInProgress: Boolean = false,
    val hasActivated: Boolean = false,
    val errorMessage: String? = null
)
