package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.screens.manager.ManagerAnalytics

/** Lazy list item content that shows the manager analytics inside a panel card. */
internal fun AnalyticsPanelItem(
    analytics: ManagerAnalytics,
): @Composable LazyItemScope.() -> Unit = {
    PanelCard { AnalyticsPanelContent(analytics) }
}
