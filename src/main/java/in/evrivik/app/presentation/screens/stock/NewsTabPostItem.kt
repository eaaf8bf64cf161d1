package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Lazy-list item of the news tab holding the post composer.
private class NewsTabPostItem(
    private val isPosting: Boolean,
    private val onPost: (String) -> Unit,
    private val draftDelegate: MutableState<String>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val draft = draftDelegate.value
            composer.startReplaceGroup(-2070057389)
            // The draft setter is remembered once with no key, because it only writes to the same
            // state holder and never needs rebuilding.
            var rememberedDraftChange = composer.rememberedValue()
            if (rememberedDraftChange === Composer.Empty) {
                rememberedDraftChange = { text: String ->
                    draftDelegate.value = text
                }
                composer.updateRememberedValue(rememberedDraftChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onDraftChange = rememberedDraftChange as (String) -> Unit
            composer.endReplaceGroup()
            val isPosting = this.isPosting
            composer.startReplaceGroup(-2070054427)
            // The post action is rebuilt whenever onPost changes, so a click always calls the
            // current callback and never a stale one.
            val invalid = composer.changed(onPost)
            var rememberedPost = composer.rememberedValue()
            if (invalid || rememberedPost === Composer.Empty) {
                // Posts the current draft, then clears it
                rememberedPost = {
                    onPost(draftDelegate.value)
                    draftDelegate.value = ""
                }
                composer.updateRememberedValue(rememberedPost)
            }
            @Suppress("UNCHECKED_CAST")
            val onPostClick = rememberedPost as () -> Unit
            composer.endReplaceGroup()
            Composer(
                draft,
                onDraftChange,
                isPosting,
                onPostClick,
                composer,
                48,
            )
        }
    }
}
