/*
 * Returns a composable lambda that runs in a RowScope, such as a button's content, and shows
 * "Following" or "+ Follow" in the titleSmall style at 11 sp.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.EvriVikTypography
import `in`.evrivik.app.presentation.theme.TextSub

/** Label of the follow button of the fund card. */
internal fun FollowLabel(
    isFollowing: Boolean
): @Composable RowScope.() -> Unit = {
    Text(text = if (isFollowing) "Following" else "+ Follow", color = if (isFollowing) {
        // Muted color once the user already follows.
        TextSub
    } else {
        // Accent color for the follow action.
        BluePrimary
    }, style = EvriVikTypography.titleSmall.copy(fontSize = 11.sp))
}
