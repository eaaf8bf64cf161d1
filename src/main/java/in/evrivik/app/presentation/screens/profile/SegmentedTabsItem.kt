/*
 * Renders the segmented tabs with idea and fund counts taken from list sizes. The selection lives
 * in a shared mutable state, so the tab change callback writes that state directly and the read of
 * its value recomposes this item.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import `in`.evrivik.app.data.models.ProfileTopFund
import `in`.evrivik.app.data.models.TradeIdea
import `in`.evrivik.app.presentation.components.charts.listEntrance

class SegmentedTabsItem(
    private val allIdeas: List<TradeIdea>,
    private val publishedFunds: List<ProfileTopFund>,
    private val selectedTabDelegate: MutableState<ProfileTab>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ProfileSegmentedTabs(
            selectedTab = selectedTabDelegate.value,
            onTabChange = remember<(ProfileTab) -> Unit> { { selectedTabDelegate.value = it } },
            ideaCount = allIdeas.size,
            fundCount = publishedFunds.size,
            modifier = Modifier.listEntrance(index = 1)
        )
    }
}
