/*
 * Shows a close icon while the search query is non-empty, and tapping it asks the view model to
 * reset the query to an empty string.
 */
package `in`.evrivik.app.presentation.screens.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class SearchClearButton(
    private val searchState: State<SearchUiState>,
    private val viewModel: SearchViewModel
) {
    @Composable
    operator fun invoke() {
        val state: SearchUiState
        // Reading the value during composition ties this button to the state, so once updateQuery
        // empties the query the next recomposition removes the button.
        state = searchState.value
        // Only offer clearing once something has been typed.
        if (state.query.length > 0) {
            IconButton(
                onClick = {
                    viewModel.updateQuery("")
                },
                content = {
                    Icon(imageVector = Icons.Outlined.Close, contentDescription = null)
                }
            )
        }
    }
}
