/*
 * Builds the centred label for placing a paper trade, taking the leg count from the given
 * OptionsLabUiState.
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

internal class PlaceTradeLabel(
    private val state: OptionsLabUiState,
) {
    @Composable
    fun Content() {
        // There is no separate branch for an empty list. With zero legs it still reads "Place
        // 0-leg paper trade", and with two it reads "Place 2-leg paper trade". The colour stays
        // white in every case.
        Text(
            text          = "Place ${state.legs.size}-leg paper trade",
            color         = Color.White,
            fontSize      = 13.sp,
            fontWeight    = FontWeight.ExtraBold,
            fontFamily    = plusJakartaSans,
            textAlign     = TextAlign.Center,
            modifier      = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 13.dp),
        )
    }
}
