/*
 * Bundles the colors, label and leading marker choice for one status badge.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.ui.graphics.Color

internal data class StatusConfig(val bgColor: Color, val textColor: Color, val label: String, val hasPulsingDot: Boolean, val icon: String?)
