/*
 * Keeps two fixed composables as object properties, each created once with the object: a muted
 * watchlist footnote item and a short label.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted

internal object ComposableSingletonsFundWatchlistScreen {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.material3.Text(text = "Prices are polled every 10 seconds. An instrument the feed does not carry shows a dash, never a zero.", color = textMuted, style = androidx.compose.ui.text.TextStyle(fontSize = 9.5.sp, fontFamily = plusJakartaSans, lineHeight = 13.sp), )
    }

    /**
     * Unlike lambda1, this takes no LazyItemScope receiver, so it can fill any composable slot.
     * Its 11sp size is passed directly instead of through a TextStyle.
     */
    internal val lambda2: @Composable () -> Unit = {
        androidx.compose.material3.Text(text = "Symbol", fontSize = androidx.compose.ui.unit.TextUnit(11f, androidx.compose.ui.unit.TextUnitType.Sp), fontFamily = plusJakartaSans, )
    }
}
