/*
 * Renders the centred text of a done button from an OptionsLabUiState, adding the number of legs
 * when there are any. The label reflects only the state instance it was built with.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

internal class DoneButtonLabel(
    private val state: OptionsLabUiState,
) {
    @Composable
    fun Content() {
        // Text and colour use the same emptiness test. With three legs it reads "Done · 3" in
        // white. With no legs it reads plain "Done" in olTextMut.
        Text(
            text          = if (state.legs.isNotEmpty()) "Done · ${state.legs.size}" else "Done",
            color         = if (state.legs.isNotEmpty()) Color.White else olTextMut,
            fontSize      = 11.5.sp,
            fontWeight    = FontWeight.Bold,
            fontFamily    = plusJakartaSans,
            textAlign     = TextAlign.Center,
            modifier      = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp),
        )
    }
}
