/*
 * Holds a fundamentals record and draws it as a valuation card when a lazy list item invokes this
 * object; only that record is read.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.Fundamentals

// ── FUNDAMENTALS SUB-TABS ────────────────────────────────────────────────────

internal class FundamentalsValuationItem(
    private val f: Fundamentals,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ValuationCard(f)
    }
}
