/*
 * Draws one row of a scrolling wheel by mapping a lazy-list index onto the items list and
 * highlighting the row whose mapped index equals centeredIndex. Because centeredIndex.value is
 * read inside invoke, the row recomposes whenever the centered index changes.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

/** [androidx.compose.foundation.lazy.LazyColumn] item renderer for one wheel column with padding. */
internal class RichComposerToolbarWheelColumnItem(
    private val items: List<String>,
    private val centeredIndex: State<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // padding zones at 0-1, real items start at 2
        val itemIdx = index - 2
        // getOrNull returns null for negative indices and for any index past the end, so any row
        // outside the items list draws an empty label at the same 40dp height.
        val label = items.getOrNull(itemIdx) ?: ""
        val isActive = itemIdx == centeredIndex.value
        Box(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = label,
                color = if (isActive) textPrimary else textMuted.copy(alpha = 0.55f),
                style = evriVikTypography.titleMedium.copy(
                    fontSize = 15.sp,
                    fontWeight = if (isActive) FontWeight.W800 else FontWeight.W400,
                    fontFamily = jetBrainsMono,
                ),
            )
        }
    }
}
