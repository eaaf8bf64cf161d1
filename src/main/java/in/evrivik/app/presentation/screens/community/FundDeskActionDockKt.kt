/*
 * Renders the fund desk's bottom dock, which morphs between a row of desk shortcuts and a message
 * composer. FundDeskActionDock holds the only mode state and decides which of the two to show,
 * animating between them with a horizontal slide. FundDeskCockpitRow draws the shortcut pill and a
 * circular handle that switches the dock to the composer. EvrivikComposer's send and close
 * callbacks switch it back. A pause reason from the caller overrides the stored mode without
 * erasing it, and a draft or pending attachment keeps the composer showing whatever the mode.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.data.models.StockOption

/**
 * Apart from mode, all state comes from the caller: editor state, table and attachment flag. So
 * the draft survives the dock switching back and forth, and hasText is recomputed from them on
 * every recomposition.
 */
@Composable
fun FundDeskActionDock(
    activeTradesCount: Int,
    totalReturnPct: Double,
    isPositivePnl: Boolean,
    onOpenLiveTrades: () -> Unit,
    onOpenPortfolio: () -> Unit,
    onOpenTradeOrder: () -> Unit,
    onOpenWatchlist: () -> Unit = {},
    // True when the current user owns the desk. Switches the cockpit's last
    // icon between Trade Order and Desk Studies; the tap always routes to
    // onOpenTradeOrder.
    isOwner: Boolean = true,
    // Non-null while the current user can't post. Swaps the cockpit's
    // composer handle for a lock labelled with this reason and keeps the
    // morph target on the action row.
    chatPausedReason: String? = null,
    editorState: RichTextEditorState? = null,
    onEditorStateChange: ((RichTextEditorState) -> Unit)? = null,
    activeTable: WysiwygTableData? = null,
    onTableChange: ((WysiwygTableData) -> Unit)? = null,
    onExpandClick: (() -> Unit)? = null,
    onSendMessage: (FormattedMessage) -> Unit,
    onAttachChart: () -> Unit,
    onAttachClick: (() -> Unit)? = null,
    onPollClick: () -> Unit = {},
    onTradeIdeaClick: () -> Unit = {},
    mentionStocks: List<StockOption> = emptyList(),
    hasPendingAttachment: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Remembered per composition, so the mode resets to ACTIONS if the dock leaves the
    // composition. A pause never clears it: with mode COMPOSER and a pause reason set, the dock
    // shows actions, and once the reason goes back to null the composer returns by itself.
    var mode by remember { mutableStateOf(DockMode.ACTIONS) }
    // A draft or a pending attachment keeps the composer on screen.
    val hasText = (editorState?.textFieldValue?.text?.length ?: 0) > 0 || hasPendingAttachment

    // Only the mode, or the pause override, drives the animation; hasText is checked inside the
    // content. So when a draft appears or is cleared while the target stays ACTIONS, cockpit and
    // composer swap in place without the slide. Opening the composer slides the new content in
    // from a third of the width on the right and the old content out a third to the left; at 360
    // px wide both move 120 px. Closing mirrors this. Exits take 200 ms against 260 ms for
    // entries.
    AnimatedContent(
        targetState = if (chatPausedReason != null) DockMode.ACTIONS else mode,
        modifier = modifier,
        transitionSpec = {
            if (targetState == DockMode.COMPOSER) {
                (slideInHorizontally(tween(260)) { it / 3 } + fadeIn(tween(240)))
                    .togetherWith(
                        slideOutHorizontally(tween(200)) { -it / 3 } + fadeOut(tween(180))
                    )
            } else {
                (slideInHorizontally(tween(260)) { -it / 3 } + fadeIn(tween(240)))
                    .togetherWith(
                        slideOutHorizontally(tween(200)) { it / 3 } + fadeOut(tween(180))
                    )
            }
        },
        label = "FundDeskDockMorph"
    ) { currentMode ->
        if (currentMode == DockMode.ACTIONS && !hasText) {
            // The handle's tap only sets mode; the animation and the branch above take care of
            // showing the composer.
            FundDeskCockpitRow(
                activeTradesCount = activeTradesCount,
                totalReturnPct = totalReturnPct,
                isPositivePnl = isPositivePnl,
                isOwner = isOwner,
                chatPausedReason = chatPausedReason,
                onOpenLiveTrades = onOpenLiveTrades,
                onOpenPortfolio = onOpenPortfolio,
                onOpenTradeOrder = onOpenTradeOrder,
                onOpenWatchlist = onOpenWatchlist,
                onOpenComposer = { mode = DockMode.COMPOSER }
            )
        } else {
            // Reached in COMPOSER mode and also in ACTIONS whenever hasText holds. After sending
            // or closing, mode goes back to ACTIONS, but the cockpit returns only if the caller
            // has also emptied the editor text and cleared the pending attachment; otherwise the
            // composer stays.
            EvrivikComposer(
                onSendMessage = {
                    onSendMessage(it)
                    mode = DockMode.ACTIONS
                },
                onAttachChart = onAttachChart,
                mentionStocks = mentionStocks,
                editorState = editorState,
                onEditorStateChange = onEditorStateChange,
                activeTable = activeTable,
                onTableChange = onTableChange,
                onExpandClick = onExpandClick,
                onAttachClick = onAttachClick,
                onPollClick = onPollClick,
                onTradeIdeaClick = onTradeIdeaClick,
                hasPendingAttachment = hasPendingAttachment,
                onClose = { mode = DockMode.ACTIONS }
            )
        }
    }
}

/**
 * Draws a pill of four equal-width shortcut buttons beside a 48 dp circle. The circle is either
 * the composer handle or, when chatPausedReason is set, a lock with no tap action.
 */
@Composable
private fun FundDeskCockpitRow(
    activeTradesCount: Int,
    totalReturnPct: Double,
    isPositivePnl: Boolean,
    isOwner: Boolean,
    chatPausedReason: String?,
    onOpenLiveTrades: () -> Unit,
    onOpenPortfolio: () -> Unit,
    onOpenTradeOrder: () -> Unit,
    onOpenWatchlist: () -> Unit = {},
    onOpenComposer: () -> Unit
) {
    // Used only to tint the live positions icon when there is at least one active trade.
    val accent = Color(0xFF00B386)

    val dockShape = RoundedCornerShape(26.dp)
    // Shared by the pill border, the three dividers and the lock circle's border.
    val hairline = Color(0xFFE2E8F0)

    // With 8 dp spacing, the pill's weight gives it all the width left after the 48 dp circle and
    // the gap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Shadow comes before clip so it is drawn outside the rounded outline rather than cut off.
        // Background and border follow the clip so they match the same 26 dp shape, and the final
        // padding insets the buttons inside it.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(54.dp)
                .shadow(5.dp, dockShape, spotColor = Color(0x180F172A))
                .clip(dockShape)
                .background(Color.White)
                .border(1.dp, hairline, dockShape)
                .padding(horizontal = 4.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Each of the four buttons has weight 1f, so they split the pill's inner width evenly
            // after the 1 dp dividers. Clipping to 20 dp before clickable keeps the ripple inside
            // a rounded area.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(20.dp))
                    .clickable(onClick = onOpenLiveTrades),
                contentAlignment = Alignment.Center
            ) {
                // Tint follows activeTradesCount: any count above zero uses the accent, and zero
                // or a negative count uses the grey.
                Icon(
                    imageVector = Icons.Outlined.Bolt,
                    contentDescription = "Live Positions",
                    modifier = Modifier.size(22.dp),
                    tint = if (activeTradesCount > 0) accent else Color(0xFF64748B)
                )
            }
            // Hairline divider, 18 dp tall and centred by the row's vertical alignment; one sits
            // between each pair of buttons.
            Box(
                Modifier
                    .width(1.dp)
                    .height(18.dp)
                    .background(hairline)
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(20.dp))
                    .clickable(onClick = onOpenPortfolio),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Outlined.AccountBalanceWallet,
                    contentDescription = "Desk Portfolio",
                    modifier = Modifier.size(21.dp),
                    tint = Color(0xFF6366F1)
                )
            }
            Box(
                Modifier
                    .width(1.dp)
                    .height(18.dp)
                    .background(hairline)
            )
            // onOpenWatchlist defaults to a no-op both here and in FundDeskActionDock, so the
            // button still shows and ripples when no watchlist callback is given.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(20.dp))
                    .clickable(onClick = onOpenWatchlist),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Outlined.BookmarkBorder,
                    contentDescription = "Watchlist",
                    modifier = Modifier.size(21.dp),
                    tint = Color(0xFF0284C7)
                )
            }
            Box(
                Modifier
                    .width(1.dp)
                    .height(18.dp)
                    .background(hairline)
            )
            // Owners see Trade Order, everyone else Desk Studies; both open onOpenTradeOrder.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(20.dp))
                    .clickable(onClick = onOpenTradeOrder),
                contentAlignment = Alignment.Center
            ) {
                // Only the icon and its label change with isOwner; the tap target and tint stay
                // the same for both.
                Icon(
                    imageVector = if (isOwner) Icons.Outlined.AddCircleOutline else Icons.Outlined.Lightbulb,
                    contentDescription = if (isOwner) "Trade Order" else "Desk Studies",
                    modifier = Modifier.size(21.dp),
                    tint = Color(0xFF008765)
                )
            }
        }
        // Checked here as well as in FundDeskActionDock, where the same reason already forces the
        // ACTIONS target. So a paused user gets no control on this row that opens the composer.
        if (chatPausedReason != null) {
            // A non-clickable lock in place of the composer handle, labelled with the reason.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFF1F5F9))
                    .border(1.dp, hairline, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The reason text becomes the lock's accessibility label; nothing in this row
                // shows it as visible text.
                Icon(
                    imageVector = Icons.Outlined.Lock,
                    contentDescription = chatPausedReason,
                    modifier = Modifier.size(19.dp),
                    tint = Color(0xFF94A3B8)
                )
            }
        } else {
            // Composer handle: switches the dock to the composer.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .shadow(
                        7.dp,
                        CircleShape,
                        ambientColor = Color(0x2000B386),
                        spotColor = Color(0x4000B386)
                    )
                    .clip(CircleShape)
                    .background(
                        brush = Brush.linearGradient(
                            listOf(Color(0xFF00C98B), Color(0xFF008765))
                        )
                    )
                    .clickable { onOpenComposer() },
                contentAlignment = Alignment.Center
            ) {
                // Shadow is applied before clip, as for the pill, so the tinted glow stays visible
                // around the circle. The gradient uses the default linearGradient span, running
                // diagonally from the top-left to the bottom-right.
                Icon(
                    imageVector = Icons.Outlined.ChatBubbleOutline,
                    contentDescription = "Open Chat Composer",
                    modifier = Modifier.size(21.dp),
                    tint = Color.White
                )
            }
        }
    }
}
