package `in`.evrivik.app.presentation.screens.community

/**
 * Article mode editor state: the title plus its sections.
 * Each section is self-contained with its own format state.
 */
data class ArticleEditorMultiSnapshot(
    val title: String,
    val sections: List<ArticleSectionItem>
)
