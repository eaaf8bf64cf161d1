/*
 * Marks the text offsets from start to end with one span type.
 */
package `in`.evrivik.app.presentation.screens.community

data class RichSpan(val type: RichSpanType, val start: Int, val end: Int)
