/*
 * Draws the Ready status chip with its count, selected when the current status is "ready".
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Status filter chip: Ready. */
internal class StatusReadyItem(
        private val counts: Map<String, Int>,
        private val status: String,
        private val onStatus: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A missing "ready" key counts as 0; with counts {"ready": 7} the chip shows 7.
        val count = counts.get("ready") ?: 0
        val selected = status == "ready"
        // Reuse the stored lambda unless onStatus changed.
        val onClick = remember(onStatus) { { onStatus("ready") } }
        StatusChip("Ready", count, selected, ScrGreen, onClick)
    }
}
