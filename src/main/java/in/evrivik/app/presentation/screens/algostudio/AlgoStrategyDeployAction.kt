/*
 * Draws a pill-shaped, tappable category chip. Its background, border and text colour switch
 * together between a green set when selected and muted neutrals otherwise. The chip keeps no state
 * of its own: selected comes from the caller and a tap only calls onSelect, so the chip changes
 * only after the caller updates its state.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.BgElevated
import `in`.evrivik.app.presentation.theme.BorderSubtle
import `in`.evrivik.app.presentation.theme.GreenLight
import `in`.evrivik.app.presentation.theme.GreenPrimary
import `in`.evrivik.app.presentation.theme.TextMuted

// ── Category chip ─────────────────────────────────────────────────────────────

@Composable
internal fun AlgoDiscoverCategoryChip(
    label: String,
    selected: Boolean,
    onSelect: () -> Unit,
) {
    // The fill and border come from modifiers in the same 100.dp shape while the Surface stays
    // transparent, so the Surface paints nothing over them. The radius is larger than half the
    // chip's height, which gives fully rounded ends.
    Surface(
        modifier = Modifier
            .background(
                if (selected) GreenLight else BgElevated,
                RoundedCornerShape(100.dp),
            )
            .border(
                1.dp,
                if (selected) GreenPrimary else BorderSubtle,
                RoundedCornerShape(100.dp),
            )
            .clickable(onClick = onSelect),
        shape = RoundedCornerShape(100.dp),
        color = androidx.compose.ui.graphics.Color.Transparent,
    ) {
        // The padding sits on the Text inside the Surface, so it sets the chip's size, and the
        // whole padded area can be tapped.
        Text(
            text = label,
            color = if (selected) GreenPrimary else TextMuted,
            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.ExtraBold, fontSize = 11.sp),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}
