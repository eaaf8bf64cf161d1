package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import `in`.evrivik.app.data.models.OpenPosition

internal class AdvisorySignalsDeckItemContent(
    private val items: List<Any?>,
    private val deskName: String,
    private val onNavigateTradeIdea: (String) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * One advisory card per open position.
     */
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        // When the low bits are unset, the composer is asked whether scope changed. The answer is
        // recorded as 4 for changed and 2 for unchanged.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        // Index is recorded the same way, as 32 for changed and 16 for unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skips only when the masked bits equal 0x92, meaning scope and index were both unchanged,
        // and the composer allows skipping.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321, dirty, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            }
            // Every item must be an OpenPosition, or this throws ClassCastException.
            val position = items[index] as OpenPosition
            composer.startReplaceGroup(-424848346)
            val ownerName = deskName
            composer.startReplaceGroup(-1676268976)
            // The click handler is rebuilt only when the callback or the position changes.
            val invalid = composer.changed(onNavigateTradeIdea) or composer.changed(position)
            var onClick = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, so on the first composition the handler
            // is created even without a change.
            if (invalid || onClick === Composer.Empty) {
                onClick = { onNavigateTradeIdea(position.id) }
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction = onClick as () -> Unit
            composer.endReplaceGroup()
            AdvisoryCardItem(position = position, ownerName = ownerName, onClick = onClickAction, composer = composer, changed = 0, default = 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
