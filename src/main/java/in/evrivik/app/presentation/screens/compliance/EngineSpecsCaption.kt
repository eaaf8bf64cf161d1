/*
 * Defines the small all-caps heading text shown above the engine specification card in a lazy
 * list.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.textMuted

/**
 * Muted, bold, 11sp monospace text with 0.5sp letter spacing. The LazyItemScope receiver lets it
 * be passed directly as a lazy list item.
 */
internal val EngineSpecsCaption: @Composable LazyItemScope.() -> Unit = {
    val text = "ENGINE EXECUTION SPECIFICATIONS"
    Text(
        text = text,
        style = TextStyle(
            color = textMuted,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = jetBrainsMono,
            letterSpacing = 0.5.sp
        )
    )
}
