/*
 * Draws the "All" status chip with its count, selected when the current status is "all".
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Status filter chip: All. */
internal class StatusAllItem(
        private val counts: Map<String, Int>,
        private val status: String,
        private val onStatus: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A missing "all" count shows 0, so counts {"ready": 4} give All 0.
        val count = counts.get("all") ?: 0
        val selected = status == "all"
        // Reuse the stored lambda unless onStatus changed.
        val onClick = remember(onStatus) { { onStatus("all") } }
        StatusChip("All", count, selected, ScrAccent, onClick)
    }
}
