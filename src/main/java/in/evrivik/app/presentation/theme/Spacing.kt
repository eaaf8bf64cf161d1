package `in`.evrivik.app.presentation.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// ─────────────────────────────────────────────────
// SPACING
// ─────────────────────────────────────────────────
object Spacing {
    /**
     * These are fixed constants that never read LocalSpacing, so providing different SpacingValues
     * does not change them.
     */
    val xs:  Dp = 4.dp
    val sm:  Dp = 8.dp
    val md:  Dp = 12.dp
    val lg:  Dp = 16.dp
    val xl:  Dp = 20.dp
    val xxl: Dp = 24.dp
    val xxxl:Dp = 32.dp

    /** Standard screen padding */
    val screenPad:   Dp = 16.dp
    /** Card inner padding */
    val cardPad:     Dp = 16.dp
    /** Between major sections */
    val sectionGap:  Dp = 24.dp
    /** Between items in a list */
    val itemGap:     Dp = 12.dp
}

/**
 * Reads fall back to the default SpacingValues() when no value is provided.
 */
val LocalSpacing = compositionLocalOf { SpacingValues() }

/** Spacing values provided by the nearest LocalSpacing */
val AppSpacing: SpacingValues
    @Composable get() = LocalSpacing.current
