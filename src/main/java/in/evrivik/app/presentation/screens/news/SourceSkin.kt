/*
 * Holds a background and a foreground Compose colour as one value-compared pair.
 */
package `in`.evrivik.app.presentation.screens.news

import androidx.compose.ui.graphics.Color

internal data class SourceSkin(val bg: Color, val fg: Color)
