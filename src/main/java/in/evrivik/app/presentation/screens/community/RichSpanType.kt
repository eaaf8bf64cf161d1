/*
 * Kinds of inline span that RichSpan and RichEditState's sets carry.
 */
package `in`.evrivik.app.presentation.screens.community

enum class RichSpanType { BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, MONO, DATE }
