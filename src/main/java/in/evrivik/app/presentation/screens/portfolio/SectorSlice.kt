package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.ui.graphics.Color

/**
 * Visible only within this file; carries a sector's weight, color and profit or loss.
 */
private data class SectorSlice(
    val name: String,
    val weight: Double,
    val color: Color,
    val sectorPnl: Double,
)
