/*
 * Provides a lazy list item that only inserts vertical space between sections.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Same 16dp gap as spacerItem in the charter screen singletons.
 */
internal val PaperTraderSectionSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(16.dp))
}
