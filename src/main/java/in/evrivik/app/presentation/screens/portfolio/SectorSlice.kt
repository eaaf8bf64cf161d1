package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.ui.graphics.Color

/**
 * Shared by the portfolio analytics cards; carries a sector's weight, color and profit or loss.
 */
internal data class SectorSlice(
    val name: String,
    val weight: Double,
    val color: Color,
    val sectorPnl: Double,
)
