/*
 * Lists ten line kinds: plain, six heading levels, bullet, numbered, quote.
 */
package `in`.evrivik.app.presentation.screens.community

enum class LineKind { NORMAL, HEADING_1, HEADING_2, HEADING_3, HEADING_4, HEADING_5, HEADING_6, BULLET, NUMBERED, QUOTE }
