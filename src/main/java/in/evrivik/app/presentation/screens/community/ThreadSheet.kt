/*
 * Renders the contents of a thread bottom sheet: a header, the pinned parent message, a replies
 * area and a reply composer, stacked in a column capped at the sheet's maximum height. All data
 * and flags come from the caller, and every action goes back out through callbacks, so the caller
 * owns the replies, the loading and sending flags and the composer text. The composable itself
 * keeps only the list scroll state and two interaction sources. The parent message and each reply
 * are drawn through the same author row, so names, avatars and timestamps look the same
 * everywhere.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.presentation.components.AvatarRole
import `in`.evrivik.app.presentation.components.AvatarSize
import `in`.evrivik.app.presentation.components.AvatarWithRing
import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.components.rememberSheetMaxHeight
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

// ─────────────────────────────────────────────────────────────────────────────
//  Thread bottom sheet
//
//  Displays the parent message at the top, all threaded replies below, and a
//  compact input row for posting a reply.
// ─────────────────────────────────────────────────────────────────────────────

@Suppress("LongParameterList")
@Composable
fun ThreadBottomSheetContent(
    parent: FeedMessage,
    replies: List<FeedMessage>,
    isLoading: Boolean,
    isSending: Boolean,
    hasMore: Boolean,
    emptyText: String?,
    composerText: String,
    onComposerChange: (String) -> Unit,
    onSend: () -> Unit,
    onLoadMore: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Created above the when-branches so the auto-scroll effect can drive it whether or not the
    // LazyColumn is currently composed.
    val listState = rememberLazyListState()
    // Shared by the send button's press scale and click handling.
    val sendInteraction = remember { MutableInteractionSource() }
    // Remembered so the load-more button keeps one interaction source across recompositions
    // instead of getting a new one each time.
    val loadMoreInteraction = remember { MutableInteractionSource() }

    // Auto-scroll to newest reply.
    LaunchedEffect(replies.size) {
        // The effect is keyed on the count, so any change in the number of replies restarts it and
        // scrolls to the last one. The guard matters because lastIndex is -1 for an empty list.
        if (replies.isNotEmpty()) listState.animateScrollToItem(replies.lastIndex)
    }

    // Clamp height to the sheet's maximum.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = rememberSheetMaxHeight()),
    ) {
        // Header: title, reply count and close button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 2.dp, end = 6.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "Thread",
                color = textPrimary,
                style = evriVikTypography.titleSmall.copy(
                    fontSize = 15.sp, fontWeight = FontWeight.W800, fontFamily = syne,
                ),
            )
            // The badge counts only the replies passed in, not a server total, and is hidden while
            // the list is empty rather than showing 0.
            if (replies.isNotEmpty()) {
                Spacer(Modifier.width(6.dp))
                Text(
                    replies.size.toString(), color = textMuted,
                    style = evriVikTypography.labelSmall.copy(
                        fontSize = 10.sp, fontWeight = FontWeight.W700,
                    ),
                )
            }
            // The weighted spacer takes all the leftover width, pushing the close button to the
            // end of the row.
            Spacer(Modifier.weight(1f))
            IconButton(onClick = onDismiss, modifier = Modifier.size(28.dp)) {
                Icon(Icons.Outlined.Close, contentDescription = "Close", modifier = Modifier.size(16.dp), tint = textMuted)
            }
        }
        HorizontalDivider(thickness = 0.6.dp, color = strokeSoft)

        // Pinned parent message
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
        ) {
            // The parent message reuses the reply author row, so a blank author name becomes
            // "Desk" here too.
            ThreadAuthorRow(
                authorName = parent.authorName,
                authorAvatarUrl = parent.authorAvatarUrl,
                authorRole = parent.authorRole,
                timestamp = formatChatTime(parent.createdAt),
            )
            Spacer(Modifier.height(6.dp))
            // If the cleaned text is blank, for example a message that only carries a file, the
            // placeholder "Attachment" is shown. Unlike replies, the parent body is not indented.
            Text(
                cleanChatText(parent.text).ifBlank { "Attachment" },
                color = textPrimary,
                style = evriVikTypography.bodySmall.copy(fontSize = 12.5.sp),
            )
        }
        HorizontalDivider(thickness = 0.6.dp, color = strokeSoft)

        // Replies list ─────────────────────────────────────────────────────
        // Height capped; content beyond the cap scrolls internally.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 120.dp, max = 380.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Branch order matters. The spinner appears only when loading with nothing to show
            // yet. Once replies exist, the list stays visible during later loads and only the
            // load-more button is disabled. For example, isLoading=true with 3 replies takes the
            // else branch.
            when {
                isLoading && replies.isEmpty() -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 28.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = bluePrimary,
                            strokeWidth = 2.dp,
                        )
                    }
                }
                // Reached when not loading and the list is empty. A null emptyText falls back to
                // the default prompt, while a non-null caller message, such as an error, is shown
                // as given.
                replies.isEmpty() -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 28.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            emptyText ?: "No replies yet. Start the thread.",
                            color = textMuted,
                            style = evriVikTypography.bodySmall.copy(fontSize = 11.5.sp),
                        )
                    }
                }
                else -> {
                    // Reuses the hoisted listState, so the scroll position persists across
                    // recompositions and the auto-scroll effect has a list to move.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        state = listState,
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Items are keyed by message id, so ids must be unique within the list,
                        // because Compose lazy lists reject duplicate keys. The keys let rows keep
                        // their state when items are added.
                        items(
                            replies,
                            key = { it.id },
                        ) { reply ->
                            ThreadReplyRow(reply)
                        }
                        // The load-more row is the last item, after every reply, and it exists
                        // only in this branch. It can therefore never appear while the list is
                        // empty.
                        if (hasMore) {
                            item {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 4.dp),
                                    horizontalArrangement = Arrangement.Center,
                                ) {
                                    // Disabled while isLoading, so repeated taps cannot fire
                                    // onLoadMore again before the current load finishes.
                                    TextButton(
                                        onClick = onLoadMore,
                                        enabled = !isLoading,
                                        interactionSource = loadMoreInteraction,
                                    ) {
                                        Text("Load more", color = textPrimary)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        HorizontalDivider(thickness = 0.6.dp, color = strokeSoft)

        // Composer ─────────────────────────────────────────────────────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Composer input with a hairline border.
            Box(
                Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(bgSubtle)
                    .border(1.dp, strokeSoft, RoundedCornerShape(10.dp))
                    .padding(horizontal = 12.dp, vertical = 9.dp),
            ) {
                // The placeholder is drawn first, so the text field paints over it inside the same
                // Box. It disappears as soon as the text is non-empty, even if it is only
                // whitespace.
                if (composerText.isEmpty()) {
                    Text(
                        "Reply to this thread…",
                        color = textMuted,
                        style = evriVikTypography.bodySmall.copy(fontSize = 12.sp),
                    )
                }
                // The field keeps no text state of its own. Typed characters appear only if the
                // caller feeds the onComposerChange value back in as composerText.
                BasicTextField(
                    value = composerText,
                    onValueChange = onComposerChange,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = evriVikTypography.bodySmall.copy(
                        color = textPrimary,
                        fontSize = 12.sp,
                    ),
                    cursorBrush = SolidColor(bluePrimary),
                )
            }
            Spacer(Modifier.width(8.dp))
            // Whitespace-only text cannot be sent. For example, "  " gives isNotBlank false, so
            // the button is disabled and greyed. Sending is also blocked while a send is already
            // in progress.
            val canSend = composerText.isNotBlank() && !isSending
            // The click uses indication = null, so the only press feedback is the scale. The same
            // interaction source feeds both pressScale and clickable, which keeps the visual and
            // the click in sync.
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (canSend) bluePrimary else bgSubtle)
                    // Slight scale-down while pressed.
                    .pressScale(sendInteraction, pressedScale = 0.96f)
                    .clickable(interactionSource = sendInteraction, 
                        indication = null,
                        enabled = canSend,
                        onClick = onSend,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // While sending, the spinner replaces the icon. canSend is false at that point, so
                // the button is disabled as well.
                if (isSending) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(14.dp),
                        color = textMuted,
                        strokeWidth = 2.dp,
                    )
                } else {
                    // The icon tint follows canSend, giving a light icon on the blue background
                    // when enabled and a muted icon on the subtle background otherwise.
                    Icon(
                        Icons.AutoMirrored.Outlined.Send,
                        contentDescription = "Send reply",
                        modifier = Modifier.size(16.dp),
                        tint = if (canSend) bgSurface else textMuted,
                    )
                }
            }
        }
    }
}

/**
 * Lays out the avatar next to a column holding the name and an optional timestamp. The parent
 * message and every reply use it.
 */
@Composable
private fun ThreadAuthorRow(
    authorName: String,
    authorAvatarUrl: String?,
    authorRole: String,
    timestamp: String,
) {
    // The fallback name is used for both the avatar and the label, so a blank author still gets a
    // visible name.
    val safeName = authorName.ifBlank { "Desk" }
    Row(verticalAlignment = Alignment.CenterVertically) {
        AvatarWithRing(
            imageUrl = authorAvatarUrl,
            name = safeName,
            role = AvatarRole.fromString(authorRole),
            size = AvatarSize.MICRO,
        )
        Spacer(Modifier.width(8.dp))
        Column {
            Text(
                safeName,
                color = textPrimary,
                style = evriVikTypography.labelMedium.copy(
                    fontSize = 11.5.sp, fontWeight = FontWeight.W700,
                ),
            )
            // A blank formatted time hides the second line completely, leaving only the name next
            // to the avatar.
            if (timestamp.isNotBlank()) {
                Text(
                    timestamp,
                    color = textSub,
                    style = evriVikTypography.labelSmall.copy(fontSize = 9.5.sp),
                )
            }
        }
    }
}

/**
 * Draws one reply as the shared author row followed by the message body.
 */
@Composable
internal fun ThreadReplyRow(message: FeedMessage) {
    Column(modifier = Modifier.fillMaxWidth()) {
        ThreadAuthorRow(
            authorName = message.authorName,
            authorAvatarUrl = message.authorAvatarUrl,
            authorRole = message.authorRole,
            timestamp = formatChatTime(message.createdAt),
        )
        Spacer(Modifier.height(4.dp))
        // The start padding indents the body relative to the author row. As with the parent
        // message, a blank cleaned text is shown as "Attachment".
        Text(
            cleanChatText(message.text).ifBlank { "Attachment" },
            color = textPrimary,
            style = evriVikTypography.bodySmall.copy(fontSize = 12.5.sp),
            modifier = Modifier.padding(start = 32.dp),
        )
    }
}
