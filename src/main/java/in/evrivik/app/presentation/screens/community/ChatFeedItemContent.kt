/*
 * Renders one row of the community chat feed, either a date separator or a message card chosen by
 * message type. ChatFeedItemContent is built once with the feed lists, the UI state, the reply
 * policy, the view model and navigation lambdas, then invoked per lazy-list index. For a message
 * it first works out whether the message belongs on the right (the current user's side), then
 * whether it ends a run of bubbles, and then routes to the card for its type. Every card's reply,
 * react, thread and long-press actions go back through the view model or two caller-owned
 * MutableState holders.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.data.models.MessageType
import `in`.evrivik.app.domain.fund.DeskChatPolicy
import `in`.evrivik.app.presentation.screens.articleditor.ArticleCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds everything a feed row needs so the lazy list can call one object per index; all values are
 * fixed at construction, so a new chatPolicy or new lists only take effect through a new instance.
 */
internal class ChatFeedItemContent(
    private val items: List<FeedItem>,
    private val displayItems: List<FeedItem>,
    private val state: State<ChatFeedUiState>,
    private val chatPolicy: DeskChatPolicy,
    private val viewModel: ChatFeedViewModel,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val onNavigateStockDetail: (String) -> Unit,
    private val onNavigateToPortfolio: () -> Unit,
    private val onNavigateToIdeaDetail: (String, String) -> Unit,
    private val onNavigateScanner: () -> Unit,
    private val onNavigateHeatmap: (String) -> Unit,
    private val moderationTarget: MutableState<FeedMessage?>,
    private val pendingTrackingStudy: MutableState<FeedMessage?>,
) {

    /**
     * Draws the row for index; scope is accepted but not used in the body, and all decisions read
     * state.value at composition time, so a state change recomposes the row with fresh side and
     * permission checks.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be valid for items, or the list lookup throws; the following item is looked
        // up in displayItems instead, so the two lists are expected to line up by index.
        val item = items[index]
        when (item) {
            is FeedItem.Separator -> DateSeparator(label = item.label)
            is FeedItem.Message -> {
                val msg = item.msg
                // A message is on the right if any single rule matches: the literal author id
                // "me", the name "You", a send still in progress, or a match on the current user's
                // id, name or handle, the last two compared without case. A blank id, name or
                // handle is skipped so it cannot match blank authors. Example: handle "trader"
                // matches an author named "@Trader". An owner also claims messages signed with the
                // expert name.
                val currentMessageRight = msg.authorId == "me" ||
                    msg.authorName.equals("You", ignoreCase = true) ||
                    msg.sendStatus == "SENDING" ||
                    (state.value.currentUserId.isNotBlank() && msg.authorId == state.value.currentUserId) ||
                    (state.value.currentUserName.isNotBlank() && msg.authorName.equals(state.value.currentUserName, ignoreCase = true)) ||
                    (state.value.currentUserHandle.isNotBlank() && (
                        msg.authorName.equals(state.value.currentUserHandle, ignoreCase = true) ||
                        msg.authorName.equals("@${state.value.currentUserHandle}", ignoreCase = true)
                    )) ||
                    (state.value.isOwner && state.value.expertName.isNotBlank() && msg.authorName.equals(state.value.expertName, ignoreCase = true))

                // Thread Grouping Logic
                val nextItem = displayItems.getOrNull(index + 1)

                // A missing next item (end of list) or a separator ends the run; nextItem is only
                // treated as a message in the else branch because the smart cast depends on this
                // check.
                val isLastInThread = if (nextItem !is FeedItem.Message) true
                else {
                    val next = nextItem.msg
                    // Repeats the right-side rules for the next message; a change to one copy must
                    // be made to the other, or the side and grouping decisions will disagree.
                    val nextRight = next.authorId == "me" ||
                        next.authorName.equals("You", ignoreCase = true) ||
                        next.sendStatus == "SENDING" ||
                        (state.value.currentUserId.isNotBlank() && next.authorId == state.value.currentUserId) ||
                        (state.value.currentUserName.isNotBlank() && next.authorName.equals(state.value.currentUserName, ignoreCase = true)) ||
                        (state.value.currentUserHandle.isNotBlank() && (
                            next.authorName.equals(state.value.currentUserHandle, ignoreCase = true) ||
                            next.authorName.equals("@${state.value.currentUserHandle}", ignoreCase = true)
                        )) ||
                        (state.value.isOwner && state.value.expertName.isNotBlank() && next.authorName.equals(state.value.expertName, ignoreCase = true))

                    // The run ends when the side flips, when a left-side message is followed by a
                    // different author (only if this author id is non-blank), or when the next
                    // message is not plain text or is an article. Example: two left TEXT messages
                    // from author "a1" keep the run going; if the second came from "b2" this
                    // message is last.
                    currentMessageRight != nextRight ||
                    (!currentMessageRight && next.authorId != msg.authorId && msg.authorId.isNotBlank()) ||
                    next.type != MessageType.TEXT ||
                    isArticleMessage(next)
                }

                // Replying is gated on the shared desk policy rather than on the message; when
                // sending is off the user sees the policy's reason, or a fixed fallback if reason
                // is null.
                val replyCallback = { replyMessage: FeedMessage ->
                    val reply = chatPolicy
                    if (reply.canSend) {
                        viewModel.setReplyTo(replyMessage)
                    } else {
                        // showSnackbar suspends, so it runs in the caller's coroutine scope
                        // instead of blocking the click handler.
                        coroutineScope.launch {
                            snackbarHostState.showSnackbar(reply.reason ?: "Replies are off for this message.")
                        }
                    }
                }
                // Thread and reaction lambdas are shared by every card below so each card calls
                // the view model the same way.
                val openThreadCallback = { threadMessage: FeedMessage ->
                    viewModel.openThread(threadMessage)
                }
                val reactCallback = { reactMessage: FeedMessage, emoji: String ->
                    viewModel.reactToMessage(reactMessage.id, emoji)
                }
                // Full width with top-start alignment; each card handles its own left or right
                // placement through the isRight or isMine flags.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    when (msg.type) {
                        MessageType.TEXT -> {
                            // Text that counts as an article is drawn as an article card, which
                            // gets no reply or thread action, and the author falls back to "Desk"
                            // when blank.
                            if (isArticleMessage(msg)) {
                                ArticleCard(
                                    markdown = cleanChatText(msg.text),
                                    authorName = msg.authorName.ifBlank { "Desk" },
                                    authorRole = msg.authorRole,
                                    timestamp = formatChatTime(msg.createdAt),
                                    reactions = msg.reactions,
                                    isMine = currentMessageRight,
                                    onLongPress = { moderationTarget.value = msg },
                                    onReact = { emoji -> reactCallback(msg, emoji) }
                                )
                            } else if (msg.authorRole == "EXPERT" && !currentMessageRight) {
                                // Expert posts by someone else get the expert card, titled with
                                // the fund name or "Model Desk" when the fund name is blank; the
                                // user's own expert posts fall through to a normal bubble.
                                ExpertMessageCard(
                                    msg = msg,
                                    expertName = state.value.fundName.ifBlank { "Model Desk" },
                                    onReply = { replyCallback(msg) },
                                    onReact = { emoji -> reactCallback(msg, emoji) },
                                    onOpenThread = { openThreadCallback(msg) },
                                    onLongPress = { moderationTarget.value = msg }
                                )
                            } else {
                                // Only this text path passes onRetry, so a failed plain text send
                                // can be retried by id.
                                TextMessageBubble(
                                    msg = msg,
                                    isRight = currentMessageRight,
                                    isFirstInThread = isLastInThread,
                                    isLastInThread = isLastInThread,
                                    onReply = { replyCallback(msg) },
                                    onReact = { emoji -> reactCallback(msg, emoji) },
                                    onRetry = { viewModel.retrySend(msg.id) },
                                    onOpenThread = { openThreadCallback(msg) },
                                    onLongPress = { moderationTarget.value = msg }
                                )
                            }
                        }
                        MessageType.IDEA -> {
                            // Managing an idea is wider than being its author: owners and anyone
                            // matched as the current user qualify, while highlighting follows only
                            // the right-side check.
                            val canManageIdea = state.value.isOwner || currentMessageRight ||
                                (state.value.currentUserId.isNotBlank() && msg.authorId == state.value.currentUserId)

                            // Mirror status is checked against both the linked idea id and the
                            // message id. Details open with the linked idea id, or the message id
                            // when none is linked. The mirror click is handed to
                            // SelectPendingTrackingStudy with the caller's pendingTrackingStudy
                            // holder.
                            CompactStudyFeedCard(
                                message = msg,
                                isMine = canManageIdea,
                                isHighlighted = currentMessageRight,
                                isMirroring = state.value.mirroringIdeaIds.contains(msg.linkedIdeaId) ||
                                    state.value.mirroringIdeaIds.contains(msg.id),
                                isMirrored = state.value.mirroredIdeaIds.contains(msg.linkedIdeaId) ||
                                    state.value.mirroredIdeaIds.contains(msg.id),
                                onMirrorClick = SelectPendingTrackingStudy(msg, pendingTrackingStudy),
                                onCloseClick = CloseLinkedIdeaAction(msg, viewModel),
                                onReply = { replyCallback(msg) },
                                onReact = { emoji -> reactCallback(msg, emoji) },
                                onOpenThread = { openThreadCallback(msg) },
                                onOpenDetails = { onNavigateToIdeaDetail(msg.linkedIdeaId ?: msg.id, msg.id) },
                                onLongClick = { moderationTarget.value = msg },
                                timestamp = formatChatTime(msg.createdAt),
                            )
                        }
                        MessageType.IMAGE -> {
                            // Image messages can also be articles and then get the same article
                            // card as text; otherwise only an image card is shown, with no reply,
                            // react or long-press action.
                            if (isArticleMessage(msg)) {
                                ArticleCard(
                                    markdown = cleanChatText(msg.text),
                                    authorName = msg.authorName.ifBlank { "Desk" },
                                    authorRole = msg.authorRole,
                                    timestamp = formatChatTime(msg.createdAt),
                                    reactions = msg.reactions,
                                    isMine = currentMessageRight,
                                    onLongPress = { moderationTarget.value = msg },
                                    onReact = { emoji -> reactCallback(msg, emoji) }
                                )
                            } else {
                                ImageAttachmentCard(msg = msg, isRight = currentMessageRight)
                            }
                        }
                        // The vote total is the sum of all option votes, so an empty option list
                        // gives 0; a missing question shows "Poll".
                        MessageType.POLL -> PollMessageCard(
                            msg.pollQuestion ?: "Poll",
                            msg.pollOptions,
                            msg.pollOptions.sumOf { option -> option.votes },
                            msg.pollEndsAt,
                            onVote = { option -> viewModel.vote(msg.id, option) },
                            isRight = currentMessageRight,
                            authorName = msg.authorName,
                            authorAvatarUrl = msg.authorAvatarUrl,
                            authorRole = msg.authorRole,
                            reactions = msg.reactions,
                            onReact = { emoji -> reactCallback(msg, emoji) },
                            onReply = { replyCallback(msg) },
                            repliesCount = msg.repliesCount,
                            onOpenThread = { openThreadCallback(msg) },
                            onLongPress = { moderationTarget.value = msg },
                            messageId = msg.id,
                            createdAt = msg.createdAt
                        )
                        // These market cards take positional arguments whose order must match each
                        // card's signature; only news and discussion offer reply, and only
                        // discussion offers a thread.
                        MessageType.NEWS -> NewsMessageCard(msg, currentMessageRight, { replyCallback(msg) }, { emoji -> reactCallback(msg, emoji) }, { moderationTarget.value = msg })
                        MessageType.DISCUSSION -> DiscussionMessageCard(msg, currentMessageRight, { replyCallback(msg) }, { emoji -> reactCallback(msg, emoji) }, { openThreadCallback(msg) }, { moderationTarget.value = msg })
                        MessageType.MARKET_MOVERS -> MarketMoversMessageCard(msg, currentMessageRight, { emoji -> reactCallback(msg, emoji) }, { moderationTarget.value = msg }, onNavigateStockDetail)
                        MessageType.FII_DII -> FiiDiiMessageCard(msg, currentMessageRight, { emoji -> reactCallback(msg, emoji) }, { moderationTarget.value = msg })
                        MessageType.SCREENER_RESULTS -> ScreenerResultsMessageCard(msg, currentMessageRight, { emoji -> reactCallback(msg, emoji) }, { moderationTarget.value = msg }, onNavigateScanner)
                        MessageType.SECTOR_HEATMAP -> SectorHeatmapMessageCard(msg, currentMessageRight, { emoji -> reactCallback(msg, emoji) }, { moderationTarget.value = msg }, onNavigateStockDetail, onNavigateHeatmap)
                        // All five alert types share one branch; cardData kind decides the layout.
                        MessageType.TARGET_HIT_ALERT, MessageType.SL_HIT_ALERT,
                        MessageType.CLOSED_ALERT, MessageType.ACTIVATED_ALERT,
                        MessageType.NEAR_SL_ALERT -> {
                            val cd = msg.cardData
                            // A null cardData gives a null kind, which is not "TRADE_RESULT", so
                            // it falls to the lifecycle card.
                            if (cd?.kind == "TRADE_RESULT") {
                                TradeResultMessageCard(
                                    msg = msg,
                                    isRight = currentMessageRight,
                                    onReact = { emoji -> reactCallback(msg, emoji) },
                                    onLongPress = { moderationTarget.value = msg },
                                    navigateStockDetail = onNavigateStockDetail,
                                    navigatePortfolio = onNavigateToPortfolio
                                )
                            } else {
                                // The idea-detail navigation lambda is passed through whole, so
                                // the card supplies both ids itself.
                                StudyLifecycleAlertCard(
                                    msg = msg,
                                    isRight = currentMessageRight,
                                    onOpenStudy = onNavigateToIdeaDetail,
                                    onReact = { emoji -> reactCallback(msg, emoji) },
                                    onOpenThread = { openThreadCallback(msg) },
                                    onLongPress = { moderationTarget.value = msg }
                                )
                            }
                        }
                        // Instant alerts offer react, thread and long press but no reply.
                        MessageType.INSTANT_ALERT -> SentinelAlertCard(
                            msg = msg,
                            isRight = currentMessageRight,
                            onReact = { emoji -> reactCallback(msg, emoji) },
                            onOpenThread = { openThreadCallback(msg) },
                            onLongPress = { moderationTarget.value = msg }
                        )
                        else -> TextMessageBubble(
                            msg = msg,
                            isRight = currentMessageRight,
                            isFirstInThread = isLastInThread,
                            isLastInThread = isLastInThread,
                            onReply = { replyCallback(msg) },
                            onReact = { emoji -> reactCallback(msg, emoji) },
                            onOpenThread = { openThreadCallback(msg) },
                            onLongPress = { moderationTarget.value = msg }
                        )
                    }
                }
            }
        }
    }
}
