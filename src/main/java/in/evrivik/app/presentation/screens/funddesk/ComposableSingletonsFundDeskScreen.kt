package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.components.EmptyState

internal object ComposableSingletonsFundDeskScreen {
    /**
     * Handed to DeskCard as onEmpty below; lambda2 reads it through the object, so both use one
     * shared instance.
     */
    internal val lambda1: @Composable () -> Unit = {
        EmptyState(title = "Desk is flat", subtitle = "No open studies. Post one from the dock below.", modifier = androidx.compose.ui.Modifier.padding(vertical = 8.dp), )
    }

    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        DeskCard(onEmpty = ComposableSingletonsFundDeskScreen.lambda1, )
    }

    /**
     * The wording is fixed and gives no count of how many studies were left out.
     */
    internal val lambda3: @Composable LazyItemScope.() -> Unit = {
        DeskTruncationNote(text = "Some running studies are not shown — the list was truncated by the server.", )
    }

    internal val lambda4: @Composable LazyItemScope.() -> Unit = {
        DeskSectionHeader(title = "Desk", liveDot = null, )
    }
}
