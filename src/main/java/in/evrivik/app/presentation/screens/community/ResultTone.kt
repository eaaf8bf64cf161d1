/*
 * Names four tones a result can take: celebration, positive, loss or neutral.
 */
package `in`.evrivik.app.presentation.screens.community

enum class ResultTone { CELEBRATION, POSITIVE, LOSS, NEUTRAL }
