/*
 * Top bar of the menu screen. It holds the search toggle and animates it whenever the caller's
 * isSearchOpen flag flips. The open flag and the query are passed on as the same MutableState
 * objects, so the toggle and the caller share them.
 */
package `in`.evrivik.app.presentation.screens.menu

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun AppMenuTopBar(
    isSearchOpen: MutableState<Boolean>,
    emerald: Long,
    onNavigateBack: () -> Unit,
    searchQuery: MutableState<String>
) {
    // statusBarsPadding comes first, so the 12dp and 8dp padding is added below the status bar
    // inset rather than overlapping it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Animates between the collapsed and open search states
        AnimatedContent(
            targetState = isSearchOpen.value,
            label = "TopBarSearchToggle"
        ) { showSearch ->
            AppMenuSearchToggle(
                emerald = emerald,
                onNavigateBack = onNavigateBack,
                isSearchOpen = isSearchOpen,
                searchQuery = searchQuery
            )
        }
    }
}
