/*
 * Renders one hot trade idea card per lazy-list index and builds that card's click handler from
 * the idea at the same index.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// ── Hot Trade Ideas ───────────────────────────────────────────────────────────

internal class HotIdeaItemContent(
    private val items: List<TradeIdeaUi>,
    private val onIdeaClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The click object is remembered with the callback and the idea as keys, so it is rebuilt
        // only when either one changes. The index must lie within items, or the lookup throws.
        TradeIdeaCard(
            idea = items[index],
            onClick = remember(onIdeaClick, items[index]) { TradeIdeaClick(onIdeaClick, items[index]) }
        )
    }
}
