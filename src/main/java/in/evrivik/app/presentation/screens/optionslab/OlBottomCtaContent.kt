/*
 * Renders the label and chevron inside the bottom call-to-action. One enabled flag drives both the
 * wording and the colour, while the leg count is read from the shared UI state.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.PlusJakartaSans

/** Label and chevron of the bottom CTA; white when enabled, muted otherwise. */
@Composable
internal fun OlBottomCtaContent(enabled: Boolean, state: OptionsLabUiState) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // With enabled true and three legs in state, the label reads Trade 3 Legs. With enabled
        // false it reads Add Legs whatever the leg count, because enabled is passed in and not
        // derived here.
        Text(
            if (enabled) "Trade ${state.legs.size} Legs" else "Add Legs",
            color = if (enabled) Color.White else olTextMut,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = PlusJakartaSans,
        )
        // No content description is given, so accessibility services announce only the label text.
        Icon(
            Icons.Outlined.ChevronRight,
            null,
            modifier = Modifier.size(16.dp),
            tint = if (enabled) Color.White else olTextMut,
        )
    }
}
