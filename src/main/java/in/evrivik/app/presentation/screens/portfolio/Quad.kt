package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.ui.graphics.Color

/**
 * Shared by the portfolio analytics cards; pairs a named amount and percentage with a color.
 */
internal data class Quad(
    val name: String,
    val amount: Double,
    val pct: Double,
    val color: Color,
)
