/*
 * Pairs each node's icon, label and color with a Float angle; being private, the class is visible
 * only within this file.
 */
package `in`.evrivik.app.presentation.screens.onboarding

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

private data class DefenseNetworkNode(
    val icon: ImageVector,
    val label: String,
    val color: Color,
    val angleDeg: Float
)
