/*
 * Lets the user choose how much of a virtual wallet to put into a strategy fund, then commits that
 * amount and moves on. The screen reads the view model's state, works out a ceiling, a clamped
 * amount, the leftover cash and a tier label, and redraws whenever the state changes. The typed
 * field, slider, preset chips, increment buttons and clear button all write fundAmount through
 * viewModel.update. Most of them also rewrite the local inputVal, so the field text only follows
 * the state when those writes or the sync effect run. A header badge opens a bottom sheet of
 * sizing rules built from DisciplineRuleRow.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material.icons.outlined.Timeline
import androidx.compose.material.icons.outlined.TrendingUp
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.components.sheets.EvriVikBottomSheet
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.blueDark
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import kotlinx.coroutines.delay

/**
 * Hosts the whole screen. The view model is read through state and changed only through update and
 * commitFund. onProceedToBuilder runs only after a commit. onNavigateBack is wired to both the
 * back arrow and the close icon, so both leave the screen the same way.
 */
@Composable
fun FundCapitalAllocationScreen(
    viewModel: FundBuilderViewModel,
    onProceedToBuilder: () -> Unit,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Each new
    // state emission recomposes the screen and recomputes every value derived below.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val haptics = LocalHapticFeedback.current
    val keyboard = LocalSoftwareKeyboardController.current
    // This flag alone decides whether the discipline sheet at the end of the screen is composed.
    // The header badge sets it, and both the sheet's dismiss callback and its Got it button clear
    // it.
    var showDisciplineModal by remember { mutableStateOf(false) }

    // When the wallet balance is zero or negative, a fixed 1,000,000 ceiling is used instead, so
    // the slider, chips and breakdown still have a range. Every coerceIn(10000, maxLimit) call and
    // the slider range below need maxLimit to be at least 10,000.
    // A positive balance below 10,000 is raised to 10,000 so the range stays valid.
    val maxLimit = if (state.walletBalance > 0) state.walletBalance.coerceAtLeast(10000) else 1_000_000
    // This is the amount pulled into the allowed range. It is used for the field's first text and
    // for liquidCash; most other readouts use the raw state.fundAmount. For example, with a
    // 200,000 ceiling a state amount of 250,000 gives 200,000 here.
    val safeFundAmount = state.fundAmount.coerceIn(10000, maxLimit)
    // Cash left over after the fund. With a 200,000 ceiling and a 50,000 fund it is 150,000.
    // Because safeFundAmount never exceeds maxLimit, the difference is already zero or more.
    val liquidCash = (maxLimit - safeFundAmount).coerceAtLeast(0)

    // This flag tracks focus on the amount field through onFocusChanged, and the row, edit button
    // and auto-focus also set it directly. It colours the panel border, picks the clear or the
    // edit icon, and stops the sync effect from overwriting text while the user types.
    var isEditingAmount by remember { mutableStateOf(false) }
    // The remember has no keys, so the initial text comes from safeFundAmount on the first
    // composition only. After that the text changes only through the explicit assignments in the
    // controls and the sync effect. The selection places the cursor after the last digit.
    var inputVal by remember {
        mutableStateOf(TextFieldValue(safeFundAmount.toString(), selection = TextRange(safeFundAmount.toString().length)))
    }
    // The same requester is attached to the BasicTextField. The auto-focus effect, the row tap and
    // the edit button all use it to put focus on the field.
    val focusRequester = remember { FocusRequester() }

    // 1. Initial Auto focus
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time the screen enters composition. The short delay
        // gives the text field time to be laid out and attached before focus is requested.
        delay(200)
        // If requestFocus throws, the exception is swallowed. The assignment after it is then
        // skipped, so isEditingAmount stays false and the sync effect can still rewrite the text.
        try {
            focusRequester.requestFocus()
            isEditingAmount = true
        } catch (e: Exception) {}
    }

    // 2. Keep inputVal synced when state.fundAmount updates externally
    LaunchedEffect(state.fundAmount) {
        // The effect re-runs only when fundAmount changes, and rewrites the text only when the
        // field is not being edited. This matters while typing: "5" leaves the state at 10,000,
        // and replacing the text with "10000" would undo the keystroke. The row, chips, increments
        // and slider also write inputVal themselves.
        if (!isEditingAmount) {
            val stringAmt = state.fundAmount.toString()
            inputVal = TextFieldValue(stringAmt, selection = TextRange(stringAmt.length))
        }
    }

    val animatedFundAmount by animateIntAsState(
        targetValue = state.fundAmount,
        animationSpec = tween(350, easing = FastOutSlowInEasing),
        label = "animatedFundAmount"
    )

    // The tier comes from the raw state amount, and every bound uses a strict less-than. So
    // 100,000 is already "Pro Standard", and 150,000 gives "Pro Standard" as well. 2,500,000 and
    // above give "Institutional".
    val tierLabel = when {
        state.fundAmount < 100000 -> "Micro Desk"
        state.fundAmount < 500000 -> "Pro Standard"
        state.fundAmount < 2500000 -> "High Net-Worth"
        else -> "Institutional"
    }

    // Animating Pulse
    val infiniteTransition = rememberInfiniteTransition(label = "pulseTransition")
    // The alpha moves from 0.4 to 1.0 over 900 ms and then back, forever. It is read inside the
    // status dot's graphicsLayer block, so the repeating change affects that layer rather than the
    // whole screen.
    val pulseAlpha by infiniteTransition.animateFloat(
        initialValue = 0.4f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(900),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulseAlpha"
    )

    // Suggested presets
    val suggestedFunds = remember(maxLimit) {
        // Fixed presets above the ceiling are dropped and the ceiling itself is appended, and
        // distinct removes a repeat. With a 50,000 ceiling, [25000, 50000, 50000] becomes [25000,
        // 50000], and the second chip reads MAX. With the 1,000,000 ceiling, all five chips
        // appear. The list is rebuilt only when maxLimit changes.
        listOf(25000, 50000, 100000, 500000, maxLimit).filter { it <= maxLimit }.distinct()
    }

    // The insets padding on the root keeps content clear of the system bars. imePadding lifts the
    // proceed bar above the soft keyboard while the amount is being typed.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(bgSurface)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
    ) {
        // Top bar with discipline badge
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 6.dp)
        ) {
            // The back arrow and the Cancel icon further along both call onNavigateBack. Neither
            // one writes to the view model first.
            IconButton(onClick = onNavigateBack) {
                Icon(Icons.Filled.ArrowBack, contentDescription = "Back", tint = textPrimary)
            }
            Spacer(Modifier.width(4.dp))
            // The weight makes the title column take the free width, which pushes the badge and
            // the close icon to the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Fund Capital",
                    style = evriVikTypography.titleMedium.copy(
                        fontFamily = syne,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 17.sp
                    ),
                    color = textPrimary
                )
                Text(
                    text = "Virtual Wallet Allocation",
                    style = evriVikTypography.labelSmall.copy(
                        fontFamily = jetBrainsMono,
                        fontSize = 10.sp
                    ),
                    color = textSub
                )
            }
            
            // Discipline info badge in header
            Surface(
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable { showDisciplineModal = true },
                shape = CircleShape,
                color = blueLight,
                border = BorderStroke(1.dp, bluePrimary.copy(alpha = 0.35f))
            ) {
                // The Surface around this icon is clipped to a circle before clickable, so the
                // touch ripple stays round. A tap only sets showDisciplineModal.
                Icon(
                    imageVector = Icons.Outlined.Security,
                    contentDescription = "Discipline info",
                    tint = bluePrimary,
                    modifier = Modifier.padding(8.dp).size(14.dp)
                )
            }
            
            Spacer(Modifier.width(4.dp))
            IconButton(onClick = onNavigateBack) {
                Icon(Icons.Filled.Close, contentDescription = "Cancel", tint = textSub)
            }
        }
        HorizontalDivider(thickness = 0.8.dp, color = strokeSoft)

        // Data scroll core
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Allocation panel
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = bgSurface,
                border = BorderStroke(1.dp, if (isEditingAmount) bluePrimary.copy(alpha = 0.4f) else strokeSoft)
            ) {
                // The panel's border turns blue while isEditingAmount is true. This is the only
                // visual cue of editing besides the icon swap.
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    // Panel sub status
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The dot's alpha comes from pulseAlpha inside graphicsLayer, so the
                            // pulse changes only this layer. Clipping before the background makes
                            // the 7 dp box draw as a circle.
                            Box(
                                modifier = Modifier
                                    .size(7.dp)
                                    .graphicsLayer { alpha = pulseAlpha }
                                    .clip(CircleShape)
                                    .background(bluePrimary)
                            )
                            Spacer(Modifier.width(6.dp))
                            Text(
                                text = "ACTIVE STRATEGY ALLOCATION",
                                style = evriVikTypography.labelSmall.copy(
                                    fontFamily = jetBrainsMono,
                                    fontWeight = FontWeight.Bold,
                                    fontSize = 10.sp,
                                    letterSpacing = 0.7.sp
                                ),
                                color = blueDark
                            )
                        }

                        // Dynamic tier label
                        AnimatedContent(
                            targetState = tierLabel,
                            transitionSpec = {
                                (fadeIn(animationSpec = tween(200)) + slideInVertically(animationSpec = tween(200), initialOffsetY = { it / 2 }))
                                    .togetherWith(fadeOut(animationSpec = tween(140)))
                            },
                            label = "tierSwap"
                        ) { targetTier ->
                            Text(
                                text = targetTier,
                                style = evriVikTypography.labelSmall.copy(
                                    color = bluePrimary,
                                    fontFamily = jetBrainsMono,
                                    fontWeight = FontWeight.Bold,
                                    fontSize = 9.5.sp
                                )
                            )
                        }
                    }

                    Spacer(Modifier.height(12.dp))

                    // Core Fund Input row (Edit text + Currency symbol)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // A tap anywhere on the amount row focuses the field and asks for
                                // the keyboard. indication is null, so no ripple is shown.
                                // keyboard may be null, and then only focus is requested.
                                isEditingAmount = true
                                focusRequester.requestFocus()
                                keyboard?.show()
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The currency symbol is plain text outside the field, so it never takes
                        // part in input filtering or parsing.
                        Text(
                            text = "₹",
                            style = evriVikTypography.headlineLarge.copy(
                                fontWeight = FontWeight.Bold,
                                fontSize = 28.sp
                            ),
                            color = bluePrimary,
                            modifier = Modifier.padding(bottom = 2.dp)
                        )
                        Spacer(Modifier.width(6.dp))
                        // The typed value is cut to digits and at most 8 characters, so the
                        // largest is 99,999,999, which fits in Int. A paste of "1,50,000" becomes
                        // "150000". The cursor is forced back to the end on every change. Empty
                        // text parses to null and leaves the state as it was. Any number is
                        // clamped before it is stored, so "5" stores 10,000 while the field still
                        // shows "5".
                        BasicTextField(
                            value = inputVal,
                            onValueChange = { nextVal ->
                                val onlyNumbers = nextVal.text.filter { it.isDigit() }.take(8)
                                inputVal = TextFieldValue(onlyNumbers, selection = TextRange(onlyNumbers.length))
                                onlyNumbers.toIntOrNull()?.let { parsed ->
                                    viewModel.update { s -> s.copy(fundAmount = parsed.coerceIn(10000, maxLimit)) }
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .focusRequester(focusRequester)
                                .onFocusChanged { isEditingAmount = it.isFocused },
                            textStyle = evriVikTypography.headlineLarge.copy(
                                color = textPrimary,
                                fontFamily = jetBrainsMono,
                                fontSize = 32.sp,
                                fontWeight = FontWeight.Bold
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    isEditingAmount = false
                                    keyboard?.hide()
                                }
                            ),
                            singleLine = true,
                            cursorBrush = SolidColor(bluePrimary)
                        )

                        // Edit actions
                        if (isEditingAmount && inputVal.text.isNotEmpty()) {
                            // The clear button is shown only while editing with non-empty text. It
                            // empties the field but sets the state to the 10,000 minimum, so the
                            // proceed label then reads 10,000 while the field is blank.
                            IconButton(onClick = {
                                inputVal = TextFieldValue("", selection = TextRange(0))
                                viewModel.update { it.copy(fundAmount = 10000) }
                            }) {
                                Icon(Icons.Filled.Close, contentDescription = "Clear", tint = textPrimary)
                            }
                        } else {
                            // The edit button appears whenever the clear button does not,
                            // including while editing with empty text. It repeats the row tap: it
                            // sets the flag, focuses the field and shows the keyboard.
                            IconButton(onClick = {
                                isEditingAmount = true
                                focusRequester.requestFocus()
                                keyboard?.show()
                            }) {
                                Icon(Icons.Filled.Edit, contentDescription = "Edit value", tint = textPrimary)
                            }
                        }
                    }

                    Spacer(Modifier.height(10.dp))

                    // Slider header
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "EXTENDER SCALE",
                            style = evriVikTypography.labelSmall.copy(
                                fontFamily = jetBrainsMono,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 9.5.sp,
                                letterSpacing = 0.5.sp
                            ),
                            color = textSub
                        )
                        // The percentage is the raw state amount over the ceiling, truncated by
                        // toInt. So 50,000 of 200,000 shows 25%, and 33,333 of 100,000 shows 33%.
                        Text(
                            text = "${(state.fundAmount.toFloat() / maxLimit * 100).toInt()}% of Virtual Wallet",
                            style = evriVikTypography.labelSmall.copy(
                                fontFamily = jetBrainsMono,
                                fontWeight = FontWeight.Bold,
                                fontSize = 9.5.sp
                            ),
                            color = bluePrimary
                        )
                    }

                    // The thumb position is clamped so a state value outside the range still draws
                    // inside the track. Dragging rounds down to a multiple of 5,000 and then
                    // clamps, so 17,800 gives 15,000 and 12,499 gives 10,000. With a 123,456
                    // ceiling, the far end gives 120,000, so the exact ceiling is reached through
                    // the MAX chip or by typing. The slider writes inputVal even while the field
                    // is focused.
                    Slider(
                        value = state.fundAmount.toFloat().coerceIn(10000f, maxLimit.toFloat()),
                        onValueChange = { p ->
                            // Snap to steps of 5,000
                            val roundedFund = (p / 5000).toInt() * 5000
                            val parsed = roundedFund.coerceIn(10000, maxLimit)
                            viewModel.update { s -> s.copy(fundAmount = parsed) }
                            inputVal = TextFieldValue(parsed.toString(), selection = TextRange(parsed.toString().length))
                        },
                        valueRange = 10000f..maxLimit.toFloat(),
                        colors = SliderDefaults.colors(
                            thumbColor = bluePrimary,
                            activeTrackColor = bluePrimary,
                            inactiveTrackColor = bgSubtle
                        )
                    )

                    // Extender slider labels
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // This fixed minimum label matches the 10,000 lower bound in every
                        // coerceIn call and in the slider's valueRange.
                        Text(
                            text = "₹10,000",
                            style = evriVikTypography.labelSmall.copy(fontFamily = jetBrainsMono, fontSize = 9.sp),
                            color = textMuted
                        )
                        // The end label shows maxLimit, so it reads the 1,000,000 ceiling whenever
                        // the wallet balance is zero or negative.
                        Text(
                            text = "Max ₹${formatInr(maxLimit)}",
                            style = evriVikTypography.labelSmall.copy(fontFamily = jetBrainsMono, fontSize = 9.sp),
                            color = textMuted
                        )
                    }

                    Spacer(Modifier.height(12.dp))

                    // Sizing preset chips
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // A chip counts as selected only on exact equality with the raw state
                        // amount. After the slider snaps to 25,000, the 25,000 chip lights up, but
                        // 30,000 selects no chip.
                        suggestedFunds.forEach { amount ->
                            val selected = state.fundAmount == amount
                            // Each chip's interaction source is shared by pressScale and
                            // clickable, so the press animation follows the same touches that
                            // trigger the click.
                            val chipInt = remember { MutableInteractionSource() }
                            // The chip background fades between the two colours over 180 ms, based
                            // on the selected result from this composition.
                            val chipBg by animateColorAsState(
                                targetValue = if (selected) bluePrimary else bgSubtle,
                                animationSpec = tween(180),
                                label = "chipBg"
                            )
                            Surface(
                                modifier = Modifier
                                    .weight(1f)
                                    .pressScale(chipInt)
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable(
                                        interactionSource = chipInt,
                                        indication = null
                                    ) {
                                        // A chip writes its amount without clamping. The amount is
                                        // always in range: the filter keeps amounts at or below
                                        // maxLimit, and the smallest fixed preset is 25,000.
                                        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                                        viewModel.update { s -> s.copy(fundAmount = amount) }
                                        inputVal = TextFieldValue(amount.toString(), selection = TextRange(amount.toString().length))
                                    },
                                shape = RoundedCornerShape(8.dp),
                                color = chipBg,
                                border = BorderStroke(1.dp, if (selected) bluePrimary.copy(alpha = 0.5f) else strokeSoft)
                            ) {
                                // The chip whose amount equals the ceiling shows MAX instead of a
                                // figure. maxLines keeps labels on one line in the narrow,
                                // equal-weight chips.
                                Text(
                                    text = if (amount == maxLimit) "MAX" else "₹${formatInr(amount)}",
                                    style = evriVikTypography.labelSmall.copy(
                                        fontFamily = jetBrainsMono,
                                        fontWeight = FontWeight.SemiBold,
                                        fontSize = 9.sp
                                    ),
                                    color = if (selected) Color.White else textPrimary,
                                    modifier = Modifier.padding(vertical = 6.dp),
                                    textAlign = TextAlign.Center,
                                    maxLines = 1
                                )
                            }
                        }
                    }

                    Spacer(Modifier.height(8.dp))

                    // Quick increment buttons inside the panel
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each button adds to the current state amount and then clamps. With a
                        // 200,000 ceiling and 190,000 already set, +25,000 gives 200,000. At the
                        // minimum, +10,000 turns 10,000 into 20,000.
                        val presets = listOf(10000, 25000, 50000, 100000)
                        presets.forEach { pAmt ->
                            val pInt = remember { MutableInteractionSource() }
                            Surface(
                                modifier = Modifier
                                    .weight(1f)
                                    .pressScale(pInt)
                                    .clip(RoundedCornerShape(6.dp))
                                    .clickable(
                                        interactionSource = pInt,
                                        indication = null
                                    ) {
                                        haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                                        // state.fundAmount here is the value read in the
                                        // composition that built this click handler. Tapping twice
                                        // before a recomposition therefore starts both additions
                                        // from the same base.
                                        val next = (state.fundAmount + pAmt).coerceIn(10000, maxLimit)
                                        viewModel.update { s -> s.copy(fundAmount = next) }
                                        inputVal = TextFieldValue(next.toString(), selection = TextRange(next.toString().length))
                                    },
                                shape = RoundedCornerShape(6.dp),
                                color = bgSubtle,
                                border = BorderStroke(1.dp, strokeSoft)
                            ) {
                                Text(
                                    text = "+₹${formatInr(pAmt)}",
                                    style = evriVikTypography.labelSmall.copy(
                                        color = textSub,
                                        fontFamily = jetBrainsMono,
                                        fontWeight = FontWeight.SemiBold,
                                        fontSize = 8.5.sp
                                    ),
                                    modifier = Modifier.padding(vertical = 4.dp),
                                    textAlign = TextAlign.Center,
                                    maxLines = 1
                                )
                            }
                        }
                    }

                }
            }

            Spacer(Modifier.height(12.dp))

            // Capital breakdown
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = bgSurface,
                border = BorderStroke(1.dp, strokeSoft)
            ) {
                // The three rows draw from different values. Virtual Wallet shows the ceiling,
                // Strategy Fund shows the raw state amount, and Liquid Cash is the ceiling minus
                // the clamped amount.
                Column(modifier = Modifier.padding(16.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = "Virtual Wallet",
                            style = evriVikTypography.labelSmall.copy(fontFamily = jetBrainsMono, fontSize = 10.sp),
                            color = textSub
                        )
                        // This row shows maxLimit rather than walletBalance, so a zero balance is
                        // listed as the 1,000,000 ceiling.
                        Text(
                            text = "₹${formatInr(maxLimit)}",
                            style = evriVikTypography.labelSmall.copy(fontFamily = jetBrainsMono, fontWeight = FontWeight.Bold, fontSize = 10.sp),
                            color = textPrimary
                        )
                    }
                    Spacer(Modifier.height(6.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = "Strategy Fund",
                            style = evriVikTypography.labelSmall.copy(fontFamily = jetBrainsMono, fontSize = 10.sp),
                            color = textSub
                        )
                        // The fund row shows the raw state amount, the same value the proceed
                        // button commits.
                        Text(
                            text = "₹${formatInr(state.fundAmount)}",
                            style = evriVikTypography.labelSmall.copy(fontFamily = jetBrainsMono, fontWeight = FontWeight.Bold, fontSize = 10.sp),
                            color = bluePrimary
                        )
                    }
                    Spacer(Modifier.height(6.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = "Liquid Cash",
                            style = evriVikTypography.labelSmall.copy(fontFamily = jetBrainsMono, fontSize = 10.sp),
                            color = textSub
                        )
                        // Liquid cash is computed once per composition, so it updates together
                        // with the other rows on each state change.
                        Text(
                            text = "₹${formatInr(liquidCash)}",
                            style = evriVikTypography.labelSmall.copy(fontFamily = jetBrainsMono, fontWeight = FontWeight.Bold, fontSize = 10.sp),
                            color = textPrimary
                        )
                    }
                }
            }

            Spacer(Modifier.height(14.dp))
        }

        // Proceed bar
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = bgSurface,
            border = BorderStroke(1.dp, strokeSoft)
        ) {
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
                // The interaction source is passed both to pressScale and to the Button, so the
                // scale effect responds to the button's own presses.
                val proceedInt = remember { MutableInteractionSource() }
                // What gets committed is state.fundAmount, not the field text. Empty or too-small
                // text therefore commits whatever the state holds: text "5" commits 10,000. The
                // state copy sets fundCommitted before commitFund() is called, and navigation
                // happens only after both.
                Button(
                    onClick = {
                        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                        keyboard?.hide()
                        viewModel.update { s -> s.copy(fundAmount = state.fundAmount, fundCommitted = true) }
                        viewModel.commitFund()
                        onProceedToBuilder()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .pressScale(proceedInt),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = bluePrimary),
                    interactionSource = proceedInt
                ) {
                    // The label reads the raw state amount, so it shows exactly the figure the
                    // click handler above will commit.
                    Text("Proceed with ₹${formatInr(state.fundAmount)}")
                }
            }
        }
    }

    // Capital discipline explanation sheet
    if (showDisciplineModal) {
        // The sheet is composed only while the flag is true. Dismissing the sheet and tapping Got
        // it both clear the same flag, so the two paths close it the same way.
        EvriVikBottomSheet(onDismiss = { showDisciplineModal = false }) {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp)) {
                // Header title
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(blueLight),
                        contentAlignment = Alignment.Center
                    ) {
                        // contentDescription is null because the icon only decorates the charter
                        // title next to it.
                        Icon(
                            imageVector = Icons.Outlined.Security,
                            contentDescription = null,
                            tint = bluePrimary,
                            modifier = Modifier.size(18.dp)
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            "Capital Discipline Charter",
                            style = evriVikTypography.titleMedium.copy(
                                fontFamily = syne,
                                fontWeight = FontWeight.Bold,
                                fontSize = 16.sp
                            ),
                            color = textPrimary
                        )
                        Text(
                            "Why size your strategy fund first?",
                            style = evriVikTypography.labelSmall.copy(fontSize = 11.sp),
                            color = textSub
                        )
                    }
                }

                Spacer(Modifier.height(14.dp))
                
                // Explanatory content
                Text(
                    text = "Every algorithmic and discretionary trading system relies on strict mathematical risk discipline. When you allocate a specific capital pool (e.g. ₹1,00,000), your desk operates with defined stop-loss boundaries, position sizing, and maximum daily drawdowns.",
                    style = evriVikTypography.bodySmall.copy(
                        fontSize = 12.sp,
                        lineHeight = 16.5.sp
                    ),
                    color = textPrimary
                )

                Spacer(Modifier.height(12.dp))

                // Discipline rules
                DisciplineRuleRow(
                    icon = Icons.Outlined.Security,
                    title = "Mathematical Position Sizing",
                    description = "Risk per trade (1%–5%) and daily loss breakers calculate strictly against this locked capital pool."
                )
                // Every rule row uses the same private DisciplineRuleRow, so spacing and icon size
                // stay the same across the three entries.
                DisciplineRuleRow(
                    icon = Icons.Outlined.TrendingUp,
                    title = "Proportional Follower Scaling",
                    description = "Followers replicate your paper studies proportionally to your chosen desk size."
                )
                DisciplineRuleRow(
                    icon = Icons.Outlined.Timeline,
                    title = "Zero Random Over-Leveraging",
                    description = "Prevents emotional deviations, ensuring genuine trading edge verification."
                )

                Spacer(Modifier.height(16.dp))

                // This button only closes the sheet. It does not touch the view model or the
                // chosen amount.
                Button(
                    onClick = { showDisciplineModal = false },
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = bluePrimary)
                ) {
                    Text("Got it")
                }
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}

/**
 * Draws one rule of the charter sheet: a small tinted circle holding the icon, with a title above
 * a wrapped description. It has no state and no callbacks, so its look depends only on the three
 * arguments.
 */
@Composable
private fun DisciplineRuleRow(
    icon: ImageVector,
    title: String,
    description: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Clipping to a circle before the background turns the 24 dp box into a round badge.
        // contentAlignment centres the smaller icon inside it.
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(blueLight),
            contentAlignment = Alignment.Center
        ) {
            // The icon is decorative and has no content description, because the title text next
            // to it carries the meaning.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = bluePrimary,
                modifier = Modifier.size(13.dp)
            )
        }
        Spacer(Modifier.width(10.dp))
        // The weight gives the text column all the width left after the icon and spacer, so long
        // descriptions wrap instead of pushing past the edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                style = evriVikTypography.bodySmall.copy(
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 12.sp
                ),
                color = textPrimary
            )
            Spacer(Modifier.height(1.dp))
            // The description uses a smaller size and a tighter line height than the title, and
            // the muted colour sets it apart from the title text.
            Text(
                text = description,
                style = evriVikTypography.bodySmall.copy(
                    fontSize = 11.sp,
                    lineHeight = 14.5.sp
                ),
                color = textSub
            )
        }
    }
}
