/*
 * Renders the signal filter bar. The selection is stored in shared mutable state, and the counts
 * are computed from the ideas list on each composition.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `in`.evrivik.app.data.models.TradeIdea

class SignalsFilterItem(
    private val allIdeas: List<TradeIdea>,
    private val selectedSignalFilterDelegate: MutableState<String>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SignalsFilterBar(
            selected = selectedSignalFilterDelegate.value,
            onSelected = remember<(String) -> Unit> { { selectedSignalFilterDelegate.value = it } },
            allCount = allIdeas.size,
            activeCount = allIdeas.count { it.status == "OPEN" },
            wonCount = allIdeas.count { it.status == "TARGET_HIT" }
        )
    }
}
