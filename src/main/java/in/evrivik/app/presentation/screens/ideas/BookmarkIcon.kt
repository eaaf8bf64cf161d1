/*
 * Returns a composable lambda that draws a bookmark icon; the one isBookmarked flag picks both the
 * glyph and the tint, so they always switch together.
 */
package `in`.evrivik.app.presentation.screens.ideas

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bookmark
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.TextPrimary

/** Bookmark icon, filled and highlighted when the idea is bookmarked. */
internal fun BookmarkIcon(
    isBookmarked: Boolean
): @Composable () -> Unit = {
    Icon(imageVector = if (isBookmarked) {
        // Bookmarked: filled glyph, paired with the BluePrimary tint below.
        Icons.Outlined.Bookmark
    } else {
        // Not bookmarked: border-only glyph, paired with the TextPrimary tint.
        Icons.Outlined.BookmarkBorder
    }, contentDescription = "Bookmark", tint = if (isBookmarked) {
        BluePrimary
    } else {
        TextPrimary
    })
}
