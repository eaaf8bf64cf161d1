package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import `in`.evrivik.app.data.models.FundSummary

private class VectorBtIntelItem(
    private val summary: FundSummary
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    public override operator fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // Only the summary's vectorBtReports list reaches the card. How an empty list looks is
        // decided by the card.
        VectorBtIntelCard(
            reports = summary.vectorBtReports
        , `$composer` = `$composer`
        )
    }
}
