/*
 * Immutable step entry holding an integer id, a Compose vector icon, and title, heading and sub
 * text.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.compose.ui.graphics.vector.ImageVector

data class StepNavDef(
    val id: Int,
    val title: String,
    val icon: ImageVector,
    val heading: String,
    val sub: String,
)
