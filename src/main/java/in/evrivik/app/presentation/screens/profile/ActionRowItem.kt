/*
 * Wraps the share row as a list item: back navigation is passed straight through, and the share
 * action only raises the shared sheet flag.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ActionRowItem(
    private val onNavigateBack: () -> Unit,
    private val showShareSheet: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ProfileActionRow(
            onNavigateBack,
            remember { { showShareSheet.value = true } }
        )
    }
}
