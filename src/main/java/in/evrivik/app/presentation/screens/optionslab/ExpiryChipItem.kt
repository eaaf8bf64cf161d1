/*
 * Draws one tappable expiry chip in a lazy list. The chip compares its index with the shared
 * selected-index state to pick its colors, and a tap writes its index back, so every chip reading
 * that state redraws.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ExpiryChipItem(
    expirySel: MutableState<Int>,
    index: Int,
) {
    // Selection is worked out, not stored: a state value of 2 highlights only the chip at index 2.
    val selected = index == expirySel.value
    // Clipping to the same 7.dp shape keeps the click ripple inside the rounded corners.
    Surface(
        shape  = RoundedCornerShape(7.dp),
        color  = if (selected) olAccentT else olSurface,
        border = BorderStroke(1.dp, if (selected) olAccentT else olStroke),
        modifier = Modifier
            .clip(RoundedCornerShape(7.dp))
            .clickable { expirySel.value = index },
    ) {
        ExpiryChipLabel(index, selected)
    }
}
