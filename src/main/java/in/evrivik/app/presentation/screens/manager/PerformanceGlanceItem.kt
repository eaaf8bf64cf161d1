package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

/** Performance Glance card; its link switches the console to tab 3. */
internal fun LazyListScope.PerformanceGlanceSection(ui: State<ManagerConsoleUiState>, viewModel: ManagerConsoleViewModel) {
    item {
        // Tab 3 is a bare index, so reordering the console tabs means updating this call.
        PerformanceGlanceCard(
            analytics = ui.value.analytics,
            onOpenPerformanceLab = { viewModel.setTab(3) },
        )
    }
}
