/*
 * Renders a Discard text button that clears discardState, calls the view model's discard and then
 * invokes onBack.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DiscardButtonContent(private val viewModel: ProfileFormViewModel, private val onBack: () -> Unit, private val discardState: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // discardState is set false before discard and navigation run.
        TextButton(onClick = { discardState.value = false; viewModel.discard(); onBack() }) {
            Text("Discard")
        }
    }
}
