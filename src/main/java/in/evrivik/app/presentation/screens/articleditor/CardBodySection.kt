package `in`.evrivik.app.presentation.screens.articleditor

/**
 * A section of a card body: either a group of inline article blocks, or a
 * single article block on its own.
 */
internal sealed class CardBodySection {
    /**
     * Consecutive inline blocks are grouped so they can be laid out together.
     */
    data class InlineSection(val items: List<ArticleBlock>) : CardBodySection()
    data class BlockSection(val block: ArticleBlock) : CardBodySection()
}
