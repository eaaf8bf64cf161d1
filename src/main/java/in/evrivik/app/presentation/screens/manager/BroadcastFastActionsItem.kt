/*
 * Draws a scrollable row of four preset chips for the broadcast screen. Each chip sends its fixed
 * message text through the caller's onFastAction, and the class keeps no state of its own. BUY and
 * SELL use coloured surfaces; the other two use the neutral surface.
 */
package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.GreenSurface
import `in`.evrivik.app.presentation.theme.TextPrimary

/** Fast action chips; each one publishes its preset message through [onFastAction]. */
internal class BroadcastFastActionsItem(
    val onFastAction: (String) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Top alignment keeps the chips' top edges level when their heights differ.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScrollable(),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.Top
        ) {
            // remember keyed on onFastAction keeps each chip's click lambda identical across
            // recompositions, letting chips skip. Passing a new onFastAction rebuilds all four
            // lambdas.
            FastActionChip("\uD83D\uDFE2 BUY", GreenSurface, GreenBull, remember(onFastAction) {
                { onFastAction("\uD83D\uDFE2 Fresh BUY signal loading \u2014 watch for the entry card. Manage risk per position sizing rules.") }
            })
            // The SELL colours are literal values rather than theme tokens.
            FastActionChip("\uD83D\uDD34 SELL", Color(0xFFFEF2F2), Color(0xFFEF4444), remember(onFastAction) {
                { onFastAction("\uD83D\uDD34 Fresh SELL signal loading \u2014 watch for the entry card. Manage risk per position sizing rules.") }
            })
            // Each message is published exactly as written here, so editing a string changes what
            // the callback sends.
            FastActionChip("\uD83D\uDEE1 Trail SL", BgSurface, TextPrimary, remember(onFastAction) {
                { onFastAction("\uD83D\uDEE1 Trailing all stop-losses to cost \u2014 the paper book is now at breakeven.") }
            })
            // Book 50% shares the neutral surface and primary text colour with Trail SL.
            FastActionChip("\uD83D\uDCB0 Book 50%", BgSurface, TextPrimary, remember(onFastAction) {
                { onFastAction("\uD83D\uDCB0 Booking 50% quantity at CMP \u2014 locking profits, letting the runner ride.") }
            })
        }
    }
}
