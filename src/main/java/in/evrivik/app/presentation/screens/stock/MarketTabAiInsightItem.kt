/*
 * Puts a ready analysis string into a lazy-list item rendered by AiInsightCard; scope is not used.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MarketTabAiInsightItem(
    private val analysis: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AiInsightCard(analysis)
    }
}
