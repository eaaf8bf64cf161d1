/*
 * Same names as LineKind, except PULLQUOTE and CODE are absent.
 */
package `in`.evrivik.app.presentation.screens.articleditor

enum class LineStyle { NORMAL, H1, H2, H3, BULLET, NUMBERED, QUOTE }
