/*
 * Renders a white, rounded, bordered card inside a lazy list item where the user picks the
 * instrument for an idea and sees an optional hint about price levels. It reads PostIdeaUiState
 * through the passed State, so it recomposes when that state changes. It writes back only when the
 * user picks an instrument: priceMode is set first, then viewModel.selectInstrument is called.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.components.InstrumentPicker
import `in`.evrivik.app.presentation.components.PickedInstrument
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * priceMode is shared with the caller. After any pick it holds "LIVE" when the picked instrument
 * carries an ltp, and "CUSTOM" when that ltp is null.
 */
@Composable
internal fun LazyItemScope.PostIdeaItemContent(
    borderLight: Color,
    textMuted: Color,
    state: State<PostIdeaUiState>,
    viewModel: PostIdeaViewModel,
    priceMode: MutableState<String>,
    textSub: Color,
) {
    // The clip and the border use the same 10.dp shape, so the white background stays inside the
    // rounded border. Padding comes last, so the content sits inside the border.
    Column(
        modifier             = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .border(1.dp, borderLight, RoundedCornerShape(10.dp))
            .padding(12.dp),
        verticalArrangement   = Arrangement.Top,
        horizontalAlignment   = Alignment.Start,
    ) {
        Text("ASSET / STOCK", style = TextStyle(textMuted, 8.5.sp, FontWeight.Bold, fontFamily = plusJakartaSans, letterSpacing = 0.8.sp))
        Spacer(Modifier.height(6.dp))
        // A blank symbol means nothing has been picked yet
        InstrumentPicker(
            instrument = state.value.symbol?.takeIf { it.isNotBlank() }?.let { PickedInstrument(it, state.value.instrumentName, state.value.currentLtp, state.value.ltpIsPreviousClose) },
            onPick    = { inst ->
                priceMode.value = if (inst.ltp != null) "LIVE" else "CUSTOM"
                viewModel.selectInstrument(inst)
            },
        )
        // The hint and its spacer appear only when levelsHint is non-null.
        state.value.levelsHint?.let { hint ->
            Spacer(Modifier.height(6.dp))
            // The hint is drawn in amberWarn when currentLtp is null, and in textSub otherwise.
            Text(
                hint,
                style = TextStyle(
                    if (state.value.currentLtp == null) amberWarn else textSub,
                    10.5.sp, fontFamily = plusJakartaSans,
                ),
            )
        }
    }
}
