/*
 * Renders one chip label as small, medium-weight text in the secondary colour, using the theme's
 * interFontFamily, padded on all sides.
 */
package `in`.evrivik.app.presentation.screens.ai

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.interFontFamily
import `in`.evrivik.app.presentation.theme.textSub

@Composable
internal fun ChipText(chip: String) {
    // Padding is the only spacing here, so any background, border or click handling must come from
    // the caller.
    Text(
        text = chip,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        color = textSub,
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = interFontFamily,
    )
}
