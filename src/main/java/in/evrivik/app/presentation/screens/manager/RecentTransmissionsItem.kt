package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.lazy.LazyListScope

/** Recent Transmissions card; its link opens the desk without a fund or module. */
internal fun LazyListScope.RecentTransmissionsSection(onNavigateDesk: (fundId: String?, module: String?) -> Unit) {
    // This is a single item, so it takes one list slot however many funds there are.
    item {
        RecentTransmissionsCard(onOpenDirectives = { onNavigateDesk(null, null) })
    }
}
