/*
 * Block kinds a line can take, including pull quotes and code.
 */
package `in`.evrivik.app.presentation.screens.articleditor

enum class LineKind { NORMAL, BULLET, NUMBERED, QUOTE, PULLQUOTE, H1, H2, H3, CODE }
