/*
 * Draws one poll message in a chat feed: a sender header, the question, the options, a footer with
 * turnout, deadline and voting status, and a reaction bar. `view.showResults` picks the mode:
 * selectable radio rows for voting, or labelled percentage bars for results. The caller owns the
 * `MutableState` values and shares them with this code. A row tap writes `selectedOption`, and the
 * submit button reads it. The button sets `dispatching` and refreshes `nowMillis`, while
 * `revealResults` only gates the result bar animation. A vote passes the selected index to
 * `onVote` only after a fresh deadline check succeeds.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.MessageReaction
import `in`.evrivik.app.data.models.PollOption
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textSub
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.bluePrimary

/**
 * `selectedOption`, `dispatching` and `nowMillis` are written here. `revealResults` is only read.
 * `dispatching` is set to true before `onVote` runs, and nothing in this function sets it back to
 * false.
 */
@Composable
internal fun PollMessageCardContent(
    authorName: String?,
    authorAvatarUrl: String?,
    authorRole: String?,
    isCurrentUser: Boolean,
    question: String?,
    view: PollPresentation,
    reactions: List<MessageReaction>,
    onReact: (type: String) -> Unit,
    onReply: (() -> Unit)?,
    repliesCount: Int,
    onOpenThread: (() -> Unit)?,
    selectedOption: MutableState<Int>,
    reducedMotion: Boolean,
    dispatching: MutableState<Boolean>,
    revealResults: MutableState<Boolean>,
    deadline: PollDeadline,
    options: List<PollOption>,
    nowMillis: MutableState<Long>,
    pollEndsAt: String?,
    onVote: (Int) -> Unit,
    createdAt: String?,
) {
    Column(modifier = Modifier.padding(10.dp)) {
        // Null author fields become empty strings through `orEmpty`, so the header always gets
        // non-null text.
        ChatCardSenderHeader(
            senderName = authorName.orEmpty(),
            senderAvatarUrl = authorAvatarUrl,
            senderRoleLabel = authorRole.orEmpty(),
            isCurrentUser = isCurrentUser,
        )
        HorizontalDivider(
            modifier = Modifier.padding(top = 7.dp),
            thickness = 0.5.dp,
            color = strokeSoft.copy(alpha = 0.6f),
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Poll",
                modifier = Modifier.weight(1f),
                color = textSub,
                fontFamily = PlusJakartaSans,
                fontSize = 8.sp,
            )
            Icon(
                imageVector = Icons.Outlined.BarChart,
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                tint = bluePrimary,
            )
        }
        // A null or blank question, after `cleanChatText`, shows the fallback text instead of an
        // empty line.
        Text(
            text = cleanChatText(question).ifBlank { "Question unavailable" },
            modifier = Modifier.padding(top = 5.dp),
            color = textPrimary,
            fontFamily = PlusJakartaSans,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 18.sp,
        )
        // The subtitle follows the same `showResults` switch that picks how each option below is
        // drawn.
        Text(
            text = if (view.showResults) "Community responses" else "Choose one option",
            modifier = Modifier.padding(top = 4.dp, bottom = 7.dp),
            color = textSub,
            fontFamily = PlusJakartaSans,
            fontSize = 8.5.sp,
        )
        // `selectableGroup` is applied only in voting mode, so accessibility services treat the
        // radio rows as one group. Result rows have no selection semantics.
        val optionGroupModifier = Modifier
            .fillMaxWidth()
            .then(if (!view.showResults) Modifier.selectableGroup() else Modifier)
        Column(modifier = optionGroupModifier) {
            // With no options, this placeholder is the only content, because `forEachIndexed`
            // below draws nothing.
            if (view.options.isEmpty()) {
                Text(
                    text = "Poll options unavailable",
                    modifier = Modifier.padding(vertical = 10.dp),
                    color = textSub,
                    fontFamily = PlusJakartaSans,
                    fontSize = 10.sp,
                )
            }
            view.options.forEachIndexed { index, option ->
                val selected = if (view.showResults) option.isMine else selectedOption.value == index
                // Dividers go between rows only, never above the first row.
                if (index > 0) {
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = strokeSoft.copy(alpha = 0.6f),
                    )
                }
                val rowModifier = Modifier.fillMaxWidth()
                if (!view.showResults) {
                    // Selection is disabled while a vote is dispatching, so the chosen index
                    // cannot change between tap and `onVote`. A click stores this row's position
                    // in `view.options`.
                    val selectModifier = rowModifier.selectable(
                        selected = selected,
                        enabled = !dispatching.value,
                        role = Role.RadioButton,
                        onClick = { selectedOption.value = index },
                    )
                    // The 48 dp minimum height keeps each option a full-size touch target, even
                    // for one-line labels.
                    Row(
                        modifier = selectModifier
                            .heightIn(min = 48.dp)
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The radio indicator is drawn by hand: an outlined 14 dp ring, filled
                        // with a 7 dp dot when selected.
                        Box(
                            modifier = Modifier
                                .size(14.dp)
                                .border(1.dp, if (selected) bluePrimary else strokeSoft, CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            if (selected) {
                                Box(
                                    modifier = Modifier
                                        .size(7.dp)
                                        .background(bluePrimary, CircleShape),
                                )
                            }
                        }
                        Text(
                            text = option.label,
                            modifier = Modifier.weight(1f),
                            color = textSub,
                            fontFamily = PlusJakartaSans,
                            fontSize = 10.5.sp,
                            lineHeight = 16.sp,
                        )
                    }
                } else {
                    // The target is percentage / 100, so 42 becomes 0.42, and a null percentage
                    // becomes 0. The target stays 0 until `revealResults` is true, so the bar
                    // grows over 500 ms when results are revealed. With `reducedMotion`, the
                    // duration is 0 and the bar jumps straight to its value.
                    val animatedFraction by animateFloatAsState(
                        targetValue = if (revealResults.value || reducedMotion) (option.percentage ?: 0f) / 100f else 0f,
                        animationSpec = tween(durationMillis = if (reducedMotion) 0 else 500, easing = FastOutSlowInEasing),
                        label = "pollResult",
                    )
                    Column(modifier = rowModifier.padding(vertical = 10.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.spacedBy(7.dp),
                        ) {
                            Text(
                                text = option.label,
                                modifier = Modifier.weight(1f),
                                color = textSub,
                                fontFamily = PlusJakartaSans,
                                fontSize = 10.5.sp,
                                lineHeight = 16.sp,
                            )
                            // The check icon has its own content description, so the user's own
                            // vote is announced as well as shown.
                            if (option.isMine) {
                                Icon(Icons.Outlined.Check, contentDescription = "Your vote", modifier = Modifier.size(12.dp), tint = bluePrimary)
                            }
                            Text(
                                text = option.percentageLabel,
                                color = textPrimary,
                                fontFamily = JetBrainsMono,
                                fontSize = 9.5.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                        // This box is the grey track, and its semantics describe the whole bar:
                        // the label plus the percentage text.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 7.dp)
                                .height(3.dp)
                                .clip(RoundedCornerShape(1.dp))
                                .background(strokeSoft.copy(alpha = 0.5f))
                                .semantics {
                                    contentDescription = "${option.label}: ${option.percentageLabel}"
                                    // Progress range info is attached only when a percentage
                                    // exists. It uses the raw 0–100 value, while the fill width
                                    // uses the 0–1 fraction.
                                    option.percentage?.let {
                                        progressBarRangeInfo = ProgressBarRangeInfo(it, 0f..100f)
                                    }
                                },
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .fillMaxWidth(animatedFraction.coerceIn(0f, 1f))
                                    .background(bluePrimary, RoundedCornerShape(1.dp)),
                            )
                        }
                    }
                }
            }
        }
        // A second divider separates the options from the footer.
        HorizontalDivider(
            modifier = Modifier.padding(top = 10.dp),
            thickness = 0.5.dp,
            color = strokeSoft.copy(alpha = 0.6f),
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // `turnout` comes preformatted from the presentation model and is shown as given.
                Text(
                    text = view.turnout,
                    color = textSub,
                    fontFamily = JetBrainsMono,
                    fontSize = 8.sp,
                )
                // `deadline.label` is joined to the creation time. When `pollTime` returns null,
                // the time part reads "Time unavailable".
                Text(
                    text = "${deadline.label} · ${pollTime(createdAt) ?: "Time unavailable"}",
                    modifier = Modifier.padding(top = 3.dp),
                    color = textSub,
                    fontFamily = PlusJakartaSans,
                    fontSize = 8.sp,
                    lineHeight = 12.sp,
                )
            }
            // Having voted takes precedence. The submit button appears only for a poll that has
            // not voted, has not ended and has at least one option in `options`.
            if (view.hasVoted) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(3.dp)) {
                    Icon(Icons.Outlined.Check, contentDescription = null, modifier = Modifier.size(11.dp), tint = bluePrimary)
                    Text("Vote recorded", color = textSub, fontFamily = PlusJakartaSans, fontSize = 8.5.sp)
                }
            } else if (!deadline.ended && options.isNotEmpty()) {
                // The button is enabled only for an index inside `options.indices` with no vote in
                // flight. With three options, only 0..2 qualify, so a negative index keeps it
                // disabled.
                val canSubmit = selectedOption.value in options.indices && !dispatching.value
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(3.dp))
                        .background(if (canSubmit) bluePrimary else strokeSoft.copy(alpha = 0.6f))
                        .clickable(
                            enabled = canSubmit,
                            role = Role.Button,
                            onClick = onClick@{
                                // Re-check the deadline at tap time so an expired poll is not submitted.
                                nowMillis.value = System.currentTimeMillis()
                                // The deadline is recomputed from `pollEndsAt` at the same instant
                                // just written to `nowMillis`. If it has ended, the tap returns
                                // before `dispatching` is set, so the UI stays interactive.
                                if (pollDeadline(pollEndsAt, nowMillis.value).ended) return@onClick
                                // Setting `dispatching` first disables the button and the option
                                // rows, and switches the label to "Submitting…", before the vote
                                // callback runs.
                                dispatching.value = true
                                onVote(selectedOption.value)
                            },
                        )
                        .heightIn(min = 48.dp)
                        .padding(horizontal = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The label reads "Submitting…" for as long as `dispatching` stays true,
                    // because only the caller clears it.
                    Text(
                        text = if (dispatching.value) "Submitting…" else "Submit vote",
                        color = if (canSubmit) Color.White else textSub,
                        fontFamily = PlusJakartaSans,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
        // Spacers and a divider set the reaction bar apart from the poll footer.
        Spacer(modifier = Modifier.height(7.dp))
        HorizontalDivider(thickness = 0.5.dp, color = strokeSoft.copy(alpha = 0.6f))
        Spacer(modifier = Modifier.height(4.dp))
        // Reactions, reply and thread callbacks are passed through unchanged to the shared bar.
        LikeDislikeBar(
            reactions = reactions,
            onReact = onReact,
            onReply = onReply,
            repliesCount = repliesCount,
            onOpenThread = onOpenThread,
        )
    }
}
