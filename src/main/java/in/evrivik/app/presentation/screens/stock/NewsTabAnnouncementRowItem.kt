/*
 * Draws the element at an index as an AnnouncementRowCard within a lazy item scope.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `in`.evrivik.app.data.models.AnnouncementRow

/**
 * @see NewsTab
 */
internal class NewsTabAnnouncementRowItem(
    private val items: List<*>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every element must be an AnnouncementRow, or this cast throws ClassCastException.
        val row = items[index] as AnnouncementRow
        AnnouncementRowCard(row)
    }
}
