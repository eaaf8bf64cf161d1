/*
 * Holds a spacing scale that composables read through LocalSpacing.
 */
package `in`.evrivik.app.presentation.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Defaults rise from 0dp to 48dp, and copy() can override a single step while keeping the others.
 */
data class SpacingValues(
    val default       : Dp = 0.dp,
    val extraTight    : Dp = 2.dp,
    val tight         : Dp = 4.dp,
    val normal        : Dp = 8.dp,
    val comfortable   : Dp = 12.dp,
    val standard      : Dp = 16.dp,
    val spacious      : Dp = 24.dp,
    val extraSpacious : Dp = 32.dp,
    val section       : Dp = 48.dp,
)
