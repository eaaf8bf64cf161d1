/*
 * Shared Compose building blocks for a multi-step onboarding flow, all drawn with the theme's
 * colours, fonts and shapes. OnboardingScaffold is the outer frame: a fixed header with the brand,
 * an animated step title, a "STEP n OF m" caption and the five-node roadmap from
 * OnboardingStepperBar, then a scrolling body slot, then a fixed footer with Back and Next. The
 * caller owns all step state and passes the current 1-based step, the title and the advance/submit
 * flags on every recomposition; these composables only read them and report taps through
 * callbacks. The remaining composables (headers, labels, choice cards, chips, notices, loading and
 * empty blocks, review rows, fill bar) are meant to be placed inside the body slot. Most selection
 * visuals animate their colours with short tweens, so toggling `selected` fades rather than snaps.
 */
package `in`.evrivik.app.presentation.screens.onboarding.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.material.icons.outlined.*
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.components.brand.EvrivikBrand
import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.theme.*
import java.util.Locale

/**
 * Shared by the Back control, the Next button and InlineNotice so that buttons and banners have
 * the same 8dp corners.
 */
private val ControlShape = RoundedCornerShape(8.dp)
/**
 * Large theme shape, used by ChoiceCard and EmptyBlock for both the clip and the Surface or border
 * outline, so the outline follows the clipped corners.
 */
private val CardShape = evriVikShapes.large

/**
 * Roadmap nodes in display order. OnboardingStepperBar numbers them by position plus one, so the
 * list order defines which step value makes each node active. The number of nodes drawn comes from
 * this list, not from the scaffold's totalSteps.
 */
private val ONBOARDING_STEPS = listOf(
    OnboardingStepNode("You", Icons.Outlined.Person),
    OnboardingStepNode("Trader", Icons.Outlined.Insights),
    OnboardingStepNode("Markets", Icons.Outlined.DonutLarge),
    OnboardingStepNode("Wallet", Icons.Outlined.AccountBalanceWallet),
    OnboardingStepNode("Launch", Icons.Outlined.RocketLaunch),
)

/** Thin progress rail: `BluePrimary` segments before [current], `StrokeSoft` after. */
@Composable
private fun StepProgressRail(current: Int, total: Int) {
    // Every segment gets weight 1f, so all segments share the width equally. For example, current
    // = 2 and total = 5 gives segments 0 and 1 in the active colour and segments 2 to 4 in the
    // soft stroke colour. A total of 0 draws an empty row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each segment has its own colour animation, so moving current by one fades only the
        // segment whose `active` flag changed.
        repeat(total) { index ->
            val active = index < current
            // Within a repeat block, each animation is keyed by its call position. If total
            // changes between recompositions, segments past the old count start with no animation
            // history.
            val color by animateColorAsState(
                targetValue = if (active) BluePrimary else StrokeSoft,
                animationSpec = tween(200),
                label = "stepRail",
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp)
                    .clip(CircleShape)
                    .background(color),
            )
        }
    }
}

/** Full onboarding chrome: sticky step header + scrollable body + sticky Back/Next footer. */
@Composable
fun OnboardingScaffold(
    step: Int,
    totalSteps: Int,
    stepTitle: String,
    canAdvance: Boolean,
    isSubmitting: Boolean,
    onBack: (() -> Unit)?,
    onNext: () -> Unit,
    nextLabel: String,
    modifier: Modifier = Modifier,
    backLabel: String = "Back",
    body: @Composable () -> Unit,
) {
    // The body below takes weight(1f), so the header and footer keep their natural heights and
    // stay on screen while only the middle column scrolls.
    Column(modifier = modifier.fillMaxSize().background(BgPage)) {
        Surface(
            modifier = Modifier.fillMaxWidth().statusBarsPadding(),
            color = BgSurface,
        ) {
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
                EvrivikBrand()
                Spacer(Modifier.height(10.dp))
                // The transition is keyed on `step`, not on the title, so changing stepTitle alone
                // swaps the text without animating. When the step number grows, the new title
                // rises in from a third of its height below while the old one leaves upward by a
                // quarter. Going back mirrors both offsets. For a 60px tall title, the new text
                // starts at +20px and the old text ends at -15px.
                AnimatedContent(
                    targetState = step,
                    transitionSpec = {
                        val forward = targetState > initialState
                        (
                            fadeIn(animationSpec = tween(220)) +
                                slideInVertically(
                                    animationSpec = tween(220),
                                    initialOffsetY = { h -> if (forward) h / 3 else -h / 3 },
                                )
                            ).togetherWith(
                            fadeOut(animationSpec = tween(150)) +
                                slideOutVertically(
                                    animationSpec = tween(150),
                                    targetOffsetY = { h -> if (forward) -h / 4 else h / 4 },
                                ),
                        )
                    },
                    label = "onbHeading",
                ) { _ ->
                    Text(
                        text = stepTitle,
                        style = TextStyle(
                            color = TextPrimary,
                            fontSize = 23.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = Syne,
                            letterSpacing = (-0.3).sp,
                            lineHeight = 28.sp,
                        ),
                    )
                }
                Spacer(Modifier.height(2.dp))
                // Built from the raw step and totalSteps values, so step = 2 and totalSteps = 5
                // reads "STEP 2 OF 5". No range check is applied.
                Text(
                    text = "STEP $step OF $totalSteps",
                    style = TextStyle(
                        color = TextMuted,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = JetBrainsMono,
                        letterSpacing = 0.8.sp,
                    ),
                )
                Spacer(Modifier.height(9.dp))
                // The roadmap uses the same step value as the caption, so both stay in sync when
                // the caller advances.
                OnboardingStepperBar(step)
            }
        }

        // The order of modifiers matters here. weight(1f) sizes the viewport to the space between
        // header and footer, verticalScroll makes that viewport scroll, and the padding after it
        // is applied inside the scrolled content, so it scrolls away with the body.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(androidx.compose.foundation.rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 16.dp),
        ) {
            body()
            Spacer(Modifier.height(8.dp))
        }

        // The bottom safe-drawing inset keeps the buttons above the navigation bar or gesture
        // area. The top edge and sides are not inset here.
        Surface(
            modifier = Modifier.fillMaxWidth().windowInsetsPadding(
                WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom),
            ),
            color = BgSurface,
            border = BorderStroke(1.dp, StrokeSoft),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Passing a null onBack removes the Back control entirely, for example on a first
                // step. The Next button then takes the full row width.
                if (onBack != null) {
                    // clip comes before clickable so that the press ripple stays inside the
                    // rounded 8dp shape instead of a rectangle.
                    Surface(
                        modifier = Modifier
                            .height(48.dp)
                            .clip(ControlShape)
                            .clickable(onClick = onBack),
                        shape = ControlShape,
                        color = BgSurface,
                        border = BorderStroke(1.dp, StrokeSoft),
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = TextSub,
                            )
                            Spacer(Modifier.width(6.dp))
                            Text(
                                text = backLabel,
                                style = TextStyle(
                                    color = TextSub,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.W600,
                                ),
                            )
                        }
                    }
                }
                // The button is disabled while isSubmitting even if canAdvance is true, so a
                // second tap cannot call onNext during a pending submission. weight(1f) lets it
                // take all width left after the optional Back control.
                Button(
                    onClick = onNext,
                    modifier = Modifier.weight(1f).height(48.dp),
                    enabled = canAdvance && !isSubmitting,
                    shape = ControlShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = BluePrimary,
                        contentColor = Color.White,
                        disabledContainerColor = BgSubtle,
                        disabledContentColor = TextMuted,
                    ),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                ) {
                    // While submitting, a white spinner replaces the label and arrow. The button
                    // keeps its fixed 48dp height, so the footer does not change size.
                    if (isSubmitting) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = Color.White,
                            strokeWidth = 1.6.dp,
                        )
                    } else {
                        Text(
                            text = nextLabel,
                            style = TextStyle(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.W700,
                            ),
                        )
                        Spacer(Modifier.width(8.dp))
                        // An explicit tint overrides the button's content colour. It depends only
                        // on canAdvance because the arrow is not shown while isSubmitting.
                        Icon(
                            imageVector = Icons.AutoMirrored.Outlined.ArrowForward,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = if (canAdvance) Color.White else TextMuted,
                        )
                    }
                }
            }
        }
    }
}

/** Roadmap stepper: icon circles with labels, joined by connectors. */
@Composable
fun OnboardingStepperBar(step: Int) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        // Each node compares its 1-based number with step. With step = 3, nodes 1 and 2 are done
        // (green), node 3 is active (blue), and nodes 4 and 5 are pending. A step of 0 leaves all
        // five pending, and a step of 6 or more marks all of them done.
        ONBOARDING_STEPS.forEachIndexed { index, node ->
            val number = index + 1
            // Active and done are mutually exclusive because step cannot both equal and exceed the
            // same number. Because of that, the order of branches in the `when` blocks below only
            // matters for the fallback case.
            val isActive = step == number
            val isDone = step > number
            // Each node runs its own colour animations, all with the same 260ms tween, so the
            // background, border, label and icon of a node change in step with one another.
            val circleBg by animateColorAsState(
                targetValue = when {
                    isActive -> BluePrimary
                    isDone -> GreenSurface
                    else -> BgSurface
                },
                animationSpec = tween(260),
                label = "onbCircleBg",
            )
            val circleBorder by animateColorAsState(
                targetValue = when {
                    isActive -> BluePrimary
                    isDone -> GreenBull.copy(alpha = 0.5f)
                    else -> StrokeSoft
                },
                animationSpec = tween(260),
                label = "onbCircleBorder",
            )
            val labelColor by animateColorAsState(
                targetValue = when {
                    isActive -> BluePrimary
                    isDone -> TextPrimary
                    else -> TextMuted
                },
                animationSpec = tween(260),
                label = "onbLabel",
            )
            val icoTint by animateColorAsState(
                targetValue = when {
                    isActive -> Color.White
                    isDone -> GreenDeep
                    else -> TextMuted
                },
                animationSpec = tween(260),
                label = "onbIconTint",
            )
            // Subtle breath on the active node + an expanding ring behind it.
            val nodeScale by animateFloatAsState(
                targetValue = if (isActive) 1.10f else 1f,
                animationSpec = spring(
                    dampingRatio = 0.5f,
                    stiffness = 400f,
                ),
                label = "onbNodeScale",
            )
            // When inactive, the ring sits at 0.55 of 40dp, about 22dp, hidden behind the 34dp
            // circle, and it is also invisible at zero alpha. On activation it springs out to the
            // full 40dp. The stiff, underdamped spring overshoots briefly before settling.
            val ringScale by animateFloatAsState(
                targetValue = if (isActive) 1f else 0.55f,
                animationSpec = spring(
                    dampingRatio = 0.5f,
                    stiffness = 1500f,
                ),
                label = "onbRingScale",
            )
            // Alpha uses a plain tween rather than a spring, so the ring fades in or out without
            // overshoot while its scale bounces.
            val ringAlpha by animateFloatAsState(
                targetValue = if (isActive) 1f else 0f,
                animationSpec = tween(240),
                label = "onbRingAlpha",
            )
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The 40dp box is sized for the full ring. The node circle scaled to 1.10 is about
                // 37.4dp, so both fit without changing the row's layout.
                Box(contentAlignment = Alignment.Center, modifier = Modifier.size(40.dp)) {
                    // Expanding focus ring behind the active circle
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .graphicsLayer {
                                // Scale set in graphicsLayer affects only drawing, not
                                // measurement, so the expanding ring never pushes neighbouring
                                // nodes or connectors.
                                scaleX = ringScale
                                scaleY = ringScale
                                alpha = ringAlpha
                            }
                            .clip(CircleShape)
                            .border(1.8.dp, BluePrimary.copy(alpha = 0.45f), CircleShape),
                    )
                    // The node's background and border are drawn after its own graphicsLayer, so
                    // the whole circle, including the icon, scales together.
                    Box(
                        modifier = Modifier
                            .size(34.dp)
                            .graphicsLayer {
                                // The node scale springs to 1.10 with damping 0.5, so activating a
                                // node gives a small bounce past the target before it settles.
                                scaleX = nodeScale
                                scaleY = nodeScale
                            }
                            .clip(CircleShape)
                            .background(circleBg)
                            .border(1.dp, circleBorder, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = node.icon,
                            contentDescription = node.label,
                            modifier = Modifier.size(15.dp),
                            tint = icoTint,
                        )
                    }
                }
                Spacer(Modifier.height(4.dp))
                Text(
                    text = node.label,
                    style = TextStyle(
                        color = labelColor,
                        fontSize = 9.5.sp,
                        fontWeight = if (isActive) FontWeight.W700 else FontWeight.W500,
                        fontFamily = PlusJakartaSans,
                    ),
                )
            }
            // A connector is drawn after every node except the last, which gives four connectors
            // for five nodes. The connector after node `number` fills once that node is done. With
            // step = 3, the connectors after nodes 1 and 2 are full and the rest are empty.
            if (index < ONBOARDING_STEPS.size - 1) {
                // Connector fills green as the path beyond it is cleared.
                val progress by animateFloatAsState(
                    targetValue = if (step > number) 1f else 0f,
                    animationSpec = tween(340),
                    label = "onbConnector$index",
                )
                // Connectors take weight(1f) and nodes size to their content, so the connectors
                // share the leftover width equally. Their 40dp height matches the node box, so the
                // centred line runs through the middle of the circles.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .clip(CircleShape)
                            .background(StrokeSoft),
                    )
                    // The green line is drawn over the grey track with fillMaxWidth(progress), so
                    // it grows from the start edge as progress animates from 0 to 1.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress)
                            .height(2.dp)
                            .clip(CircleShape)
                            .background(GreenBull),
                    )
                }
            }
        }
    }
}

/** Step header: title above a subtitle. */
@Composable
fun StepHeader(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    // The title uses the same text style as the scaffold's animated heading, so in-body headers
    // match the sticky one.
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = title,
            style = TextStyle(
                color = TextPrimary,
                fontSize = 23.sp,
                fontWeight = FontWeight.W700,
                fontFamily = Syne,
                letterSpacing = (-0.3).sp,
                lineHeight = 28.sp,
            ),
        )
        Spacer(Modifier.height(5.dp))
        Text(
            text = subtitle,
            style = TextStyle(
                color = TextSub,
                fontSize = 12.5.sp,
                fontFamily = PlusJakartaSans,
                lineHeight = 18.sp,
            ),
        )
    }
}

/** Small uppercase group label with an optional trailing hint. */
@Composable
fun SectionLabel(
    text: String,
    modifier: Modifier = Modifier,
    trailing: String? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 6.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Locale.ROOT makes the uppercase result independent of the device language, so letters
        // such as "i" do not take locale-specific forms.
        Text(
            text = text.uppercase(Locale.ROOT),
            style = TextStyle(
                color = TextMuted,
                fontSize = 9.5.sp,
                fontWeight = FontWeight.W700,
                fontFamily = PlusJakartaSans,
                letterSpacing = 0.9.sp,
            ),
        )
        // With no trailing text, SpaceBetween has only one child to place, and the label stays at
        // the start.
        if (trailing != null) {
            Text(
                text = trailing,
                style = TextStyle(
                    color = TextMuted,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = PlusJakartaSans,
                ),
            )
        }
    }
}

/**
 * A tappable choice card with an emoji, title, subtitle, an optional tag and
 * an optional item list.
 */
@Composable
fun ChoiceCard(
    emoji: String,
    title: String,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tag: String? = null,
    items: List<String> = emptyList(),
    enabled: Boolean = false,
) {
    // One interaction source is shared by pressScale and clickable, so the press events produced
    // by the click handler are the ones pressScale receives. Because indication is null below, no
    // ripple is drawn over the card.
    val interactionSource = remember { MutableInteractionSource() }
    val borderColor by animateColorAsState(
        targetValue = if (selected) BluePrimary else StrokeSoft,
        animationSpec = tween(160),
        label = "choiceBorder",
    )
    // When selected, the fill is the light blue at half alpha, drawn over whatever lies behind the
    // card, paired with a thicker 1.5dp primary border.
    val containerColor by animateColorAsState(
        targetValue = if (selected) BlueLight.copy(alpha = 0.50f) else BgSurface,
        animationSpec = tween(160),
        label = "choiceContainer",
    )
    // The card is clipped to CardShape before the click handling, so the touch feedback area
    // follows the rounded outline.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clip(CardShape)
            .pressScale(interactionSource, pressedScale = 0.99f)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        shape = CardShape,
        color = containerColor,
        border = BorderStroke(if (selected) 1.5.dp else 1.dp, borderColor),
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The `enabled` parameter only chooses the marker shape here: circular when true,
                // rounded-square otherwise. It does not block clicks, so onClick fires either way.
                SelectionMark(selected = selected, circular = enabled)
                Spacer(Modifier.width(10.dp))
                Text(text = emoji, style = TextStyle(fontSize = 18.sp))
                Spacer(Modifier.width(8.dp))
                Text(
                    text = title, modifier = Modifier.weight(1f), style = TextStyle(color = TextPrimary, fontSize = 13.5.sp, fontWeight = FontWeight.W700, fontFamily = PlusJakartaSans),
                )
                if (tag != null) {
                    MicroBadge(
                        text = tag,
                        containerColor = if (selected) BluePrimary else BgSubtle,
                        contentColor = if (selected) Color.White else TextSub,
                    )
                }
            }
            Spacer(Modifier.height(5.dp))
            Text(
                text = subtitle,
                style = TextStyle(
                    color = TextSub,
                    fontSize = 11.sp,
                    lineHeight = 16.sp,
                    fontFamily = PlusJakartaSans,
                ),
            )
            // The item list appears only when the card is selected and the list is non-empty. An
            // empty list keeps the card compact even when selected. The expand and shrink
            // animations change the card's height, so content below it moves with the animation.
            AnimatedVisibility(
                visible = selected && items.isNotEmpty(),
                enter = fadeIn(animationSpec = tween(180)) + expandVertically(animationSpec = tween(180)),
                exit = fadeOut(animationSpec = tween(140)) + shrinkVertically(animationSpec = tween(140)),
            ) {
                Column {
                    Spacer(Modifier.height(10.dp))
                    HorizontalDivider(color = StrokeSoft)
                    Spacer(Modifier.height(8.dp))
                    items.forEach { row ->
                        Row(
                            modifier = Modifier.padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Outlined.ArrowForward,
                                contentDescription = null,
                                modifier = Modifier.size(10.dp),
                                tint = BluePrimary,
                            )
                            Spacer(Modifier.width(6.dp))
                            Text(
                                text = row,
                                style = TextStyle(
                                    color = TextSub,
                                    fontSize = 10.sp,
                                    fontFamily = JetBrainsMono,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}

/** Selection indicator, circular or rounded-square: filled blue with a check when selected. */
@Composable
private fun SelectionMark(selected: Boolean, circular: Boolean) {
    // When selected, the border uses the same blue as the fill, so only the unselected state shows
    // a visible outline.
    val shape = if (circular) CircleShape else evriVikShapes.extraSmall
    Box(
        modifier = Modifier
            .size(22.dp)
            .clip(shape)
            .background(if (selected) BluePrimary else BgSurface)
            .border(1.5.dp, if (selected) BluePrimary else StrokeSoft, shape),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            Icon(
                imageVector = Icons.Outlined.Check,
                contentDescription = "Selected",
                modifier = Modifier.size(13.dp),
                tint = Color.White,
            )
        }
    }
}

/** Tiny inline pill badge. */
@Composable
fun MicroBadge(
    text: String,
    modifier: Modifier = Modifier,
    containerColor: Color = BgSubtle,
    contentColor: Color = TextSub,
) {
    // clip and background come before padding, so the pill colour covers the padded area around
    // the text. A 100dp corner is far more than half the badge height, so the ends are fully
    // round.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(100.dp))
            .background(containerColor)
            .padding(horizontal = 7.dp, vertical = 2.dp),
        style = TextStyle(
            color = contentColor,
            fontSize = 9.sp,
            fontWeight = FontWeight.W700,
            fontFamily = JetBrainsMono,
        ),
    )
}

/** Selectable pill chip with animated fill/stroke and an optional leading glyph. */
@Composable
fun SelectableChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leading: String? = null,
    count: Int? = null,
) {
    // As in ChoiceCard, the shared interaction source drives pressScale from the same presses that
    // clickable handles, with the ripple turned off.
    val interactionSource = remember { MutableInteractionSource() }
    val containerColor by animateColorAsState(
        targetValue = if (selected) BlueLight else BgSurface,
        animationSpec = tween(150),
        label = "chipContainer",
    )
    val borderColor by animateColorAsState(
        targetValue = if (selected) BluePrimary else StrokeSoft,
        animationSpec = tween(150),
        label = "chipBorder",
    )
    val shape = RoundedCornerShape(100.dp)
    // padding comes last in the chain, so the whole pill, padding included, is clickable, and the
    // border and background cover the padded area.
    Row(
        modifier = modifier
            .clip(shape)
            .background(containerColor)
            .border(if (selected) 1.5.dp else 1.dp, borderColor, shape)
            .pressScale(interactionSource, pressedScale = 0.97f)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When selected, the check mark takes the leading slot and the `leading` glyph is not
        // shown. An unselected chip with no `leading` starts directly with its label.
        if (selected) {
            Icon(
                Icons.Outlined.Check,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = BlueDark,
            )
            Spacer(Modifier.width(5.dp))
        } else if (leading != null) {
            Text(text = leading, fontSize = 12.sp)
            Spacer(Modifier.width(5.dp))
        }
        Text(
            text = label,
            style = TextStyle(
                color = if (selected) BlueDark else TextPrimary,
                fontSize = 12.sp,
                fontWeight = if (selected) FontWeight.W700 else FontWeight.W500,
                fontFamily = PlusJakartaSans,
            ),
        )
        // Any non-null count is shown, including 0. Only null hides the count slot.
        if (count != null) {
            Spacer(Modifier.width(6.dp))
            Text(
                text = count.toString(),
                style = TextStyle(
                    color = if (selected) BlueDark.copy(alpha = 0.7f) else TextMuted,
                    fontSize = 9.5.sp,
                    fontWeight = FontWeight.W600,
                    fontFamily = JetBrainsMono,
                ),
            )
        }
    }
}

/**
 * An inline banner tinted by [tone], with an optional action shown as a
 * refresh-style link.
 */
@Composable
fun InlineNotice(
    text: String,
    tone: NoticeTone,
    modifier: Modifier = Modifier,
    action: Pair<String, () -> Unit>? = null,
) {
    // The `when` covers every NoticeTone value used here and pairs a background with a foreground.
    // The foreground also tints the icon, the text, the action and, at 28% alpha, the border.
    val (container, content) = when (tone) {
        NoticeTone.INFO -> BgSubtle to TextSub
        NoticeTone.WARNING -> AmberSurface to AmberWarn
        NoticeTone.ERROR -> RedSurface to RedBear
    }
    // The message text takes weight(1f), so long messages wrap and the optional action stays
    // pinned at the end of the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(ControlShape)
            .background(container)
            .border(1.dp, content.copy(alpha = 0.28f), ControlShape)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = content,
        )
        Spacer(Modifier.width(9.dp))
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = content,
                fontSize = 11.5.sp,
                lineHeight = 16.sp,
                fontFamily = PlusJakartaSans,
            ),
        )
        // The action is a label and callback pair. Its label is always shown with a Refresh icon,
        // whatever the callback does.
        if (action != null) {
            Spacer(Modifier.width(8.dp))
            // Its clip comes before clickable, so the touch feedback follows the round pill behind
            // the action.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .clickable(onClick = action.second)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Outlined.Refresh, null, modifier = Modifier.size(13.dp), tint = content)
                Spacer(Modifier.width(4.dp))
                Text(
                    text = action.first,
                    style = TextStyle(
                        color = content,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = PlusJakartaSans,
                    ),
                )
            }
        }
    }
}

/** Indeterminate loading block with a quiet label. */
@Composable
fun LoadingBlock(label: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(22.dp),
            color = BluePrimary,
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = label,
            style = TextStyle(
                color = TextMuted,
                fontSize = 12.sp,
                fontFamily = PlusJakartaSans,
            ),
        )
    }
}

/** Empty state block using a neutral em-dash glyph (no emoji). */
@Composable
fun EmptyBlock(title: String, detail: String, modifier: Modifier = Modifier) {
    // Uses the same CardShape clip and border as ChoiceCard, so an empty state sits in the same
    // card frame as the choices it stands in for.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(CardShape)
            .background(BgSurface)
            .border(1.dp, StrokeSoft, CardShape)
            .padding(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "—",
            style = TextStyle(
                color = TextMuted,
                fontSize = 22.sp,
                fontFamily = JetBrainsMono,
            ),
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = title,
            style = TextStyle(
                color = TextPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.W600,
                fontFamily = PlusJakartaSans,
            ),
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = detail,
            style = TextStyle(
                color = TextSub,
                fontSize = 11.5.sp,
                lineHeight = 16.sp,
                fontFamily = PlusJakartaSans,
            ),
        )
    }
}

/** A two-column review row: muted label, strong value. */
@Composable
fun ReviewRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    valueColor: Color = TextPrimary,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            style = TextStyle(
                color = TextSub,
                fontSize = 12.sp,
                fontFamily = PlusJakartaSans,
            ),
        )
        Spacer(Modifier.width(12.dp))
        // weight with fill = false limits the value to the width left after the label without
        // stretching it. Long values wrap and are right-aligned, and SpaceBetween keeps short
        // values at the end of the row.
        Text(
            text = value,
            modifier = Modifier.weight(1f, fill = false),
            style = TextStyle(
                color = valueColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.W600,
                fontFamily = PlusJakartaSans,
            ),
            textAlign = TextAlign.End,
        )
    }
}

/** Animated capital fill bar; [fraction] is clamped to 0..1. */
@Composable
fun CapitalFillBar(fraction: Float, modifier: Modifier = Modifier) {
    // The animation target is clamped before animating, so a fraction of 1.4 fills the bar fully
    // and -0.2 leaves it empty. Because the animated value never leaves 0 to 1, fillMaxWidth
    // receives a valid fraction.
    val animated by animateFloatAsState(
        targetValue = fraction.coerceIn(0f, 1f),
        animationSpec = tween(280),
        label = "capitalFill",
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(6.dp)
            .clip(CircleShape)
            .background(StrokeSoft),
    ) {
        // The blue fill is drawn on top of the grey track and grows from the start edge, so the
        // visible blue share equals the animated fraction of the track width.
        Box(
            modifier = Modifier
                .fillMaxWidth(animated)
                .height(6.dp)
                .clip(CircleShape)
                .background(BluePrimary),
        )
    }
}
