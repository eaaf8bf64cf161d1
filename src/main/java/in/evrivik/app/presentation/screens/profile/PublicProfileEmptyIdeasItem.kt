/*
 * Fills the ideas tab of a public profile when there are no ideas to show, reading the profile
 * state once per composition to choose the subtitle.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.PublicProfileEmptyIdeasItem(
    handle: String,
    publicState: State<PublicProfileUiState>,
) {
    val public = publicState.value
    EmptyTabState(
        icon = Icons.Outlined.TrendingUp,
        title = "No signals published",
        subtitle = if (public.error != null) {
            "Could not load this person's ideas. Pull to retry."
        } else {
            "@${handle.removePrefix("@")} has not published a trade idea yet."
        },
    )
}
