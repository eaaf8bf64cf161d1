/*
 * Draws one pill-shaped chip per study reason inside a flow row. The chips act as a single-choice
 * selector whose result, a reason or null, lives in state owned by the caller.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.presentation.theme.plusJakartaSans
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The study reason chip strip. Tap a reason to select it, tap it again to clear.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.FundTradeOrderSheetReasonChips(
    studyReasons: List<String>,
    emeraldDeep: Color,
    textSub: Color,
    emerald: Color,
    borderLight: Color,
    selectedReason: MutableState<String?>
) {
    // An empty reason list draws no chips.
    for (s: String in studyReasons) {
        // Selection compares strings, so duplicate reasons highlight together and toggle as one.
        val on: Boolean = (selectedReason.value == s)
        // Clip comes before background and clickable so the fill and ripple stay inside the pill,
        // and padding comes last so the tap area includes the inner spacing. Example: with
        // "Earnings" selected, tapping it writes null, while tapping another chip replaces it.
        Text(text = s, style = TextStyle(color = if (on) emeraldDeep else textSub, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans), modifier = Modifier.clip(RoundedCornerShape(50)).background(if (on) emerald.copy(alpha = 0.1f) else Color.White).border(1.dp, if (on) emerald else borderLight, RoundedCornerShape(50)).clickable(onClick = { selectedReason.value = if (on) null else s }).padding(horizontal = 10.dp, vertical = 5.dp))
    }
}
