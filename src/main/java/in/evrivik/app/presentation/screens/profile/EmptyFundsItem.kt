/*
 * Shows the empty state for the funds tab. The message changes depending on whether the public
 * profile state holds an error.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class EmptyFundsItem(
    private val handle: String,
    private val publicState: State<PublicProfileUiState>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        EmptyTabState(
            Icons.Outlined.Savings,
            "No funds managed",
            if (publicState.value.error != null) "Could not load this person's funds. Pull to retry." else "@${handle.removePrefix("@")} does not manage a strategy fund yet."
        )
    }
}
