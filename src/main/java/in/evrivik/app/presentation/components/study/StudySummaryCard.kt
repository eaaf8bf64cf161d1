/*
 * Renders a paper-trading study as a Compose card: shared helpers turn nullable numbers and ISO
 * timestamps into display strings, and the composables lay out the outcome, notes, a half-circle
 * price gauge, a levels grid and an event timeline. Each of StudySummaryCard, StudyPriceTrack,
 * StudyLevels and StudyTimeline takes the same StudySnapshot and calls studyPresentation on it,
 * then reads flags such as pending, closed and move from the result to pick colours and labels.
 * StudySummaryCard composes the other three and holds the only UI state, two remembered booleans
 * for expanded notes and visible levels.
 */
package `in`.evrivik.app.presentation.components.study

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.R
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import java.text.NumberFormat
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Values that studyNumber rejects fall back to a dash; the rest get exactly two decimals with
 * en-IN grouping, so 5.0 becomes "5.00" and 12.345 rounds to two places.
 */
fun studyAmount(value: Double?): String =
    studyNumber(value)?.let {
        // A new formatter is built on each call and never shared, so its fraction settings cannot
        // leak into other callers.
        NumberFormat.getNumberInstance(Locale("en", "IN")).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }.format(it)
    } ?: "—"

/**
 * Adds the rupee sign in front of studyAmount's text, so 5.0 gives "₹5.00"; the same dash fallback
 * applies when studyNumber returns null.
 */
fun studyRupees(value: Double?): String =
    studyNumber(value)?.let { "₹${studyAmount(it)}" } ?: "—"

/**
 * Null input and any string that OffsetDateTime cannot parse both end in "Time unavailable",
 * because runCatching turns a parse failure into null.
 */
fun studyTime(value: String?): String =
    value?.let {
        runCatching {
            // The instant is shifted to the device's zone before formatting, so the same timestamp
            // reads differently on phones set to different zones.
            OffsetDateTime.parse(it).atZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("d MMM · hh:mm a", Locale("en", "IN")))
        }.getOrNull()
    } ?: "Time unavailable"

/**
 * Only the sign matters: 1 gives green, -1 red and 0 the neutral sub-text colour.
 */
private fun Int.movementColor(): Color = when {
    this > 0 -> greenBull
    this < 0 -> redBear
    else -> textSub
}

/**
 * Summary card for a paper study: outcome, notes, price gauge and, on demand, levels and timeline.
 * [sender] is drawn above the summary and [footer] below the levels toggle.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun StudySummaryCard(
    study: StudySnapshot,
    modifier: Modifier = Modifier,
    showLevelsToggle: Boolean = true,
    sender: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
) {
    // The derived view supplies pending, closed, move, pnl, pnlPct, remaining and rr for the rest
    // of this card.
    val view = studyPresentation(study)
    // Each flag is kept as a MutableState object so it can be passed whole to the toggle labels,
    // while the delegated vars below read and flip the same state. remember has no key, so the
    // flags persist if a different study is passed at this call site.
    val showLevelsState = remember { mutableStateOf(false) }
    val expandedNotesState = remember { mutableStateOf(false) }
    var showLevels by showLevelsState
    var expandedNotes by expandedNotesState
    val strongTradingRadius = 8.dp
    // An explicit TARGET_HIT, SL_HIT or NEAR_SL status wins; otherwise a closed study is neutral,
    // a pending one amber, and a running one is coloured by the sign of move.
    val tone = when (study.status.uppercase()) {
        "TARGET_HIT" -> greenBull
        "SL_HIT" -> redBear
        "NEAR_SL" -> amberWarn
        else -> when {
            view.closed -> textSub
            view.pending -> amberWarn
            else -> view.move.movementColor()
        }
    }
    // Colour for the money figures follows the sign of pnl, with zero or a missing pnl shown in
    // the primary text colour.
    val outcome = view.pnl?.let { value ->
        when {
            value > 0 -> greenBull
            value < 0 -> redBear
            else -> textPrimary
        }
    } ?: textPrimary
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(strongTradingRadius),
        color = bgSurface,
        border = BorderStroke(1.dp, strokeSoft),
    ) {
        // animateContentSize eases the card's height over 220 ms when notes or levels open and
        // close.
        Column(modifier = Modifier.animateContentSize(tween(220))) {
            // The 3 dp strip across the top carries the status tone so the outcome reads at a
            // glance.
            Box(Modifier.fillMaxWidth().height(3.dp).background(tone))
            // The sender slot and its divider appear only when a sender lambda is supplied.
            if (sender != null) {
                Box(Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) { sender() }
                HorizontalDivider(color = strokeSoft.copy(alpha = .45f))
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Column(Modifier.weight(1f)) {
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        SymbolAndStatusContent(study, tone, view)
                    }
                    val visibleReasons = study.reasons
                    // The reasons row and its spacer are skipped entirely when the list is empty,
                    // so no gap is left.
                    if (visibleReasons.isNotEmpty()) {
                        Spacer(Modifier.height(7.dp))
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalArrangement = Arrangement.spacedBy(4.dp),
                        ) {
                            ReasonChipsContent(study)
                        }
                    }
                    Spacer(Modifier.height(7.dp))
                    Text(
                        text = listOfNotNull(
                            study.direction?.uppercase()?.let {
                                when (it) {
                                    "BUY", "LONG" -> "Upside"
                                    "SELL", "SHORT" -> "Downside"
                                    else -> null
                                }
                            },
                            "PAPER · SIMULATION",
                        ).joinToString(" · "),
                        color = textSub,
                        fontSize = 8.sp,
                        fontFamily = PlusJakartaSans,
                    )
                }
                Column(Modifier.widthIn(max = 180.dp), horizontalAlignment = Alignment.End) {
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                        // While pending this shows points left to activation; otherwise it shows
                        // pnl as a signed rupee amount built from its absolute value, so -1250.5
                        // reads "−₹1,250.50" with a true minus sign and zero has no sign.
                        Text(
                            if (view.pending) view.remaining?.let { "${studyAmount(it)} pts" } ?: "—" else view.pnl?.let {
                                "${if (it > 0) "+" else if (it < 0) "−" else ""}${studyRupees(abs(it))}"
                            } ?: "—",
                            modifier = Modifier.weight(1f),
                            color = if (view.pending) textPrimary else outcome,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = JetBrainsMono,
                            maxLines = 2,
                        )
                        // The percentage shows only when pnlPct is present; positive values get a
                        // "+", and negative ones keep the sign produced by the formatter.
                        view.pnlPct?.let { value ->
                            Text(
                                "${if (value > 0) "+" else ""}${studyAmount(value)}%",
                                color = outcome,
                                fontSize = 9.sp,
                                fontFamily = JetBrainsMono,
                                maxLines = 1,
                            )
                        }
                    }
                    // The caption matches the figure above: distance to activation while pending,
                    // final once closed, running otherwise.
                    Text(
                        if (view.pending) "To activation" else if (view.closed) "Final outcome" else "Running outcome",
                        modifier = Modifier.padding(top = 3.dp),
                        color = textSub,
                        fontSize = 8.sp,
                        fontFamily = PlusJakartaSans,
                    )
                }
            }
            // Auto-generated "New BUY trade on X" analyses are not shown as the main note.
            val narrative = study.description?.takeUnless { it.isBlank() }
                ?: study.analysis?.takeUnless {
                    // matches requires the whole analysis to fit the pattern, so an analysis with
                    // extra text after the trade phrase is still used as the narrative.
                    Regex("New\\s+(BUY|SELL|LONG|SHORT)\\s+trade\\s+on\\s+\\S+", RegexOption.IGNORE_CASE).matches(it)
                }
            // The analysis becomes a supplement only when it is not blank and differs from the
            // narrative, so the same text is never printed twice.
            val supplement = study.analysis?.takeUnless {
                it.isBlank() || it == narrative
            }
            // With no description and a blank or generated analysis the whole notes block and its
            // divider are omitted.
            if (!narrative.isNullOrBlank()) {
                HorizontalDivider(color = strokeSoft.copy(alpha = .45f))
                Column(
                    Modifier.padding(horizontal = 12.dp).padding(top = 10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = narrative,
                        color = textSub,
                        fontSize = 12.sp,
                        fontFamily = PlusJakartaSans,
                        lineHeight = 19.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (expandedNotes) Int.MAX_VALUE else 3,
                    )
                    // The supplement is shown only after expanding, below the narrative, and is
                    // never truncated.
                    if (expandedNotes && supplement != null) {
                        Text(
                            supplement,
                            modifier = Modifier.padding(top = 6.dp),
                            color = textSub,
                            fontSize = 12.sp,
                            fontFamily = PlusJakartaSans,
                            lineHeight = 19.sp,
                        )
                    }
                    // The toggle appears when there is more to reveal: a narrative longer than 160
                    // characters, or a supplement. A narrative of 100 characters with no
                    // supplement gets no toggle.
                    if (narrative.length > 160 || supplement != null) {
                        TextButton(
                            onClick = { expandedNotes = !expandedNotes },
                            contentPadding = PaddingValues(0.dp),
                        ) { NotesToggleLabel(expandedNotesState) }
                    }
                }
            }
            Column(Modifier.padding(horizontal = 12.dp, vertical = 12.dp), horizontalAlignment = Alignment.Start) {
                // Closed and pending take priority; for a running study the move direction picks
                // the phrase, and a move of 0 separates a missing current price from one sitting
                // at the study price.
                val status = when {
                    view.closed -> "Recorded close"
                    view.pending -> "Waiting for study price"
                    else -> when (view.move) {
                        -1 -> "Toward invalidation"
                        1 -> "Toward study target"
                        else -> if (study.current == null) "Waiting for price data" else "At study price"
                    }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                    Text(status, modifier = Modifier.weight(1f), color = textSub, fontSize = 9.sp, fontFamily = PlusJakartaSans)
                    // Locale.US keeps a dot as decimal separator, so an rr of 2.0 prints "1:2.0
                    // R:R"; the label is absent when rr is null.
                    view.rr?.let { Text("1:${String.format(Locale.US, "%.1f", it)} R:R", color = textSub, fontSize = 9.sp, fontFamily = JetBrainsMono) }
                }
                Spacer(Modifier.height(10.dp))
                StudyPriceTrack(study)
            }
            // Levels and timeline are composed only while showLevels is true, which the toggle
            // below flips.
            if (showLevels) {
                HorizontalDivider(color = strokeSoft.copy(alpha = .45f))
                Column(Modifier.padding(12.dp)) {
                    StudyLevels(study)
                    Spacer(Modifier.height(12.dp))
                    StudyTimeline(study)
                }
            }
            // The bottom bar appears if either the toggle or a footer is wanted; with neither, no
            // trailing divider is drawn.
            if (showLevelsToggle || footer != null) {
                HorizontalDivider(color = strokeSoft.copy(alpha = .45f))
                Column(Modifier.padding(horizontal = 8.dp, vertical = 3.dp)) {
                    if (showLevelsToggle) {
                        TextButton(onClick = { showLevels = !showLevels }) {
                            LevelsToggleLabel(showLevelsState)
                        }
                    }
                    footer?.invoke()
                }
            }
        }
    }
}

/**
 * Draws the gauge with the current price in its middle, an outcome illustration beside it, and the
 * stop, target and entry levels below, all described to accessibility services as one sentence.
 */
@Composable
fun StudyPriceTrack(study: StudySnapshot) {
    val view = studyPresentation(study)
    val entry = view.entryPosition
    val current = view.currentPosition
    // Order matters: pending hides the needle, hit statuses pin it to the ends, and otherwise the
    // current position is measured against the entry position. A gauge of -1 points at
    // invalidation, 0 at the study price and +1 at the target.
    val gauge = when {
        view.pending -> null
        study.status.uppercase() == "TARGET_HIT" -> 1f
        study.status.uppercase() == "SL_HIT" -> -1f
        entry == null || current == null -> null
        current == entry -> 0f
        // Upward moves are scaled by the room left above entry: entry 0.4 and current 0.7 give 0.3
        // / 0.6 = 0.5. The entry < 1 guard keeps the divisor above zero.
        current > entry && entry < 1f -> ((current - entry) / (1f - entry)).coerceIn(0f, 1f)
        // Downward moves are scaled by the room below entry: entry 0.4 and current 0.1 give -0.3 /
        // 0.4 = -0.75. The entry > 0 guard keeps the divisor above zero.
        current < entry && entry > 0f -> ((current - entry) / entry).coerceIn(-1f, 0f)
        else -> null
    }
    // A null gauge animates to 0, so any fill left from a previous value shrinks away while the
    // needle itself is not drawn.
    val animatedGauge by animateFloatAsState((gauge ?: 0f), tween(300), label = "studyDetailPrice")
    // Tone uses the target gauge, not the animated one, so the colour switches at once while the
    // needle is still moving.
    val tone = if (view.pending) amberWarn else gauge?.takeIf { it != 0f }?.let { if (it > 0f) greenBull else redBear } ?: textSub
    val status = study.status.uppercase()
    val profit = (view.pnl ?: 0.0) > 0.0
    // An illustration is chosen from status and profit sign only for closed, non-pending studies;
    // any open or pending study uses the neutral target image.
    val drawableRes = if (!view.pending && view.closed) {
        when {
            status == "TARGET_HIT" && profit -> R.drawable.expert_target_profit
            status == "TARGET_HIT" -> R.drawable.expert_target_neutral
            status == "SL_HIT" && profit -> R.drawable.expert_stop_profit
            status == "SL_HIT" -> R.drawable.expert_stop_loss
            profit -> R.drawable.expert_manual_profit
            (view.pnl ?: 0.0) < 0.0 -> R.drawable.expert_manual_loss
            else -> R.drawable.expert_target_neutral
        }
    } else {
        R.drawable.expert_target_neutral
    }
    // Pending studies show points left to activation as a plain number; others show the current
    // price in rupees.
    val principalValue = if (view.pending) {
        view.remaining?.let { studyAmount(it) } ?: "—"
    } else {
        studyRupees(study.current)
    }
    // This sentence replaces what a screen reader would otherwise pick up from the gauge, giving
    // the levels in the left-to-right order they are drawn.
    val accessibleState = if (view.pending) {
        "${view.remaining?.let(::studyAmount) ?: "Unknown"} points to study price; awaiting activation"
    } else {
        "Invalidation ${studyRupees(study.stop)} on the left; study target ${studyRupees(study.target)} " +
            "on the right; study price ${studyRupees(study.entry)}; ${if (view.closed) "close" else "current"} price ${studyRupees(study.current)}"
    }
    // Semantics on the outer column attach the description to the whole track, including the level
    // rows below.
    Column(Modifier.semantics { contentDescription = accessibleState }) { Row(Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        // BoxWithConstraints exposes the width left after the callout takes its share, which the
        // centre text uses to size its font.
        BoxWithConstraints(
            modifier = Modifier.weight(1f).height(145.dp),
        ) {
            val centerWidth = maxWidth
            Canvas(Modifier.fillMaxWidth().height(120.dp)) {
                // The arc's centre sits 95 dp down the 120 dp canvas, so only the upper
                // half-circle is visible above the labels.
                val center = Offset(size.width / 2f, 95.dp.toPx())
                // The radius is 44 percent of the width, capped at 78 dp; a 150 dp wide canvas
                // gives 66 dp.
                val radius = minOf(size.width * .44f, 78.dp.toPx())
                val rect = Offset(center.x - radius, center.y - radius)
                val chord = Size(radius * 2f, radius * 2f)
                // Half-circle gauge: left half toward invalidation, right half toward target.
                repeat(18) { segment ->
                    val segmentStart = 180f + segment * 10f + .9f
                    // Drawing angles run clockwise from three o'clock, so 180° is the left end,
                    // 270° the top and 360° the right end. The 18 segments each take 10°, start
                    // 0.9° in and sweep 8.2°, leaving 1.8° gaps; segments 0 to 8 are red on the
                    // left half, 9 to 17 green on the right.
                    val segmentColor = if (segment < 9) redBear else greenBull
                    // Every segment first gets a faint track at 14 percent alpha, whatever the
                    // gauge value.
                    drawArc(
                        color = segmentColor.copy(alpha = .14f),
                        startAngle = segmentStart,
                        sweepAngle = 8.2f,
                        useCenter = false,
                        topLeft = rect,
                        size = chord,
                        style = Stroke(5.dp.toPx()),
                    )
                    // Fill grows outward from the top at 270°. For a gauge of -0.5 the edge is
                    // 225°, so segment 4 (220.9° to 229.1°) is filled from 225° onward and
                    // segments 0 to 3 not at all.
                    val filledStart = when {
                        animatedGauge < 0f && segment < 9 -> maxOf(segmentStart, 270f + 90f * animatedGauge)
                        else -> segmentStart
                    }
                    // On the green side the fill stops at the needle: a gauge of 0.5 gives 315°,
                    // cutting segment 13 (310.9° to 319.1°) at 315°.
                    val filledEnd = when {
                        animatedGauge > 0f && segment >= 9 -> minOf(segmentStart + 8.2f, 270f + 90f * animatedGauge)
                        else -> segmentStart + 8.2f
                    }
                    // Only the half matching the gauge's sign is filled, never while pending, and
                    // a segment whose clipped range is empty is skipped.
                    if (!view.pending &&
                        ((animatedGauge < 0f && segment < 9) || (animatedGauge > 0f && segment >= 9)) &&
                        filledEnd > filledStart
                    ) {
                        // Stronger deviation gives more opaque fill: alpha runs from 0.25 near the
                        // top to 1.0 at either end.
                        drawArc(
                            color = segmentColor.copy(alpha = .25f + abs(animatedGauge) * .75f),
                            startAngle = filledStart,
                            sweepAngle = filledEnd - filledStart,
                            useCenter = false,
                            topLeft = rect,
                            size = chord,
                            style = Stroke(5.dp.toPx()),
                        )
                    }
                }
                // Thirteen ticks every 15° cover 180° to 360° inclusive, so both ends and the top
                // get a tick.
                repeat(13) { tick ->
                    val angle = Math.toRadians((180 + tick * 15).toDouble())
                    // Ticks 0, 3, 6, 9 and 12 (at 180°, 225°, 270°, 315° and 360°) reach 12 dp
                    // inward instead of 9, making them twice as long as the others.
                    val outer = radius - (if (tick % 3 == 0) 12 else 9).dp.toPx()
                    val inner = radius - 6.dp.toPx()
                    drawLine(
                        strokeSoft,
                        Offset(center.x + cos(angle).toFloat() * outer, center.y + sin(angle).toFloat() * outer),
                        Offset(center.x + cos(angle).toFloat() * inner, center.y + sin(angle).toFloat() * inner),
                        0.6.dp.toPx(),
                    )
                }
                // The needle is drawn only when a gauge value exists; its angle uses the animated
                // value so it sweeps rather than jumps.
                gauge?.let {
                    // Same mapping as the fill: -1 gives 180°, 0 gives 270° and +1 gives 360°.
                    val angle = Math.toRadians((270 + animatedGauge * 90).toDouble())
                    val c = cos(angle).toFloat()
                    val s = sin(angle).toFloat()
                    val inner = Offset(center.x + (radius - 5.dp.toPx()) * c, center.y + (radius - 5.dp.toPx()) * s)
                    val outer = Offset(center.x + (radius + 5.dp.toPx()) * c, center.y + (radius + 5.dp.toPx()) * s)
                    // Three strokes stacked widest first, tone then white then a thin tone core,
                    // give the needle a white inner line with a coloured rim.
                    drawLine(tone, inner, outer, 5.dp.toPx(), StrokeCap.Round)
                    drawLine(Color.White, inner, outer, 4.dp.toPx(), StrokeCap.Round)
                    drawLine(tone, inner, outer, 1.7.dp.toPx(), StrokeCap.Round)
                }
            }
            // The font is the smaller of 17 and 88 percent of the width divided by 0.64 per
            // character. For a width of 120 and a 12 character value that is 105.6 / 7.68 ≈ 13.75
            // sp; the length is kept at least 1 so the divisor is never zero.
            Column(
                Modifier.align(Alignment.TopCenter).padding(top = 54.dp).fillMaxWidth(.88f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Shrinks the value so it fits on one line inside the gauge.
                val textSize = minOf(17f, (centerWidth.value * .88f) / (principalValue.length.coerceAtLeast(1) * .64f)).sp
                Text(
                    principalValue,
                    color = textPrimary,
                    fontSize = textSize,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = JetBrainsMono,
                    softWrap = false,
                    maxLines = 1,
                )
                Text(
                    if (view.pending) "points to study price" else if (view.closed) "Recorded close" else "Current price",
                    modifier = Modifier.padding(top = 4.dp),
                    color = textSub,
                    fontSize = 8.sp,
                    fontFamily = PlusJakartaSans,
                )
            }
            // Placed 105 dp down, just under the arc's centre line, so the three labels sit under
            // the left end, middle and right end of the gauge.
            Row(
                Modifier.fillMaxWidth().padding(top = 105.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text("Invalidation", color = textSub, fontSize = 7.sp, fontFamily = PlusJakartaSans)
                Text("Study price", color = textSub, fontSize = 7.sp, fontFamily = PlusJakartaSans)
                Text("Target", color = textSub, fontSize = 7.sp, fontFamily = PlusJakartaSans)
            }
            Text(
                text = if (view.pending) {
                    // A remaining distance of exactly zero reads as awaiting confirmation; any
                    // other value, including null, reads as awaiting activation.
                    if (view.remaining == 0.0) "Awaiting confirmation" else "Awaiting activation"
                } else {
                    view.statusLabel
                },
                modifier = Modifier.align(Alignment.BottomCenter),
                color = tone,
                fontSize = 9.sp,
                fontFamily = PlusJakartaSans,
            )
        }
        // Only the top corners are rounded, so the callout sits flat on the gauge's baseline.
        val calloutShape = RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp)
        Box(
            modifier = Modifier
                .padding(bottom = 21.dp)
                .width(88.dp)
                .height(78.dp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(tone.copy(alpha = .04f), tone.copy(alpha = .12f)),
                    ),
                    shape = calloutShape,
                )
                .border(.5.dp, tone.copy(alpha = .2f), calloutShape),
        ) {
            // requiredSize lays the image out at 104 by 112 dp regardless of the 88 by 78 dp box,
            // so it overflows the callout.
            Image(
                painter = painterResource(drawableRes),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .requiredSize(104.dp, 112.dp),
                alignment = Alignment.BottomCenter,
                contentScale = ContentScale.Fit,
            )
            // The thin tone-coloured line is drawn after the image, so it stays visible over the
            // image's lower edge.
            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(.5.dp)
                    .background(tone.copy(alpha = .25f)),
            )
        }
    }
        // Stop and target are placed left and right to match the gauge ends; prices pass through
        // studyPrice before rupee formatting.
        Row(
            Modifier.fillMaxWidth().padding(top = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Column {
                Text("Invalidation level", color = textSub, fontSize = 9.sp, fontFamily = PlusJakartaSans)
                Text(studyRupees(studyPrice(study.stop)), color = redBear, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = JetBrainsMono)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text("Study target", color = textSub, fontSize = 9.sp, fontFamily = PlusJakartaSans)
                Text(studyRupees(studyPrice(study.target)), color = greenBull, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = JetBrainsMono)
            }
        }
        Text(
            "Study price ${studyRupees(studyPrice(study.entry))}",
            modifier = Modifier.padding(top = 8.dp),
            color = textSub,
            fontSize = 9.sp,
            fontFamily = JetBrainsMono,
        )
    }
}

/**
 * Lists the study's prices, size, allocation and risk to reward as label-value pairs in a
 * two-column grid.
 */
@Composable
fun StudyLevels(study: StudySnapshot) {
    val view = studyPresentation(study)
    // Eight rows in a fixed order; a missing value shows a dash. The current-price label changes
    // to the recorded close once the study is closed.
    val rows = listOf(
        "Study price" to studyRupees(studyPrice(study.entry)),
        (if (view.closed) "Recorded close" else "Current market price") to studyRupees(studyPrice(study.current)),
        "Study target" to studyRupees(studyPrice(study.target)),
        "Invalidation level" to studyRupees(studyPrice(study.stop)),
        "Quantity · units" to (study.units?.let(::studyAmount) ?: "—"),
        "Lots" to (study.lots?.let(::studyAmount) ?: "—"),
        "Simulated allocation" to studyRupees(study.allocation),
        "Risk to reward" to (view.rr?.let { "1:${String.format(Locale.US, "%.2f", it)}" } ?: "—"),
    )
    Column(verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start) {
        // chunked(2) turns the eight rows into four lines of two; each cell weighs 1f so both
        // columns share the width equally.
        rows.chunked(2).forEach { pair ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                pair.forEach { (label, value) ->
                    Column(Modifier.weight(1f)) {
                        Text(label, color = textSub, fontSize = 10.sp, fontFamily = PlusJakartaSans)
                        Text(value, Modifier.padding(top = 4.dp), color = textPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = JetBrainsMono)
                    }
                }
            }
        }
    }
}

/**
 * Shows publication, activation and close as three dated events, with a filled dot for each event
 * that has a timestamp.
 */
@Composable
fun StudyTimeline(study: StudySnapshot) {
    val view = studyPresentation(study)
    // The list always has three entries, even when a step has not happened yet.
    val events = listOf(
        "Published" to study.postedAt,
        (if (study.hasActivated || study.status == "ACTIVATED" || study.activatedAt != null) "Activated" else {
            if (view.closed) "Activation not recorded" else "Awaiting activation"
        }) to study.activatedAt,
        (if (view.closed) view.statusLabel else "Outcome pending") to study.closedAt,
    )
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        events.forEach { (label, timestamp) ->
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // The dot is blue when a timestamp exists and muted otherwise, independent of the
                // label.
                Box(Modifier.padding(top = 5.dp).size(6.dp).clip(CircleShape).background(if (timestamp == null) strokeSoft else bluePrimary))
                Column {
                    Text(label, color = textPrimary, fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = PlusJakartaSans)
                    // A present timestamp goes through studyTime, which itself falls back to "Time
                    // unavailable" on bad input. A missing one reads "Not recorded yet" for steps
                    // still to come, and "Time unavailable" for the others.
                    Text(
                        timestamp?.let(::studyTime) ?: if (label == "Awaiting activation" || label == "Outcome pending") "Not recorded yet" else "Time unavailable",
                        Modifier.padding(top = 3.dp),
                        color = textSub,
                        fontSize = 10.sp,
                        fontFamily = JetBrainsMono,
                    )
                }
            }
        }
    }
}
