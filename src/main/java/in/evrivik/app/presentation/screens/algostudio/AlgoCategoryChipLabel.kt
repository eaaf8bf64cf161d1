/*
 * Renders one category chip's text as a composable lambda object, so a Surface can take it
 * directly as its content. The selected flag sets both colour and weight: white bold text when
 * selected, the theme's primary text colour at medium weight otherwise.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.textPrimary

internal class AlgoCategoryChipLabel(
    private val category: AlgoCategory,
    private val isSelected: Boolean,
) : (@Composable () -> Unit) {
    @Composable
    override operator fun invoke() {
        // Padding sits on the text itself, so the chip is sized around its label.
        androidx.compose.material3.Text(
            text = category.chipName,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
            color = if (isSelected) Color.White else textPrimary,
            style =
                evriVikTypography.labelSmall.copy(
                    fontSize = 11.5.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                ),
        )
    }
}
