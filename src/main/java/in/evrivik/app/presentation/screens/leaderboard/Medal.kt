/*
 * Defines the three podium medal styles, each pairing a ring colour with a tile background and
 * foreground.
 */
package `in`.evrivik.app.presentation.screens.leaderboard

import androidx.compose.ui.graphics.Color
import `in`.evrivik.app.presentation.theme.amberSurface
import `in`.evrivik.app.presentation.theme.amberWarn

enum class Medal(val ring: Color, val tileBg: Color, val tileFg: Color) {
    GOLD(ring = amberWarn, tileBg = amberSurface, tileFg = amberWarn),
    /**
     * Gold reuses theme amber tokens, while silver and bronze use fixed ARGB colours.
     */
    SILVER(ring = Color(0xFF94A3B8), tileBg = Color(0xFFF1F5F9), tileFg = Color(0xFF64748B)),
    BRONZE(ring = Color(0xFFC2703D), tileBg = Color(0xFFFBF3EC), tileFg = Color(0xFFC2703D)),
}
