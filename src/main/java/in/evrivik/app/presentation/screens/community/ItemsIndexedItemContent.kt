/*
 * Draws the screener row at index in a lazy list, with showLtp on.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.data.models.ScreenerRowData
import `in`.evrivik.app.presentation.theme.strokeSoft

internal class ItemsIndexedItemContent(
    private val items: List<Any>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The cast throws if the item at index is not ScreenerRowData.
        val item = items[index] as ScreenerRowData
        // A divider sits above every row except the first, so the list never starts with a line.
        if (index > 0) {
            HorizontalDivider(thickness = 0.6.dp, color = strokeSoft)
        }
        ScreenerRowLine(r = item, showLtp = true)
    }
}
