package `in`.evrivik.app.presentation.screens.portfolio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class CreatedFundContentLambda(
    private val items: List<CreatedFundItem>,
    private val onNavigate: (String) -> Unit,
) {
    @Composable
    operator fun invoke(p1: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        val item = items[index]
        // The handler is rebuilt only when onNavigate or the item changes, so recomposition with
        // the same callback reuses it.
        val onClick = remember(onNavigate, item) { { onNavigate("fund/${item.fundId}") } }
        CreatedFundCard(item, onClick)
    }
}
