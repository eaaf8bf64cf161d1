/*
 * Looks up the trade idea at the given index and shows it as a card; a click hands that idea's id
 * to onNavigateIdeaDetail, so the caller decides where to go.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.TradeIdea

// Renders one active trade idea row of the lazy list.
class ItemsContent(
    private val items: List<TradeIdea>,
    private val onNavigateIdeaDetail: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        FundActiveIdeaCard(idea = item, onClick = {
            onNavigateIdeaDetail(item.id)
        })
    }
}
