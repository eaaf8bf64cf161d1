package `in`.evrivik.app.presentation.screens.funds

import `in`.evrivik.app.data.models.TradeIdea

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

// Renders one active trade idea row of the lazy list.
class ItemsContent(
    private val items: List<TradeIdea>,
    private val onNavigateIdeaDetail: (String) -> Unit,
) : Lambda<Unit>(4), Function4<androidx.compose.foundation.lazy.LazyItemScope, Int, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int, composer: androidx.compose.runtime.Composer, changed: Int) {
        val localIndex = index
        val localComposer = composer
        var localChanged = changed
        androidx.compose.runtime.sourceInformation(localComposer, "C152@7074L22:LazyDsl.kt#428nma")
        // When these bits are unset, scope has not been compared yet, so the composer is asked and
        // the result recorded.
        if ((localChanged and 6) == 0) {
            localChanged = localChanged or if (localComposer.changed(scope)) 4 else 2
        }
        if ((localChanged and 48) == 0) {
            localChanged = localChanged or if (localComposer.changed(localIndex)) 32 else 16
        }
        // The row is skipped only when the composer is skipping and neither scope nor index has
        // changed.
        if ((localChanged and 147) != 146 || !localComposer.skipping) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(-632812321,localChanged,-1,"androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // items must still hold this index. A list that shrank since the count was taken
            // throws here.
            val item = items[localIndex]
            localComposer.startReplaceGroup(-2044779263)
            // The click passes the id of the item captured in this composition.
            FundActiveIdeaCard(idea = item, onClick = {
                onNavigateIdeaDetail(item.id)
            }, localComposer, 0)
            localComposer.endReplaceGroup()
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        } else {
            localComposer.skipToGroupEnd()
        }
    }
}
