/*
 * Draws a horizontally scrolling row of filter chips, one for each entry in CATEGORIES. Each chip
 * shows the category name and how many stories in the current UI state fall under it. Tapping a
 * chip writes its name into the shared selectedCategory state. That same value decides which chip
 * is drawn highlighted, so the row both reads and sets the selection.
 */
package `in`.evrivik.app.presentation.screens.news

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub

@Composable
internal fun CategoryChipRow(
    state: State<NewsIntelUiState>,
    selectedCategory: MutableState<String>,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Chips come straight from CATEGORIES with no item key, so each chip's identity is its
        // position in that list.
        items(CATEGORIES) { category ->
            val count = if (category == "All") state.value.stories.size
                        else state.value.stories.count { classifyNews(it) == category }
            // Selection is plain string equality. If selectedCategory holds a value not in
            // CATEGORIES, no chip is highlighted.
            val isSelected = selectedCategory.value == category
            // A selected chip fills and outlines itself in TextPrimary; the others stay on
            // BgSurface with a soft stroke. Clipping comes before clickable so the touch ripple
            // stays inside the rounded corners.
            Surface(
                shape = RoundedCornerShape(6.dp),
                color = if (isSelected) TextPrimary else BgSurface,
                border = BorderStroke(1.dp, if (isSelected) TextPrimary else StrokeSoft),
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { selectedCategory.value = category },
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = category,
                        color = if (isSelected) Color.White else TextSub,
                        fontSize = 11.sp,
                        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Medium,
                        fontFamily = PlusJakartaSans,
                    )
                    Spacer(Modifier.width(4.dp))
                    // On a selected chip the count uses white at 0.65 alpha, so it reads fainter
                    // than the white name on the filled background.
                    Text(
                        text = count.toString(),
                        color = if (isSelected) Color.White.copy(0.65f) else TextMuted,
                        fontSize = 9.sp,
                        fontFamily = JetBrainsMono,
                    )
                }
            }
        }
    }
}
