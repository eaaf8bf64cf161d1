/*
 * Holds the title, description, tag, icon and accent color for one educational feature card; being
 * private, it is visible only within this file.
 */
package `in`.evrivik.app.presentation.screens.onboarding

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

private data class EducationalFeatureCard(
    val title: String,
    val description: String,
    val tag: String,
    val icon: ImageVector,
    val accent: Color
)
