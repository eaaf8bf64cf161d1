/*
 * Draws one chip per option in ProfileFields.markets inside a flow row, marked selected when the
 * draft's marketSegments holds that option's value. A click toggles that value and passes a copied
 * draft to the view model's edit.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import `in`.evrivik.app.domain.onboarding.ProfileFields
import `in`.evrivik.app.domain.onboarding.ProfileOption

@OptIn(ExperimentalLayoutApi::class)
internal class MarketChipsContent(private val state: State<ProfileFormState>, private val viewModel: ProfileFormViewModel) {
    @Composable
    operator fun invoke(p1: FlowRowScope) {
        ProfileFields.markets.forEach { opt ->
            val sel = state.value.draft.marketSegments.contains(opt.value)
            // sel is read at composition and handed to toggle; chips stay disabled while state
            // reports saving or uploading.
            StyleChip(opt.label, marketIcon(opt.value), sel, !state.value.saving && !state.value.uploading) { toggle(opt, sel) }
        }
    }
    private fun toggle(opt: ProfileOption, selected: Boolean) {
        // A selected value is removed and an unselected one added, e.g. [A] plus a click on B
        // gives [A, B].
        val newList = if (selected) state.value.draft.marketSegments - opt.value else state.value.draft.marketSegments + opt.value
        viewModel.edit { it.copy(marketSegments = newList) }
    }
}
