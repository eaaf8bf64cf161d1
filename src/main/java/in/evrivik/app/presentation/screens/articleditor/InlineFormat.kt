/*
 * Inline styles that a FormatSpan applies to a range of text.
 */
package `in`.evrivik.app.presentation.screens.articleditor

enum class InlineFormat { BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, CODE }
