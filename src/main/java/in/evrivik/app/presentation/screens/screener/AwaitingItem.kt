/*
 * Holds one run result and, when invoked as a lazy list item, draws the awaiting card for that
 * run.
 */
package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.PresetRunResultDto

internal class AwaitingItem(
    private val run: PresetRunResultDto,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        AwaitingCard(run)
    }
}
