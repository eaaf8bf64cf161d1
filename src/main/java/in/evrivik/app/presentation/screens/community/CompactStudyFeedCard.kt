/*
 * Renders one market-study feed message as a compact paper-simulation card. CompactStudyFeedCard
 * reads the message's study snapshot and its presentation, turns them into labels, tones and
 * texts, and lays out the header, outcome, reasoning, three price levels, a position rail, the
 * author row and the action buttons. NativeStudyRail shows a pulsing trigger meter while the study
 * is pending. Otherwise it draws a segmented risk/reward rail with an animated price marker. The
 * small private helpers keep text and button styling uniform. The only local state is animation
 * values, and every user action leaves through the callback parameters.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Reply
import androidx.compose.material.icons.outlined.ThumbUpAlt
import androidx.compose.material.icons.outlined.TrendingDown
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.data.models.FeedMessage
import `in`.evrivik.app.presentation.components.CardNotchTail
import `in`.evrivik.app.presentation.components.chatCardShape
import `in`.evrivik.app.presentation.components.displayName
import `in`.evrivik.app.presentation.components.study.StudyPresentation
import `in`.evrivik.app.presentation.components.study.StudySnapshot
import `in`.evrivik.app.presentation.components.study.studyAmount
import `in`.evrivik.app.presentation.components.study.studyPresentation
import `in`.evrivik.app.presentation.components.study.studyRupees
import `in`.evrivik.app.presentation.components.study.studySnapshot
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

import java.util.Locale

import kotlin.math.abs
import kotlin.math.sin

/**
 * Builds the card from one message; the callbacks are only invoked, never stored, and timestamp
 * arrives preformatted from the caller.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CompactStudyFeedCard(
    message: FeedMessage,
    isMine: Boolean,
    isHighlighted: Boolean,
    isMirroring: Boolean,
    isMirrored: Boolean,
    onMirrorClick: () -> Unit,
    onCloseClick: () -> Unit,
    onReply: () -> Unit,
    onReact: (String) -> Unit,
    onOpenThread: () -> Unit,
    onOpenDetails: () -> Unit,
    onLongClick: () -> Unit,
    timestamp: String,
    modifier: Modifier = Modifier,
    replyQuote: @Composable () -> Unit = {},
) {
    // Shared canonical state. Do not recalculate it independently in this view.
    val snapshot = message.studySnapshot()
    // Every pending, closed, move, pnl and position value used below comes from this one
    // presentation, so the outcome line, the vector label and the rail stay consistent.
    val presentation = studyPresentation(snapshot)
    val simulationStatus = snapshot.status.uppercase(Locale.ROOT)
    // A highlighted card counts as the user's own, which swaps the trailing Track action for
    // Close.
    val own = isMine || isHighlighted
    // Upper-casing with Locale.ROOT keeps the comparisons below independent of the device
    // language.
    val side = snapshot.direction?.uppercase(Locale.ROOT)
    // A direction outside these four values hides the trend icon instead of guessing a side.
    val validSide = side in setOf("BUY", "LONG", "SELL", "SHORT")
    val bullish = side == "BUY" || side == "LONG"
    // Keeps the part after the first colon and drops a trailing -EQ, so "EXCH:ABC-EQ" becomes
    // "ABC"; a blank result becomes null and falls to the placeholder.
    val displaySymbol = snapshot.symbol?.substringAfter(':')?.removeSuffix("-EQ")?.trim()
        ?.takeIf(String::isNotBlank)

    val symbol = displaySymbol ?: "Instrument unavailable"
    // Pending studies show points to activation; others show the signed P&L.
    val returnLine = when {
        // The sign uses a typographic minus and zero gets no sign, so a pnl of -250 shows "−"
        // followed by studyRupees(250).
        presentation.pending -> presentation.remaining?.let { "${studyAmount(it)} pts" } ?: "—"
        else -> presentation.pnl?.let { "${if (it > 0) "+" else if (it < 0) "−" else ""}${studyRupees(abs(it))}" } ?: "—"
    }
    // The tone is neutral while pending, when pnl is unknown or when it is exactly zero; only a
    // real gain or loss is coloured.
    val returnTone = if (presentation.pending || presentation.pnl == null || presentation.pnl == 0.0)
        textPrimary else if (presentation.pnl > 0) greenBull else redBear
    val returnLabel = when { presentation.pending -> "To activation"; presentation.closed -> "Final outcome"; else -> "Running outcome" }
    // The three terminal statuses get plain words; any other status falls back to the
    // presentation's own label.
    val simulationLabel = when {
        presentation.pending -> "Waiting"
        simulationStatus == "TARGET_HIT" -> "Reached"
        simulationStatus == "SL_HIT" -> "Invalidated"
        simulationStatus == "CLOSED_MANUAL" -> "Closed"
        else -> presentation.statusLabel
    }
    // TARGET_HIT and SL_HIT are checked before closed so finished studies keep green or red; only
    // other closed states turn muted.
    val statusTone = when {
        simulationStatus == "TARGET_HIT" -> greenBull
        simulationStatus == "SL_HIT" -> redBear
        presentation.closed -> textMuted
        presentation.pending || simulationStatus == "NEAR_SL" -> amberWarn
        else -> bluePrimary
    }
    // Matches generated one-liners such as "New BUY trade on X"; matches() needs the whole trimmed
    // text to fit, so analysis with anything extra is kept.
    val boilerplate = Regex(
        "New\\s+(BUY|SELL|LONG|SHORT)\\s+trade\\s+on\\s+\\S+",
        RegexOption.IGNORE_CASE
    )
    // A non-blank description wins; analysis is the fallback only when it is not that generated
    // line, and a blank analysis still passes this check.
    val explanation = snapshot.description?.takeIf(String::isNotBlank)
        ?: snapshot.analysis?.takeIf { !boilerplate.matches(it.trim()) }
    // Reasons and the chosen explanation are merged by studyCardText into the single paragraph
    // shown under the divider.
    val reasoning = studyCardText(snapshot.reasons, explanation)

    val shape = chatCardShape(isHighlighted, radius = 8.dp)
    val border = if (isHighlighted) bluePrimary.copy(0.3f) else strokeSoft
    // Only the thumbs-up reaction drives the Like button; the !! below runs only after count > 0,
    // which needs a non-null reaction.
    val likeReaction = message.reactions.firstOrNull { it.emoji == "👍" }
    val like = likeReaction?.hasReacted == true
    val likeLabel = if ((likeReaction?.count ?: 0) > 0) likeReaction!!.count.toString() else "Like"
    // Factual spot/current position, neutral when unavailable or equal.
    val vectorLabel = when {
        snapshot.current == null -> "Current price unavailable"
        presentation.closed -> "Recorded close"
        presentation.pending ->
            if (presentation.remaining == 0.0) "Awaiting confirmation" else "Waiting for study price"
        presentation.move > 0 -> "Toward study target"
        presentation.move < 0 -> "Toward invalidation"
        else -> "At study price"
    }
    // Locale.US forces a dot decimal, so an rr of 2.46 reads "1:2.5 R:R".
    val rrLabel = presentation.rr?.let { "1:${String.format(Locale.US, "%.1f", it)} R:R" } ?: "—"
    val replies = message.repliesCount > 0

    // The outer Box lets the notch tail sit next to the card surface.
    Box(modifier = modifier.padding(horizontal = 10.dp, vertical = 4.dp)) {
        // A tap opens details and a long press goes to onLongClick; the Details button below
        // repeats the tap action.
        Surface(
            modifier = Modifier.fillMaxWidth().combinedClickable(
                onLongClick = onLongClick,
                onClick = onOpenDetails,
            ),
            shape = shape,
            color = Color.White,
            border = BorderStroke(0.7.dp, border),
        ) {
            Column(modifier = Modifier.padding(horizontal = 9.dp, vertical = 7.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) { NativeStudyText("Market Study", 8f, textMuted); NativeStudyText("PAPER · SIMULATION", 7.5f, textMuted) }

                // The left group takes the remaining weight, and the outcome column is capped at
                // 140dp so a long amount cannot crowd out the symbol.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 3.dp, bottom = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        if (validSide) Icon(
                            if (bullish) Icons.Outlined.TrendingUp else Icons.Outlined.TrendingDown,
                            if (bullish) "Upside scenario" else "Downside scenario",
                            Modifier.size(11.dp),
                            textMuted,
                        )
                        // fill = false lets the symbol shrink and ellipsize without pushing the
                        // status chip off the row.
                        Text(
                            symbol,
                            modifier = Modifier.weight(1f, fill = false),
                            color = textPrimary,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = plusJakartaSans,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Surface(
                            shape = RoundedCornerShape(3.dp),
                            color = statusTone.copy(alpha = 0.08f),
                        ) {
                            StatusLabel(simulationLabel, statusTone)
                        }
                    }
                    Spacer(Modifier.width(5.dp))
                    Column(
                        modifier = Modifier.widthIn(max = 140.dp),
                        horizontalAlignment = Alignment.End,
                    ) {
                        // Outcome text longer than 14 characters drops from 10.5sp to 8.5sp to
                        // stay on one line.
                        Text(
                            returnLine,
                            color = returnTone,
                            fontSize = if (returnLine.length > 14) 8.5.sp else 10.5.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = jetBrainsMono,
                            maxLines = 1,
                        )
                        NativeStudyText(returnLabel, 7.5f, textMuted)
                    }
                }
                HorizontalDivider(thickness = 0.5.dp, color = strokeSoft.copy(alpha = 0.65f))

                // This slot is empty by default, so only reply cards add a quote here.
                replyQuote()

                Text(
                    reasoning,
                    modifier = Modifier.padding(top = 6.dp, bottom = 7.dp),
                    color = textSub,
                    fontSize = 9.5.sp,
                    fontFamily = plusJakartaSans,
                    lineHeight = 13.sp,
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Three equally weighted columns aligned left, centre and right mirror the
                    // rail below: invalidation, study price, target.
                    NativeStudyLevel("Invalidation", snapshot.stop, redBear, Alignment.Start)
                    NativeStudyLevel("Study price", snapshot.entry, textPrimary, Alignment.CenterHorizontally)
                    NativeStudyLevel("Study target", snapshot.target, greenBull, Alignment.End)
                }

                NativeStudyRail(snapshot, presentation)

                Row(Modifier.fillMaxWidth().padding(bottom = 5.dp), Arrangement.SpaceBetween, Alignment.Top) {
                    // The weight keeps the vector label from pushing the R:R text out of the row.
                    NativeStudyText(vectorLabel, 8f, textMuted, Modifier.weight(1f))
                    NativeStudyText(rrLabel, 8f, textMuted)
                }
                HorizontalDivider(thickness = 0.5.dp, color = strokeSoft.copy(alpha = 0.65f))
                Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                    RoleBadge(chatRoleLabel(message.authorRole), chatRoleColor(message.authorRole))
                    Spacer(Modifier.width(6.dp))
                    // The author name takes its colour from the author's role, the same colour as
                    // the badge.
                    Text(displayName(message.authorName).ifBlank { "Author unavailable" },
                        modifier = Modifier.weight(1f), color = chatRoleColor(message.authorRole),
                        fontSize = 9.sp, fontWeight = FontWeight.W700, fontFamily = plusJakartaSans,
                        maxLines = 1, overflow = TextOverflow.Ellipsis)
                    NativeStudyText(timestamp.ifBlank { "Time unavailable" }, 7.5f, textMuted)
                }
                Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Tapping Like always sends the thumbs-up emoji, and the button is tinted
                        // green when the user has already reacted.
                        NativeStudyAction(likeLabel, "Like", { onReact("👍") }, if (like) greenBull else textSub, like,
                            icon = { Icon(Icons.Outlined.ThumbUpAlt, null, Modifier.size(12.dp)) })
                        // With replies, the button shows the count and opens the thread; without
                        // replies, it starts a new reply.
                        NativeStudyAction(if (replies) message.repliesCount.toString() else "Reply", "Reply", { if (replies) onOpenThread() else onReply() },
                            if (replies) bluePrimary else textSub, replies,
                            icon = { Icon(Icons.AutoMirrored.Outlined.Reply, null, Modifier.size(12.dp)) })
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                        NativeStudyAction("Details", "Details", onOpenDetails)
                        // Closed studies offer neither Close nor Track.
                        if (!presentation.closed)
                            // Label priority is own, then saving, then tracking, then track; the
                            // button stays tinted and is disabled while mirroring is in flight.
                            NativeStudyAction(if (own) "Close" else if (isMirroring) "Saving…" else if (isMirrored) "Tracking" else "Track",
                                if (own) "Close study" else "Track study", if (own) onCloseClick else onMirrorClick,
                                if (own) redBear else bluePrimary, selected = true, enabled = !isMirroring)
                    }
                }
                NativeStudyText("Virtual Simulation & Educational Study Desk. Not SEBI registered. No real capital execution or investment advice.",
                    7.5f, textMuted, Modifier.padding(top = 3.dp))
            }
        }
        // The tail gets the card's border colour so its outline joins the surface edge.
        CardNotchTail(isCurrentUser = isHighlighted, fillColor = Color.White, borderColor = border)
    }
}

/**
 * Status text used inside the tinted chip; the chip supplies the background.
 */
@Composable private fun StatusLabel(text: String, tone: Color) {
    Text(
        text,
        color = tone,
        fontSize = 7.5.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = plusJakartaSans,
    )
}

/**
 * Line height is always the font size plus 3, so 8f gives 11sp.
 */
@Composable private fun NativeStudyText(text: String, size: Float, color: Color, modifier: Modifier = Modifier) =
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = size.sp,
        fontFamily = plusJakartaSans,
        lineHeight = (size + 3).sp,
    )
/**
 * Each level takes an equal share of the row; amounts longer than 11 characters drop to 8sp to fit
 * on one line.
 */
@Composable private fun RowScope.NativeStudyLevel(label: String, value: Double?, tone: Color, alignment: Alignment.Horizontal) = Column(Modifier.weight(1f), horizontalAlignment = alignment) {
    NativeStudyText(label, 8f, textMuted); val amount = studyRupees(value)
    Text(amount, color = tone, fontSize = if (amount.length > 11) 8.sp else 10.sp, fontWeight = FontWeight.Medium, fontFamily = jetBrainsMono, maxLines = 1)
}

/**
 * Compact text button with a 32dp minimum height; the description replaces the visible label for
 * accessibility, selected adds an 8% tint of the tone, and an icon gets a 3dp gap before the
 * label.
 */
@Composable private fun NativeStudyAction(label: String, description: String, onClick: () -> Unit, tone: Color = textSub, selected: Boolean = false, enabled: Boolean = true, icon: (@Composable () -> Unit)? = null) {
    val shape = RoundedCornerShape(5.dp); TextButton(onClick, Modifier.heightIn(min = 32.dp).defaultMinSize(minWidth = 1.dp)
        .semantics { this.contentDescription = description }, enabled, shape, ButtonDefaults.textButtonColors(
            containerColor = if (selected) tone.copy(alpha = 0.08f) else Color.Transparent,
            contentColor = tone,
        ), contentPadding = PaddingValues(horizontal = 5.dp, vertical = 3.dp)) { icon?.invoke(); if (icon != null) Spacer(Modifier.width(3.dp)); Text(label, fontSize = 9.sp, fontWeight = FontWeight.Medium, fontFamily = plusJakartaSans, maxLines = 1) }
}

/** Distance to the study price while a study awaits activation; an unknown distance shows a dash. */
@Composable private fun NativeStudyTriggerMeter(snapshot: StudySnapshot, presentation: StudyPresentation) {
    // Each change of the current price restarts the effect; a non-null price plays two 850ms
    // pulses, each starting from 0, and a new key cancels any pulse still running.
    val pulse = remember { Animatable(1f) }; LaunchedEffect(snapshot.current) { if (snapshot.current != null) repeat(2) { pulse.snapTo(0f); pulse.animateTo(1f, tween(850)) } }
    val remaining = presentation.remaining?.let { studyAmount(it) } ?: "—"
    Column(
        Modifier.fillMaxWidth().padding(vertical = 5.dp).semantics {
            // Screen readers hear "Unknown" instead of the dash shown on screen.
            contentDescription = "${presentation.remaining?.let { studyAmount(it) } ?: "Unknown"} points to study price; awaiting activation"
        },
    ) {
        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.Bottom) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(remaining, color = textPrimary, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = jetBrainsMono)
                NativeStudyText(" points to study price", 7.5f, textMuted)
            }
            Column(horizontalAlignment = Alignment.End) {
                NativeStudyText("Current price", 7f, textMuted)
                Text(studyRupees(snapshot.current), color = textPrimary, fontSize = 9.sp, fontFamily = jetBrainsMono)
            }
        }
        Canvas(Modifier.fillMaxWidth().padding(top = 7.dp).height(3.dp)) {
            // Twenty-four segments share the width with 23 gaps, so 300px wide with 4px gaps gives
            // segments of (300 − 92) / 24 ≈ 8.67px.
            val gap = 2.dp.toPx(); val w = (size.width - gap * 23) / 24
            // sin(π·pulse) peaks mid-pulse, so the alpha runs 0.18 → 0.36 → 0.18 and rests near
            // 0.18 once the pulse reaches 1.
            val a = 0.18f + sin(pulse.value * Math.PI).toFloat() * 0.18f
            repeat(24) { drawRect(amberWarn.copy(alpha = a), Offset(it * (w + gap), 0f), Size(w, size.height)) }
        }
        NativeStudyText(
            when {
                // A distance of zero means the price was reached but not yet confirmed; null means
                // no price data.
                presentation.remaining == 0.0 -> "Awaiting confirmation"
                presentation.remaining == null -> "Waiting for price data"
                else -> "Awaiting study price"
            },
            7.5f, textMuted, Modifier.padding(top = 4.dp),
        )
    }
}

/** Invalidation→price is risk space; price→target is reward space. */
@Composable private fun NativeStudyRail(snapshot: StudySnapshot, presentation: StudyPresentation) {
    // Pending studies show the trigger meter instead of the rail and skip everything below.
    if (presentation.pending) { NativeStudyTriggerMeter(snapshot, presentation); return }
    // A missing entry position counts as 0, so it falls into the unavailable branch.
    val entry = presentation.entryPosition ?: 0f
    // Requiring entry strictly inside (0, 1) also keeps the divisions by entry and by 1 − entry
    // below away from zero.
    if (entry <= 0f || entry >= 1f) {
        NativeStudyText("Price levels unavailable", 8f, textMuted, Modifier.padding(vertical = 7.dp))
        return
    }
    val current = presentation.currentPosition
    val target =
        when {
            current == null -> 0.5f
            // Remaps so the entry sits at the centre: with entry 0.4, current 0.7 maps to 0.75 and
            // current 0.2 maps to 0.25; no current price parks at 0.5.
            current >= entry -> 0.5f + (current - entry) * 0.5f / (1f - entry)
            else -> 0.5f - (entry - current) * 0.5f / entry
        }
    // The marker glides to each new position over 280ms instead of jumping.
    val animatedPosition by animateFloatAsState(
        target,
        tween(280, easing = FastOutSlowInEasing),
        label = "study-cmp",
    )
    // Marker and bubble colour follow the sign of the move; zero is muted.
    val tone = when { presentation.move > 0 -> greenBull; presentation.move < 0 -> redBear; else -> textMuted }

    BoxWithConstraints(
        Modifier
            .fillMaxWidth()
            .padding(top = 6.dp)
            .height(42.dp)
            .semantics {
                // Closed studies announce the recorded price as "Close"; others as "Current
                // price".
                contentDescription = "Invalidation left, study price center, study target right. " +
                    (if (presentation.closed) "Close" else "Current price") + " " +
                    studyRupees(snapshot.current)
            },
    ) {
        // Centres the 82dp price bubble on the marker, clamped to the rail; coerceAtLeast keeps
        // the upper bound from going negative, which would make coerceIn throw on a very narrow
        // width.
        if (current != null) {
            val width = 82.dp
            val offset = (maxWidth * animatedPosition - width / 2)
                .coerceIn(0.dp, (maxWidth - width).coerceAtLeast(0.dp))
            Box(
                modifier = Modifier
                    .offset(x = offset)
                    .width(width)
                    .border(0.5.dp, strokeSoft, RoundedCornerShape(4.dp))
                    .background(Color.White, RoundedCornerShape(4.dp))
                    .padding(horizontal = 3.dp, vertical = 2.dp),
                contentAlignment = Alignment.Center,
            ) { Text(studyRupees(snapshot.current), color = tone, fontSize = 9.sp,
                fontWeight = FontWeight.Medium, fontFamily = jetBrainsMono, lineHeight = 12.sp, maxLines = 1) }
        }

        Canvas(Modifier.fillMaxSize()) {
            // The rail sits 31dp down, below the bubble; the left 12 segments are red risk space
            // and the right 12 are green reward space.
            val top = 31.dp.toPx(); val gap = 1.5.dp.toPx(); val segmentWidth = (size.width - gap * 23) / 24
            // Segments between the centre and the marker are lit: at 0.75, green indices 12–17
            // light up; at 0.25, red indices 6–11; at exactly 0.5, none.
            repeat(24) { index ->
                    val passed = current != null && if (animatedPosition < .5f) index < 12 && index >= animatedPosition * 24
                    else index >= 12 && index < animatedPosition * 24
                    drawRect(
                        (if (index < 12) redBear else greenBull).copy(alpha = if (passed) .8f else .17f),
                        Offset(index * (segmentWidth + gap), top),
                        Size(segmentWidth, 3.dp.toPx()),
                    )
            }
            // The fixed centre tick marks the study price.
            drawLine(textPrimary.copy(alpha = .5f), Offset(size.width / 2, top - 2.dp.toPx()),
                Offset(size.width / 2, top + 5.dp.toPx()), 0.7.dp.toPx())
            if (current != null) {
                // The marker stays 2dp inside each edge so its round cap is never clipped.
                val x = (size.width * animatedPosition).coerceIn(2.dp.toPx(), size.width - 2.dp.toPx())
                val from = Offset(x, top - 3.dp.toPx()); val to = Offset(x, top + 6.dp.toPx())
                // Three stacked strokes (4dp tone, 3dp white, 1dp tone) draw a hollow pill with a
                // coloured outline and core.
                drawLine(tone, from, to, 4.dp.toPx(), cap = StrokeCap.Round)
                drawLine(Color.White, from, to, 3.dp.toPx(), cap = StrokeCap.Round)
                drawLine(tone, from, to, 1.dp.toPx(), cap = StrokeCap.Round)
            }
        }
    }
}
