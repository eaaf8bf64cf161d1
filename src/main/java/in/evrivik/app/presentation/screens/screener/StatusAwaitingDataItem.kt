package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Status filter chip: Awaiting data. */
internal class StatusAwaitingDataItem(
        private val counts: Map<String, Int>,
        private val status: String,
        private val onStatus: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The count and selection use the key "awaiting_data"; a missing count shows 0.
        val count = counts.get("awaiting_data") ?: 0
        val selected = status == "awaiting_data"
        // Rebuild only when onStatus changes.
        // The click sends the same key used for selection, so changing one without the
        // other leaves the chip never selected.
        val onClick = remember(onStatus) { { onStatus("awaiting_data") } }
        StatusChip("Awaiting data", count, selected, ScrTextSub, onClick)
    }
}
