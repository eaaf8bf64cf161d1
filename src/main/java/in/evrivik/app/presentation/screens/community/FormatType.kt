/*
 * Formatting kinds: four inline styles, a generic heading plus six levels, two list kinds, inline
 * code, spoiler and quote.
 */
package `in`.evrivik.app.presentation.screens.community

enum class FormatType {
    BOLD, ITALIC, UNDERLINE, STRIKETHROUGH,
    HEADING, HEADING_1, HEADING_2, HEADING_3, HEADING_4, HEADING_5, HEADING_6,
    BULLET_LIST, NUMBERED_LIST,
    INLINE_CODE, SPOILER, QUOTE
}
