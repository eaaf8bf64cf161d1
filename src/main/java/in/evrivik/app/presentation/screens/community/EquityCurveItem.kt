package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import `in`.evrivik.app.data.models.FundSummary

private class EquityCurveItem(
    private val summary: FundSummary
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    public override operator fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // Lazy-list item that draws the equity curve card for this summary and ignores its item
        // scope.
        Card5_EquityCurve(
            summary = summary
        , `$composer` = `$composer`
        )
    }
}
