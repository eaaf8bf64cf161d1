/*
 * Builds the discover screen's search box as a lazy-list item and keeps its text in a MutableState
 * owned by the caller. The field reads the query with discoverSearchQuery and writes every edit
 * back with setDiscoverSearchQuery. The text shown therefore always comes from that state. The
 * same state object is passed to AlgoDiscoverClearButton, which is why clearing from the trailing
 * icon also empties the field.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textHint

internal class AlgoDiscoverSearchField(
    private val searchQuery: MutableState<String>,
) : (@Composable (LazyItemScope) -> Unit) {
    @Composable
    override operator fun invoke(itemScope: LazyItemScope) {
        OutlinedTextField(
            value = discoverSearchQuery(searchQuery),
            onValueChange = { setDiscoverSearchQuery(searchQuery, it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                androidx.compose.material3.Text(
                    "Search strategies…",
                    color = textHint,
                    style = evriVikTypography.bodySmall,
                )
            },
            leadingIcon = {
                androidx.compose.material3.Text("🔍", style = evriVikTypography.labelMedium)
            },
            trailingIcon = AlgoDiscoverClearButton(searchQuery),
            singleLine = true,
            shape = RoundedCornerShape(10.dp),
            colors =
                OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = bluePrimary,
                    unfocusedBorderColor = strokeSoft,
                    focusedContainerColor = bgSurface,
                    unfocusedContainerColor = bgSurface,
                ),
        )
    }
}

/** The discover list's search query, read through its state. */
internal fun discoverSearchQuery(state: MutableState<String>): String = state.value

/**
 * Writes the query into the state, so any composable reading it through discoverSearchQuery
 * recomposes with the new text.
 */
internal fun setDiscoverSearchQuery(state: MutableState<String>, query: String) { state.value = query }
