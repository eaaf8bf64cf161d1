/*
 * Holds the app's gradient brushes as shared values, created once when the object is first used
 * and reused by every caller. Twelve are linear gradients, and the two chart fills are vertical
 * gradients that fade one color to full transparency. A few brushes can also be reached through
 * lower-case names that return the same instances.
 */
package `in`.evrivik.app.presentation.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// ─────────────────────────────────────────────────
// GRADIENTS
// Define as Brush objects — use with Modifier.background(brush)
// ─────────────────────────────────────────────────
object EvriVikGradients {

    /**
     * No start or end is given, so the gradient runs from the top-left to the bottom-right of
     * whatever bounds it fills and stretches to any size.
     */
    val Primary = Brush.linearGradient(
        colors = listOf(Color(0xFF0D9373), Color(0xFF065F46))
    )

    /** Light version of Primary */
    val PrimaryLight = Brush.linearGradient(
        colors = listOf(Color(0xFFECFDF5), Color(0xFFD1FAE5))
    )

    /** Net worth, drawn diagonally from the top-left corner */
    val NetWorth = Brush.linearGradient(
        colors = listOf(Color(0xFF1C1917), Color(0xFF1A3A2F), Color(0xFF0D9373)),
        start = Offset(0f, 0f), end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
    )

    /** Profit (positive) */
    val PnLPositive = Brush.linearGradient(
        colors = listOf(Color(0xFFF0FDF4), Color(0xFFDCFCE7))
    )

    val PnLNegative = Brush.linearGradient(
        colors = listOf(Color(0xFFFEF2F2), Color(0xFFFEE2E2))
    )

    /** Expert chat bubble */
    val ExpertBubble = Brush.linearGradient(
        colors = listOf(Color(0xFF6D28D9), Color(0xFF8B5CF6))
    )

    /**
     * With three colors and no stops given, the colors are spaced evenly, so the middle one sits
     * at the halfway point.
     */
    val XPBar = Brush.linearGradient(
        colors = listOf(Color(0xFF8B5CF6), Color(0xFFA78BFA), Color(0xFFC4B5FD))
    )

    val GoldBadge = Brush.linearGradient(
        colors = listOf(Color(0xFFE8A000), Color(0xFFFFD700))
    )

    val DarkTerminal = Brush.linearGradient(
        colors = listOf(Color(0xFF1C1917), Color(0xFF292524))
    )

    val Avatar = Brush.linearGradient(
        colors = listOf(Color(0xFF0D9373), Color(0xFF10B981), Color(0xFF8B5CF6))
    )

    val WinRate = Brush.linearGradient(
        colors = listOf(Color(0xFFFFFBEB), Color(0xFFFDE68A))
    )

    val TotalTrades = Brush.linearGradient(
        colors = listOf(Color(0xFFF5F3FF), Color(0xFFEDE9FE))
    )

    // Chart fill gradient (vertical)
    val ChartFill = Brush.verticalGradient(
        colors = listOf(
            Color(0xFF0D9373).copy(alpha = 0.16f),
            Color(0xFF0D9373).copy(alpha = 0f)
        )
    )

    /**
     * It fades from 16% alpha to fully transparent over the height of the filled area, the same as
     * ChartFill with a different base color.
     */
    val GreenChartFill = Brush.verticalGradient(
        colors = listOf(
            Color(0xFF16A34A).copy(alpha = 0.16f),
            Color(0xFF16A34A).copy(alpha = 0f)
        )
    )

    // Lower-case names some components use
    @get:JvmName("primary") val primary     = Primary
    /**
     * JvmName gives the getter the bare name without a get prefix, and each alias points to the
     * same Brush as its upper-case property.
     */
    @get:JvmName("pnLPositive") val pnLPositive = PnLPositive
    @get:JvmName("pnLNegative") val pnLNegative = PnLNegative
    @get:JvmName("netWorth") val netWorth    = NetWorth
}
