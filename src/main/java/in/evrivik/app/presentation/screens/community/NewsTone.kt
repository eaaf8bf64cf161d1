/*
 * Tone for a news card, set from the message's impact value.
 */
package `in`.evrivik.app.presentation.screens.community

enum class NewsTone { UPSIDE, DOWNSIDE, CRITICAL, NEUTRAL }
