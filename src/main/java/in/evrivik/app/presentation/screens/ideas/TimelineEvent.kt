/*
 * Bundles what one timeline entry shows, including whether it is done; private, so usable only
 * within this file.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

private data class TimelineEvent(val icon: ImageVector, val title: String, val time: String, val detail: String, val color: Color, val isDone: Boolean)
