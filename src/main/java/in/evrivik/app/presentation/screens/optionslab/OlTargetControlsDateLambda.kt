/*
 * Renders a date offset from the options lab UI state as one bold monospace label, so a dateSlider
 * of 3 shows "+3d". The state is read each time this runs, so recomposition picks up a changed
 * slider value.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono

internal class OlTargetControlsDateLambda(private val state: OptionsLabUiState) {
    @Composable
    operator fun invoke() {
        Text(
            "+${state.dateSlider}d",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = olText,
            fontSize = 13.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = jetBrainsMono,
        )
    }
}
