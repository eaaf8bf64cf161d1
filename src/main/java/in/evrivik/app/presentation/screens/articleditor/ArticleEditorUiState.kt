package `in`.evrivik.app.presentation.screens.articleditor

/**
 * UI state for Article Editor
 * WHAT: Represents various states during article creation and publishing
 */
sealed class ArticleEditorUiState {
    /** Initial idle state */
    object Idle : ArticleEditorUiState()
    
    /** Validating input */
    object Validating : ArticleEditorUiState()
    
    /** Uploading images */
    data class Uploading(val message: String = "Uploading images...") : ArticleEditorUiState()
    
    /** Publishing article */
    data class Publishing(val message: String = "Publishing article...") : ArticleEditorUiState()
    
    /** Operation succeeded */
    data class Success(
        val articleContent: ArticleContent,
        val rawMarkdown: String
    ) : ArticleEditorUiState()
    
    /** Operation failed with error */
    data class Error(val message: String) : ArticleEditorUiState()
}
