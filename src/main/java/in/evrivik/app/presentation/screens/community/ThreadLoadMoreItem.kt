/*
 * Renders a full-width text row that asks for earlier thread replies. While a load is running it
 * shows a loading label and ignores taps. The caller owns loadMoreInteraction, and both pressScale
 * and clickable read it, so the 0.98 shrink follows the same presses that call onLoadMore.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography

@Composable
internal fun LazyItemScope.ThreadLoadMoreItem(
    isLoading: Boolean,
    loadMoreInteraction: MutableInteractionSource,
    onLoadMore: () -> Unit,
) {
    val s = if (isLoading) "Loading…" else "Load earlier replies"
    val style = evriVikTypography.labelSmall.copy(fontSize = 11.sp, fontWeight = FontWeight.W700)
    // With indication set to null there is no ripple, so pressScale gives the only press feedback.
    // Padding comes after clickable, so the tappable area includes the 8 dp above and below.
    val modifier = Modifier
        .fillMaxWidth()
        .pressScale(loadMoreInteraction, 0.98f)
        .clickable(
            interactionSource = loadMoreInteraction,
            indication = null,
            enabled = !isLoading,
            onClick = onLoadMore,
        )
        .padding(vertical = 8.dp)
    Text(
        text = s,
        modifier = modifier,
        color = bluePrimary,
        style = style,
    )
}
