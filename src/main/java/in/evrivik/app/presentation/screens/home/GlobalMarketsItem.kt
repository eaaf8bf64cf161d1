/*
 * Wraps the global markets card as a callable lazy-list item that holds the asset list it was
 * built with, so each composition draws that same list.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// ── Global Markets ────────────────────────────────────────────────────────────

internal class GlobalMarketsItem(
    private val globalAssets: List<GlobalMarketAsset>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        GlobalMarketsCard(assets = globalAssets)
    }
}
