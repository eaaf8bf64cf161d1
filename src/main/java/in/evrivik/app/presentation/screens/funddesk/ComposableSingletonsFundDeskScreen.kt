/*
 * Holds fixed desk-screen pieces as object properties, each lambda built once when the object
 * initialises. Three of them are lazy-list item bodies, and one is plain content handed to another
 * of them.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.components.EmptyState

internal object ComposableSingletonsFundDeskScreen {
    /**
     * Handed to DeskCard as onEmpty below; flatDeskCardItem reads it through the object, so both
     * use one shared instance.
     */
    internal val flatDeskEmptyState: @Composable () -> Unit = {
        EmptyState(title = "Desk is flat", subtitle = "No open studies. Post one from the dock below.", modifier = androidx.compose.ui.Modifier.padding(vertical = 8.dp), )
    }

    internal val flatDeskCardItem: @Composable LazyItemScope.() -> Unit = {
        DeskCard(onEmpty = ComposableSingletonsFundDeskScreen.flatDeskEmptyState, )
    }

    /**
     * Tells the user that the server cut the running-studies list short. It carries no count, so
     * the text is the same however many studies were dropped.
     */
    internal val truncationNoteItem: @Composable LazyItemScope.() -> Unit = {
        DeskTruncationNote(text = "Some running studies are not shown — the list was truncated by the server.", )
    }

    internal val deskLinksHeaderItem: @Composable LazyItemScope.() -> Unit = {
        DeskSectionHeader(title = "Desk", liveDot = null, )
    }
}
