/*
 * Draws one pill-shaped filter chip for a list of key/label pairs, chosen by index. The caller
 * builds it with the pairs, the selected key and a callback, then invokes it once per index. Each
 * chip compares its pair's key with the current key to set its selected state, label weight and
 * border colour. Tapping only reports the key, so the caller must pass a new current key before
 * the highlight moves.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.blueDark
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textSub

/**
 * In each pair, first is the key that is matched and reported, and second is the visible label. If
 * two pairs share a key, both chips show as selected.
 */
class SignalsFilterChipItem(
    private val items: List<Pair<String, String>>,
    private val currentFilter: String,
    private val onFilterSelect: (String) -> Unit,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // For example, with currentFilter "all", the pair ("all", "All") gets a blueLight
        // container, a SemiBold label and a bluePrimary border. Every other chip gets strokeSoft.
        // RoundedCornerShape(50) means 50 percent, which gives the pill shape.
        FilterChip(
            selected = currentFilter == item.first,
            onClick = { onFilterSelect(item.first) },
            label = {
                Text(
                    text = item.second,
                    fontWeight = if (currentFilter == item.first) FontWeight.SemiBold else FontWeight.Normal,
                )
            },
            modifier = Modifier.height(30.dp),
            shape = RoundedCornerShape(50),
            colors = FilterChipDefaults.filterChipColors(
                containerColor         = bgSurface,
                labelColor             = textSub,
                selectedContainerColor = blueLight,
                selectedLabelColor     = blueDark,
            ),
            border = BorderStroke(
                0.8.dp,
                if (currentFilter == item.first) bluePrimary else strokeSoft
            ),
        )
    }
}
