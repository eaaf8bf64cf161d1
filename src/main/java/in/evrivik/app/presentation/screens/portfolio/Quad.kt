package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.ui.graphics.Color

/**
 * Visible only within this file; pairs a named amount and percentage with a color.
 */
private data class Quad(
    val name: String,
    val amount: Double,
    val pct: Double,
    val color: Color,
)
