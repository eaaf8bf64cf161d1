/*
 * Holds one shared composable list item that shows an empty-state message when no index movers are
 * available.
 */
package `in`.evrivik.app.presentation.screens.heatmap

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$SectorHeatmapScreenKt` {

    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        EmptyBlock("No index movers are available right now.")
    }
}
