package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.TextMuted

// Section header above the order execution card.
internal val executionEngineHeaderItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "ORDER EXECUTION ENGINE",
        style = TextStyle(
            color = TextMuted,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = JetBrainsMono,
            letterSpacing = 0.5.sp
        )
    )
}
