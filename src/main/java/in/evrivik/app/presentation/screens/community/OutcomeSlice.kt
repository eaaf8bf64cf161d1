package `in`.evrivik.app.presentation.screens.community

import androidx.compose.ui.graphics.Color

/** A labelled outcome count with its display color. */
internal data class OutcomeSlice(val label: String, val count: Int, val color: Color)
