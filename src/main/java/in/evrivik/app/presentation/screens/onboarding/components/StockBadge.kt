package `in`.evrivik.app.presentation.screens.onboarding.components

import androidx.compose.ui.graphics.Color

/** Stock symbol badge with a background gradient and text colour. */
data class StockBadge(
    val symbol: String,
    val name: String,
    val bgGradient: List<Color>,
    val textColor: Color = Color.White,
)
