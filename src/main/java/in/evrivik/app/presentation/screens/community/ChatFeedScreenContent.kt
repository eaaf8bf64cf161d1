/*
 * Renders the bottom composer area of a fund desk chat. From top to bottom it shows an optional
 * reply banner, a preview of an attached chart image, notices from the chat policy, and then the
 * action dock with the rich text editor. The class receives state holders and callbacks owned by
 * the caller. Invoking it reads their current values. User actions either set sheet flags,
 * navigate away, or send a message through the view model. Sending builds one message string from
 * the editor's title and markdown. It then either launches a chart upload with that text or sends
 * plain text, and afterwards resets the editor and table holders.
 */
package `in`.evrivik.app.presentation.screens.community

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import `in`.evrivik.app.data.models.StockOption
import `in`.evrivik.app.domain.fund.DeskChatPolicy
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textSub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stores no state of its own. Every MutableState here is shared with the caller, so a write made
 * in this UI (for example setting a sheet flag or clearing the chart) is what the caller observes
 * to show that sheet or drop the preview.
 */
internal class ChatFeedScreenContent(
    private val chatPolicy: DeskChatPolicy,
    private val state: State<ChatFeedViewModel.UiState>,
    private val onNavigateToFundInfo: (String, String, Boolean, Int) -> Unit,
    private val fundId: String,
    private val launchImagePicker: () -> Unit,
    private val onNavigateToPostIdea: (String) -> Unit,
    private val viewModel: ChatFeedViewModel,
    private val selectedChart: MutableState<Uri?>,
    private val composerEditorState: MutableState<RichTextEditorState>,
    private val activeTable: MutableState<WysiwygTableData?>,
    private val mentionStocks: State<List<StockOption>>,
    private val showActiveTradesSheet: MutableState<Boolean>,
    private val showPortfolioSheet: MutableState<Boolean>,
    private val showTradeOrderSheet: MutableState<Boolean>,
    private val showWatchlistSheet: MutableState<Boolean>,
    private val isArticleExpanded: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val showAttachmentSheet: MutableState<Boolean>,
    private val showPollComposerSheet: MutableState<Boolean>,
) {
    /**
     * Declared as the invoke operator so an instance can be called like a composable function.
     * Reading the holders' `.value` inside it lets recomposition track them, so a change to any of
     * them redraws this block.
     */
    @Composable
    operator fun invoke() {
        // safeDrawing includes the IME and navigation bar insets, and only its bottom side is
        // applied here. That keeps the composer above the keyboard without adding padding at the
        // top.
        Column(
            modifier = Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)).padding(start = 8.dp, end = 8.dp, top = 2.dp, bottom = 6.dp),
        ) {
            // The banner exists only while the view model has a reply target. Clearing that target
            // removes the banner on the next recomposition.
            state.value.replyToMessage?.let { replyTarget ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp).clip(shape = RoundedCornerShape(10.dp)).background(color = bgSurface).border(width = 1.dp, color = strokeSoft, shape = RoundedCornerShape(10.dp)).padding(start = 12.dp, end = 12.dp, top = 6.dp, bottom = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A thin blue accent bar on the left edge marks the banner as a quote.
                    Box(
                        modifier = Modifier.width(width = 3.dp).height(height = 24.dp).clip(shape = RoundedCornerShape(2.dp)).background(color = bluePrimary),
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Weight 1f gives the two text lines all the width left over, which pushes the
                    // close button to the end of the row.
                    Column(modifier = Modifier.weight(weight = 1f)) {
                        Text(
                            text = "Replying to @" + replyTarget.authorName,
                            color = bluePrimary,
                            style = evriVikTypography.labelSmall,
                        )
                        // A reply target with null text is labelled "Attachment". maxLines = 1
                        // keeps the banner one line tall however long the quoted message is.
                        Text(
                            text = replyTarget.text ?: "Attachment",
                            color = textSub,
                            style = evriVikTypography.bodySmall,
                            maxLines = 1,
                        )
                    }
                    // Cancelling goes through the view model rather than local state, so the reply
                    // target is cleared where the send logic can also see it.
                    IconButton(
                        onClick = {
                            viewModel.setReplyTo(null)
                        },
                        modifier = Modifier.size(size = 24.dp),
                        content = {
                            Icon(
                                imageVector = Icons.Outlined.Close,
                                contentDescription = "Cancel reply",
                            )
                        },
                    )
                }
            }
            // Reading the chart URI once into a local makes the preview below and the
            // hasPendingAttachment flag passed to the dock agree within this composition.
            val chartUri = selectedChart.value
            chartUri?.let { uri ->
                Row(
                    modifier = Modifier.padding(bottom = 6.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // The outer Box layers the remove button over the thumbnail so it can sit in
                    // the thumbnail's top-end corner.
                    Box {
                        Box(
                            modifier = Modifier.size(size = 64.dp).clip(shape = RoundedCornerShape(10.dp)).border(width = 1.dp, color = strokeSoft, shape = RoundedCornerShape(10.dp)),
                        ) {
                            // Crop scales the image to fill the 64dp rounded square, cutting off
                            // whatever does not fit.
                            AsyncImage(
                                model = uri,
                                contentDescription = "Attached chart",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                        }
                        // Removing the chart only clears the shared holder. The preview and the
                        // dock's pending-attachment flag then disappear on the next recomposition.
                        Box(
                            modifier = Modifier.align(alignment = Alignment.TopEnd).padding(all = 2.dp).size(size = 18.dp).clip(shape = CircleShape).background(color = Color(0xCC1C1917)).clickable(
                                onClick = {
                                    selectedChart.value = null
                                },
                            ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Close,
                                contentDescription = "Remove chart",
                                modifier = Modifier.size(size = 12.dp),
                                tint = Color.White,
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // The upload label sits inside the chart preview, so it only shows while a
                    // chart is still selected. If isUploadingImage is true after the chart has
                    // been cleared, no label appears.
                    if (state.value.isUploadingImage) {
                        Row(
                            modifier = Modifier.padding(bottom = 22.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = "Uploading…",
                                color = textSub,
                                style = evriVikTypography.labelSmall.copy(fontSize = 11.sp),
                            )
                        }
                    }
                }
            }
            // The lock notice shows whenever the policy gives a reason. The same reason is also
            // passed to the dock as chatPausedReason.
            chatPolicy.reason?.let { message ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp).clip(shape = RoundedCornerShape(10.dp)).background(color = bgSurface).border(width = 1.dp, color = strokeSoft, shape = RoundedCornerShape(10.dp)).padding(start = 12.dp, end = 12.dp, top = 7.dp, bottom = 7.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Lock,
                        contentDescription = null,
                        modifier = Modifier.size(size = 14.dp),
                        tint = textMuted,
                    )
                    Spacer(modifier = Modifier.width(7.dp))
                    Text(
                        text = message,
                        color = textSub,
                        style = evriVikTypography.bodySmall.copy(fontSize = 11.5.sp),
                    )
                }
            }
            // This check is independent of the reason above, so a private desk chat that is also
            // paused shows both notices, one above the other.
            if (chatPolicy.isPrivateToManager) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp).clip(shape = RoundedCornerShape(10.dp)).background(color = bluePrimary.copy(alpha = 0.07f)).border(width = 1.dp, color = bluePrimary.copy(alpha = 0.25f), shape = RoundedCornerShape(10.dp)).padding(start = 12.dp, end = 12.dp, top = 7.dp, bottom = 7.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Lock,
                        contentDescription = null,
                        modifier = Modifier.size(size = 14.dp),
                        tint = bluePrimary,
                    )
                    Spacer(modifier = Modifier.width(7.dp))
                    Text(
                        text = "Private — only you and the desk manager can see this",
                        color = textSub,
                        style = evriVikTypography.bodySmall.copy(fontSize = 11.5.sp),
                    )
                }
            }
            // The dock gets plain values plus callbacks. Most callbacks are wrapped in remember so
            // the same lambda instance is reused across recompositions instead of a new one being
            // handed down each time.
            FundDeskActionDock(
                // Falls back to the number of open positions when no active trade count is reported
                activeTradesCount = state.value.activeTrades.takeIf { it > 0 } ?: state.value.activePositions.size,
                totalReturnPct = state.value.totalReturnPct,
                isPositivePnl = state.value.isPositivePnl,
                onOpenLiveTrades = remember {
                    {
                        // Only sets the flag. Whatever shows the live trades sheet reacts to the
                        // shared holder.
                        showActiveTradesSheet.value = true
                    }
                },
                onOpenPortfolio = remember {
                    {
                        showPortfolioSheet.value = true
                    }
                },
                onOpenTradeOrder = remember(state, onNavigateToFundInfo, fundId) {
                    {
                        // The owner check reads state.value at click time, so it reflects the
                        // latest state. An owner opens the trade order sheet in place. Anyone else
                        // is sent to the fund info screen with the fund id, the fund name, the
                        // owner flag (always false on this branch) and 1.
                        if (state.value.isOwner) {
                            showTradeOrderSheet.value = true
                        } else {
                            onNavigateToFundInfo(
                                fundId,
                                state.value.fundName,
                                state.value.isOwner,
                                1,
                            )
                        }
                    }
                },
                onOpenWatchlist = remember {
                    {
                        showWatchlistSheet.value = true
                    }
                },
                isOwner = state.value.isOwner,
                chatPausedReason = chatPolicy.reason,
                editorState = composerEditorState.value,
                onEditorStateChange = remember {
                    {
                        // The editor is controlled from outside: each edit is written back to the
                        // holder, and the next recomposition passes that value in again as
                        // editorState.
                        it: RichTextEditorState ->
                        composerEditorState.value = it
                    }
                },
                activeTable = activeTable.value,
                onTableChange = remember {
                    {
                        // Works the same way as the editor. A null value clears the active table.
                        data: WysiwygTableData? ->
                        activeTable.value = data
                    }
                },
                onExpandClick = remember {
                    {
                        // Sets the flag that the caller uses for the expanded article view.
                        isArticleExpanded.value = true
                    }
                },
                onSendMessage = {
                    formatted ->
                    val composedMessage = buildString {
                        // The markdown is trimmed, but the title is only tested for blankness and
                        // added as written. For example, title "Weekly view" with markdown "  Buy
                        // dips \n" gives "# Weekly view\n\nBuy dips". A blank title gives just
                        // "Buy dips".
                        val markdown = formatted.markdown.trim()
                        val title = formatted.title.takeIf { it.isNotBlank() }
                        if (title != null) {
                            append("# ")
                            append(title)
                            append("\n\n")
                        }
                        append(markdown)
                    }
                    val queuedChart = selectedChart.value
                    selectedChart.value = null
                    if (queuedChart != null) {
                        // The chart is read and cleared from the holder before the coroutine
                        // starts, so a second tap on send cannot queue the same image again. With
                        // a chart attached, the send goes ahead even when the composed text is
                        // empty.
                        scope.launch {
                            sendChatImage(
                                context = context,
                                uri = queuedChart,
                                text = composedMessage,
                                chatFeedViewModel = viewModel,
                            )
                        }
                    } else if (composedMessage.isNotBlank()) {
                        // Text alone is sent only when it is non-blank. In every case, including a
                        // blank message with no chart that sends nothing, the editor then resets
                        // to an empty state with its toolbar hidden and the active table is
                        // cleared.
                        viewModel.sendMessage(text = composedMessage)
                    }
                    composerEditorState.value = RichTextEditorState(textFieldValue = TextFieldValue(text = ""), activeFormats = emptySet(), isToolbarVisible = false, titleText = "")
                    activeTable.value = null
                },
                onAttachChart = launchImagePicker,
                onAttachClick = remember {
                    {
                        // Only raises the flag for the attachment sheet. The chart itself comes
                        // from the image picker callback passed as onAttachChart.
                        showAttachmentSheet.value = true
                    }
                },
                onPollClick = remember {
                    {
                        // Only sets the flag for the poll composer sheet.
                        showPollComposerSheet.value = true
                    }
                },
                onTradeIdeaClick = remember(onNavigateToPostIdea, fundId) {
                    {
                        // Keyed on the callback and fundId, so a new fund id or navigation
                        // callback yields a fresh lambda instead of a cached one that captured the
                        // old values.
                        onNavigateToPostIdea(fundId)
                    }
                },
                mentionStocks = mentionStocks.value,
                hasPendingAttachment = chartUri != null,
            )
        }
    }
}
