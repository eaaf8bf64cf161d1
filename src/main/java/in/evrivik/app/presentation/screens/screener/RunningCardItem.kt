package `in`.evrivik.app.presentation.screens.screener

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

import `in`.evrivik.app.data.models.ScreenerPresetDto

/**
 * Shows the running card for the preset held at construction; a different active preset needs a
 * new instance.
 */
internal class RunningCardItem(
        private val active: ScreenerPresetDto
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
            p1: LazyItemScope,
            p2: Composer,
            p3: Int
    ) {
        val `$composer` = p2
        val `$dirty` = p3
        if ((`$dirty` and 81) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            RunningCard(active = active, `$composer`, 8)
        }
    }
}
