/*
 * Carries per-emotion counts, rates and guidance text prepared for the journal screen.
 */
package `in`.evrivik.app.presentation.screens.journal

data class EmotionStatUi(val emotion: String, val emoji: String, val count: Int, val winRate: Double, val planRate: Double, val guidance: String)
