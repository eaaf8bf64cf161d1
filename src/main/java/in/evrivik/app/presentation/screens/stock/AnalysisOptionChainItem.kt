/*
 * Holds an option chain and a last traded price so a lazy list item can invoke this object to draw
 * one option chain card.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.OptionChainResponse

internal class AnalysisOptionChainItem(
    private val chain: OptionChainResponse,
    private val ltp: Double?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        OptionChainCard(chain = chain, ltp = ltp)
    }
}
