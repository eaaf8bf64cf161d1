/*
 * Style for a whole line, stored in RichDocument.lineStyles.
 */
package `in`.evrivik.app.presentation.screens.community

enum class RichLineStyle { NORMAL, HEADING, BULLET, NUMBERED }
