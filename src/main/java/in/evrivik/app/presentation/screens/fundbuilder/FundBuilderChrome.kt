/*
 * Provides the shared visual pieces for a five-step fund builder form: the step list, icon
 * lookups, an Indian-locale number formatter, an entrance animation modifier, a stepper bar,
 * pills, chips, headers, labels, badges and a text field with a character counter. STEP_ITEMS
 * drives the stepper. Its size sets the number of columns and connecting segments, and each
 * entry's id is compared with the caller's currentStep to mark that step as done, current or
 * pending. The stepper changes no state of its own. It renders the currentStep and progress
 * fraction it is given and reports taps through onStepClick, so the caller decides which step is
 * shown. Pills and chips follow one pattern: colors animate toward selected or unselected targets,
 * and a single MutableInteractionSource is shared by pressScale and clickable.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.TrendingUp
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Replay
import androidx.compose.material.icons.outlined.RocketLaunch
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.TrackChanges
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.greenDeep
import `in`.evrivik.app.presentation.theme.greenSurface
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textOnBlue
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.syne

import kotlinx.coroutines.delay

/**
 * Ordered step definitions whose ids run from 1 to 5. Callers must pass currentStep on this same
 * 1-based scale, because the stepper marks entries with a lower id as done and the entry with an
 * equal id as current. Adding or removing an entry changes the stepper's column count and its
 * number of connecting segments.
 */
val STEP_ITEMS = listOf(
    StepNavDef(1, "Fund",     Icons.Outlined.AccountBalance,  "Name Your Fund",    "Name it, write its bio, pick a badge — then choose the strategy it runs and the capital it trades."),
    StepNavDef(2, "Markets",  Icons.Outlined.BarChart,         "Markets & Method",   "Where the fund trades, what it trades, and how you work the edge."),
    StepNavDef(3, "Risk",     Icons.Outlined.Shield,           "Risk Engine",        "Dial in how hard this fund may push. The engine enforces every limit you set here."),
    StepNavDef(4, "Audience", Icons.Outlined.Groups,           "Audience & Rules",   "Who this desk suits, how studies reach them, and the rules you hold yourself to."),
    StepNavDef(5, "Review",   Icons.Outlined.RocketLaunch,     "Review & Deploy",    "See the fund exactly as followers will, settle the disclosures, and go live."),
)

/**
 * Maps a preset id to its icon. Any id not listed falls back to BarChart, so an unrecognised
 * preset still gets an icon instead of failing.
 */
fun presetIcon(id: String): androidx.compose.ui.graphics.vector.ImageVector = when (id) {
    "swing-balanced" -> Icons.AutoMirrored.Outlined.TrendingUp
    "scalper-pro"    -> Icons.Outlined.Bolt
    "intraday-fno"   -> Icons.Outlined.TrackChanges
    else             -> Icons.Outlined.BarChart
}

/** Icon for each strategy archetype id; unknown ids fall back to Replay. */
private fun archetypeIcon(id: String): androidx.compose.ui.graphics.vector.ImageVector = when (id) {
    "ORB_BREAKOUT"      -> Icons.Outlined.BarChart          // opening-range breakout
    "MOMENTUM_INTRADAY" -> Icons.AutoMirrored.Outlined.TrendingUp   // rides momentum
    "OPTIONS_0DTE"      -> Icons.Outlined.TrackChanges
    else                -> Icons.Outlined.Replay
}

/**
 * Uses a plain number instance, so no currency symbol is added. Digits are grouped by the en-IN
 * locale's rules; where the locale data supports Indian grouping, 1234567 becomes "12,34,567".
 */
fun formatInr(amount: Int): String {
    return try {
        java.text.NumberFormat.getNumberInstance(java.util.Locale("en", "IN")).format(amount)
    } catch (e: Exception) {
        // If the formatter throws, this returns the bare digits with no separators, so callers
        // always get a string.
        amount.toString()
    }
}

/**
 * Fade-and-rise entrance for a field block: replays whenever [stepKey] changes,
 * staggered by [index].
 */
fun Modifier.staggerEntrance(index: Int, stepKey: Int): Modifier = composed {
    // Keying remember on stepKey discards the old flag when the step changes and starts again at
    // false. That turns the animation target back to 0 until the effect below sets it true again.
    var visible by remember(stepKey) { mutableStateOf(false) }
    // The label includes the index so that each block's animation can be told apart from its
    // siblings.
    val p by animateFloatAsState(if (visible) 1f else 0f, tween(320, easing = FastOutSlowInEasing), label = "stagger$index")
    LaunchedEffect(stepKey) {
        // Staggers the blocks by 40 ms per index: index 0 starts at once and index 5 waits 200 ms,
        // so the blocks appear in order.
        delay(index * 40L)
        visible = true
    }
    // At p = 0 the block is transparent and sits 14dp × 2.2 = 30.8dp below its resting spot; as p
    // reaches 1 it becomes fully opaque and rises to offset 0. At p = 0.5 it is half transparent
    // and 15.4dp low.
    this.graphicsLayer { alpha = p; translationY = (1f - p) * 14.dp.toPx() * 2.2f }
}

/**
 * Draws the step indicator in two stacked passes. The first pass paints the connecting segments on
 * a Canvas; the second places a row of clickable columns, each holding a node circle, an icon and
 * a label, over those segments.
 */
@Composable
fun InteractiveStepperBar(
    currentStep: Int,
    animatedFormProgress: Float = 0f,
    onStepClick: (Int) -> Unit
) {
    // Clamps the caller's fraction into 0.04..1 so the current segment and ring always show at
    // least a sliver, even at zero progress. Changes ease in over 350 ms rather than jumping.
    val smoothProgress by animateFloatAsState(
        targetValue = animatedFormProgress.coerceIn(0.04f, 1f),
        animationSpec = tween(350, easing = FastOutSlowInEasing),
        label = "animatedFormProgress"
    )

    // One infinite transition drives both halo values, so they stay in step.
    val infinitePulseTransition = rememberInfiniteTransition(label = "stepperHaloTransition")
    // Scale and alpha use the same 1200 ms reversing tween. The halo therefore grows to 1.08×
    // while brightening from alpha 0.35 to 0.75, then shrinks and dims back, repeating without
    // end.
    val haloPulseScale by infinitePulseTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.08f,
        animationSpec = infiniteRepeatable(tween(1200), RepeatMode.Reverse),
        label = "haloPulseScale"
    )
    val haloPulseAlpha by infinitePulseTransition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.75f,
        animationSpec = infiniteRepeatable(tween(1200), RepeatMode.Reverse),
        label = "haloPulseAlpha"
    )

    BoxWithConstraints(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp)) {
        val stepCount = STEP_ITEMS.size
        // Every column gets an equal share of the width, and the Canvas divides its own width by
        // the same count. Segment ends therefore land on column centres; with 360dp available,
        // each column is 72dp wide.
        val itemWidth = maxWidth / stepCount
        val nodeSize = 36.dp

        // Line pass
        Canvas(modifier = Modifier.fillMaxWidth().height(nodeSize)) {
            val lineStroke = 2.8.dp.toPx()
            val yCenter = size.height / 2f

            // Draws one segment per gap between neighbouring steps, so five steps give four
            // segments. Segment i runs from the centre of column i to the centre of column i+1; at
            // 360px wide, segment 0 spans x = 36 to x = 108.
            for (i in 0 until stepCount - 1) {
                val startX = (i + 0.5f) * (size.width / stepCount)
                val endX = (i + 1.5f) * (size.width / stepCount)

                // Background track
                drawLine(
                    color = strokeSoft,
                    start = Offset(startX, yCenter),
                    end = Offset(endX, yCenter),
                    strokeWidth = lineStroke,
                    cap = StrokeCap.Round
                )

                // Segment i leads out of step i+1, because ids are 1-based. With currentStep 3,
                // segments 0 and 1 are drawn fully green, segment 2 is partly blue, and segment 3
                // shows only the grey track.
                if (currentStep > i + 1) {
                    // Completed fully
                    drawLine(
                        color = greenBull,
                        start = Offset(startX, yCenter),
                        end = Offset(endX, yCenter),
                        strokeWidth = lineStroke,
                        cap = StrokeCap.Round
                    )
                } else if (currentStep == i + 1) {
                    // In-progress slice filled
                    if (smoothProgress > 0f) {
                        val fraction = smoothProgress
                        // The blue fill ends at a point interpolated by progress: on a 36..108
                        // segment at progress 0.5, it ends at x = 72. The last step has no
                        // outgoing segment, so its progress appears only on its ring.
                        val filledEndX = startX + (endX - startX) * fraction
                        drawLine(
                            color = bluePrimary,
                            start = Offset(startX, yCenter),
                            end = Offset(filledEndX, yCenter),
                            strokeWidth = lineStroke,
                            cap = StrokeCap.Round
                        )
                    }
                }
            }
        }

        // Circle & text pass
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Each step gets its own color and scale animations, with the index in each label so
            // that sibling animations stay distinct.
            STEP_ITEMS.forEachIndexed { index, step ->
                val isCurrent = currentStep == step.id
                // A currentStep above 5 marks every step as done, and one below 1 leaves every
                // step pending.
                val isDone = currentStep > step.id

                val targetBg = when {
                    isCurrent -> bluePrimary
                    isDone -> greenSurface
                    else -> bgSurface
                }
                val animatedBg by animateColorAsState(targetBg, tween(240), label = "circleBg$index")
                
                val animatedLabelColor by animateColorAsState(
                    when {
                        isCurrent -> bluePrimary
                        isDone -> textPrimary
                        else -> textMuted
                    },
                    tween(240),
                    label = "stepLabel$index"
                )

                val animatedIconColor by animateColorAsState(
                    when {
                        isCurrent -> textOnBlue
                        isDone -> greenDeep
                        else -> textMuted
                    },
                    tween(240),
                    label = "stepIconTint$index"
                )

                // The current node springs to 1.05× with a medium-bouncy, medium-low-stiffness
                // spring. This scale is applied to the circle and the icon but not to the halo,
                // which pulses on its own scale.
                val popScale by androidx.compose.animation.core.animateFloatAsState(
                    targetValue = if (isCurrent) 1.05f else 1f,
                    animationSpec = androidx.compose.animation.core.spring(
                        dampingRatio = androidx.compose.animation.core.Spring.DampingRatioMediumBouncy,
                        stiffness = androidx.compose.animation.core.Spring.StiffnessMediumLow
                    ),
                    label = "nodeScale$index"
                )

                // Every column, including pending ones, reports its own step.id when tapped;
                // whether to navigate is left to the caller. The clip keeps the ripple inside
                // rounded corners.
                Column(
                    modifier = Modifier
                        .width(itemWidth)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onStepClick(step.id) }
                        .padding(vertical = 2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Circle Wrapper
                    Box(
                        modifier = Modifier.size(nodeSize),
                        contentAlignment = Alignment.Center
                    ) {
                        // Pulse Halo for active node
                        if (isCurrent) {
                            // The halo box is 6dp wider than the node, 42dp in all, and sits
                            // behind it. It is drawn only for the current step.
                            Box(
                                modifier = Modifier
                                    .size(nodeSize + 6.dp)
                                    .graphicsLayer {
                                        scaleX = haloPulseScale
                                        scaleY = haloPulseScale
                                        alpha = haloPulseAlpha
                                    }
                                    .clip(CircleShape)
                                    .border(1.5.dp, bluePrimary.copy(alpha = 0.4f), CircleShape)
                            )
                        }

                        // Node background and border drawn via Canvas Arc sweep
                        Canvas(modifier = Modifier.size(nodeSize).graphicsLayer { scaleX = popScale; scaleY = popScale }) {
                            // The filled background is painted first so that the border or ring
                            // drawn next sits on top of it.
                            drawCircle(color = animatedBg)
                            
                            val borderWidth = 2.2.dp.toPx()
                            // Done nodes get a solid green border, pending nodes get a thin grey
                            // one, and the current node gets a faint full circle plus a progress
                            // arc.
                            if (isDone) {
                                drawCircle(color = greenBull, style = Stroke(borderWidth))
                            } else if (isCurrent) {
                                // In-progress elapsed ring drawing
                                drawCircle(
                                    color = bluePrimary.copy(alpha = 0.35f),
                                    style = Stroke(1.dp.toPx())
                                )
                                val sweepStroke = borderWidth
                                // The arc starts at -90°, the top of the circle, and sweeps
                                // clockwise by 360° × progress. At the 0.04 minimum it covers
                                // 14.4°; at 0.5 it covers half the ring.
                                drawArc(
                                    color = textOnBlue,
                                    startAngle = -90f,
                                    sweepAngle = 360f * smoothProgress,
                                    useCenter = false,
                                    style = Stroke(sweepStroke, cap = StrokeCap.Round)
                                )
                            } else {
                                drawCircle(color = strokeSoft, style = Stroke(1.dp.toPx()))
                            }
                        }

                        // Draw Icon inside
                        Icon(
                            imageVector = if (isDone) Icons.Filled.Check else step.icon,
                            contentDescription = step.title,
                            modifier = Modifier
                                .size(15.dp)
                                .graphicsLayer { scaleX = popScale; scaleY = popScale },
                            tint = animatedIconColor
                        )
                    }

                    Spacer(Modifier.height(4.dp))

                    // Label text under circle
                    Text(
                        text = step.title,
                        style = evriVikTypography.labelSmall.copy(
                            fontSize = 10.sp,
                            fontWeight = if (isCurrent) FontWeight.Bold else FontWeight.Medium,
                        ),
                        color = animatedLabelColor,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * A selectable pill whose background, text and border colors each animate over 180 ms. When
 * selected, a check icon and a 4dp gap appear before the text.
 */
@Composable
fun InteractivePill(text: String, selected: Boolean, onClick: () -> Unit) {
    // The same source is handed to pressScale and to clickable so that pressScale sees this pill's
    // presses. Setting indication = null turns off the default ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val bg by animateColorAsState(if (selected) bluePrimary else bgSubtle, tween(180), label = "pillBg")
    val fg by animateColorAsState(if (selected) textOnBlue else textPrimary, tween(180), label = "pillFg")
    val bd by animateColorAsState(if (selected) bluePrimary else strokeSoft, tween(180), label = "pillBorder")

    Box(
        Modifier
            .pressScale(interactionSource)
            .clip(RoundedCornerShape(8.dp))
            .background(bg)
            .border(0.8.dp, bd, RoundedCornerShape(8.dp))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (selected) {
                androidx.compose.material3.Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = textOnBlue
                )
                Spacer(Modifier.width(4.dp))
            }
            androidx.compose.material3.Text(
                text = text,
                style = evriVikTypography.labelSmall.copy(
                    fontSize = 11.5.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium
                ),
                color = fg
            )
        }
    }
}

/**
 * Shows the step number in a 22dp tinted circle next to the title, with the description on a line
 * below. The number is printed exactly as passed.
 */
@Composable
fun StepHeaderBadge(stepNumber: Int, title: String, description: String) {
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.size(22.dp).clip(CircleShape).background(blueLight),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "$stepNumber",
                    style = evriVikTypography.labelSmall.copy(
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = jetBrainsMono
                    ),
                    color = bluePrimary
                )
            }
            Spacer(Modifier.width(8.dp))
            Text(
                title,
                style = evriVikTypography.titleLarge.copy(
                    fontSize = 16.5.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = syne
                ),
                color = textPrimary
            )
        }
        Spacer(Modifier.height(3.dp))
        Text(
            description,
            style = evriVikTypography.bodySmall.copy(fontSize = 11.sp),
            color = textSub
        )
    }
}

/**
 * Works like InteractivePill but has no border and no check icon, uses tighter 6dp corners, and
 * animates over 200 ms. Selection is shown by color alone.
 */
@Composable
fun PillChip(text: String, selected: Boolean, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val bg by animateColorAsState(if (selected) bluePrimary else bgSubtle, tween(200), label = "chipBg")
    val fg by animateColorAsState(if (selected) textOnBlue else textPrimary, tween(200), label = "chipFg")
    Box(
        Modifier
            .pressScale(interactionSource)
            .clip(RoundedCornerShape(6.dp))
            .background(bg)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(horizontal = 11.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = evriVikTypography.labelSmall.copy(
                fontSize = 11.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium
            ),
            color = fg
        )
    }
}

/**
 * SpaceBetween pushes the optional subtitle to the right edge. The color parameter tints only the
 * subtitle; the main label always uses textSub.
 */
@Composable
fun SectionLabel(text: String, subtitle: String? = null, color: Color = bluePrimary) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text,
            style = evriVikTypography.labelSmall.copy(
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = jetBrainsMono,
                letterSpacing = 0.6.sp
            ),
            color = textSub
        )
        // With a null subtitle, only the left label is drawn.
        if (subtitle != null) {
            Text(
                subtitle,
                style = evriVikTypography.labelSmall.copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = jetBrainsMono
                ),
                color = color
            )
        }
    }
}

/**
 * The same color is used for the text and, at 12% alpha, for the background. This keeps the
 * badge's tint matched to its text. fontSize is given in sp.
 */
@Composable
fun ValueBadge(text: String, color: Color, fontSize: Int = 13) {
    Box(
        Modifier
            .clip(RoundedCornerShape(7.dp))
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 9.dp, vertical = 4.dp)
    ) {
        Text(
            text,
            color = color,
            style = evriVikTypography.titleSmall.copy(
                fontSize = fontSize.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = jetBrainsMono
            )
        )
    }
}

/** Outlined field with a placeholder and, when [maxChars] is set, a "n/max" counter below it. */
@Composable
fun EvriVikTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    maxChars: Int? = null,
    currentLen: Int = value.length,
    minLines: Int = 1,
    maxLines: Int = 1,
) {
    Column(modifier) {
        // The field is single-line only when maxLines is 1; a larger maxLines lets it wrap across
        // lines.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(placeholder, style = evriVikTypography.bodySmall, color = textMuted) },
            singleLine = maxLines == 1,
            minLines = minLines,
            maxLines = maxLines,
        )
        // The counter only displays a count. onValueChange receives every edit, so any cut-off at
        // maxChars must happen in the caller. currentLen defaults to value.length, but callers may
        // pass a different count to show.
        if (maxChars != null) {
            Text("$currentLen/$maxChars", style = evriVikTypography.labelSmall, color = textMuted, modifier = Modifier.align(Alignment.End))
        }
    }
}
