package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Status filter chip: Dhan feed. */
internal class StatusFeedItem(
        private val counts: Map<String, Int>,
        private val status: String,
        private val onStatus: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The count and selection use the key "awaiting_feed" while the label reads "Dhan
        // feed"; a missing count shows 0.
        val count = counts.get("awaiting_feed") ?: 0
        val selected = status == "awaiting_feed"
        // Rebuild only when onStatus changes.
        // The click sends the same key used for selection, so the chip turns selected once
        // status updates.
        val onClick = remember(onStatus) { { onStatus("awaiting_feed") } }
        StatusChip("Dhan feed", count, selected, ScrAmber, onClick)
    }
}
