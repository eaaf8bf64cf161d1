/*
 * Holds a shareholding record and draws it as a shareholding card when a lazy list item invokes
 * this object.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.Shareholding

internal class FundamentalsShareholdingItem(
    private val s: Shareholding,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ShareholdingCard(s)
    }
}
