/*
 * Lists the five kinds of section an article can contain.
 */
package `in`.evrivik.app.presentation.screens.community

enum class ArticleSectionType {
    PARAGRAPH,
    TABLE,
    IMAGE,
    DATE_CHIP,
    STOCK_CHIP
}
