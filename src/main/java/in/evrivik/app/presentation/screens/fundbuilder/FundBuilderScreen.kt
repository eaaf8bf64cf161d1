/*
 * Renders the multi-step fund creation wizard on top of FundBuilderViewModel. The model's state
 * flow drives the heading, the stepper, the step body and the footer buttons, while navigation,
 * validation, commit and publish are all handed back to the model. The screen itself holds three
 * pieces of UI-only state: whether the wallet sheet is showing, whether the user has dismissed it,
 * and whether the lock badge is playing its unlock pulse. Once the state carries a published fund,
 * FundBuilderScreen replaces the whole wizard with SuccessReveal. FundWalletModal is the bottom
 * sheet that writes the pool amount into the model and commits it, then calls its dismiss callback
 * so the screen can reset those flags.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.outlined.CurrencyRupee
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.theme.BgPage
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.GreenDeep
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.EvriVikTypography
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary

import kotlinx.coroutines.delay

// ═════════════════════════════════════════════════════════════════════════════
// Screen entry
// ═════════════════════════════════════════════════════════════════════════════

@Composable
fun FundBuilderScreen(
    onExitFlow: () -> Unit,
    onPublished: (fundId: String) -> Unit,
    model: FundBuilderViewModel = hiltViewModel()
) {
    // The State object is kept, not just its delegated value, because it is passed to StepContent
    // below. The step body then reads the same lifecycle-aware flow value instead of a snapshot
    // taken at this recomposition.
    val stateHolder = model.state.collectAsStateWithLifecycle()
    val state by stateHolder
    // Step-1 Add Fund top-up sheet. Auto-opens on Step 1 unless the user
    // already committed a fund. The "dismissed" flag prevents re-opening
    // on subsequent recompositions.
    val showFundModalState = remember { mutableStateOf(false) }
    // The backing State is kept in its own val so StepContent receives the same object. Any write
    // from the step body then reaches this screen's flag rather than a copy.
    var showFundModal by showFundModalState
    // This flag is checked only when the auto-open effect below runs. It is not one of that
    // effect's keys, so setting it never re-runs the effect by itself.
    var fundModalDismissed by remember { mutableStateOf(false) }

    // Two-phase reveal: true while the lock-click breathing aura plays before
    // the bottom-up popup mounts. Reset on dismiss so re-entry always shows
    // the pulse.
    var walletUnlocking by remember { mutableStateOf(false) }

    // Auto-open the wallet bottom-up the moment Step 1 mounts, unless the
    // user already dismissed it.
    LaunchedEffect(state.fundCommitted, state.currentStep) {
        // The effect re-runs only when fundCommitted or currentStep changes. For example,
        // returning from step 2 to step 1 while uncommitted opens the sheet again, but only if the
        // user never dismissed it.
        if (state.currentStep == 1 && !state.fundCommitted && !fundModalDismissed) {
            showFundModal = true
        }
        // The sheet's onDismiss also runs after a successful commit and sets the dismissed flag.
        // Clearing it here, once fundCommitted is true, keeps that flag from lingering.
        if (state.fundCommitted) fundModalDismissed = false
    }

    // When walletUnlocking flips true, hold ~380ms for the breathing aura
    // before showing the popup.
    LaunchedEffect(walletUnlocking) {
        // If walletUnlocking flips back to false during the 380 ms wait, the key change cancels
        // this coroutine and the sheet never opens. Nothing here sets it back to false, so after
        // the sheet opens the flag stays true until the sheet's onDismiss resets it.
        if (walletUnlocking) {
            // This pause lets the escalated aura on the lock badge show before the sheet covers
            // the screen.
            delay(380L)
            // Setting this flag is all it takes to mount FundWalletModal at the bottom of this
            // composable.
            showFundModal = true
        }
    }

    // Back press on the success screen leaves the flow instead of returning
    // to the wizard.
    BackHandler(enabled = state.publishedFund != null) {
        // The handler is registered before the early return below, so it stays active while only
        // SuccessReveal is shown.
        onExitFlow()
    }

    // Success intercept — full-screen ceremony replaces the scaffold.
    val publishedFund = state.publishedFund
    // Copying the value into a local val lets Kotlin smart-cast it to non-null for the call below.
    if (publishedFund != null) {
        // SuccessReveal receives the whole state because its summary line reads the pool, risk and
        // R:R from the state rather than from the fund.
        SuccessReveal(
            state = state,
            fund = publishedFund,
            onView = onPublished,
            onHome = onExitFlow
        )
        // The early return drops the scaffold and the wallet sheet from composition. The
        // remembered flags above still survive because they are declared before this point.
        return
    }

    // The top bar stacks the heading row, the stepper and a divider. The bottom bar holds the
    // navigation buttons, and the body scrolls the animated step content.
    Scaffold(
        topBar = {
            Column(modifier = Modifier.background(BgSurface).statusBarsPadding()) {
                // Title row — animated step heading with the draft status
                // line, plus the lock badge once a fund is committed.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Step heading — slides + fades on every step change so
                    // advancing/retreating through the wizard reads as
                    // continuation, not replacement. Direction follows nav.
                    //   - Step 1 uncommitted → "Add Fund" (every visit)
                    //   - Step 1 committed   → not on the stack; treat as 2
                    //   - Step N (N≥2)       → STEP_ITEMS[N-1].heading
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // On committed step 1 this takes STEP_ITEMS[0]. Steps past the list's end
                        // fall back to "Create Fund".
                        val label = when {
                            state.currentStep == 1 && !state.fundCommitted -> "Add Fund"
                            else -> STEP_ITEMS.getOrNull(state.currentStep - 1)?.heading ?: "Create Fund"
                        }
                        // Worked keys: uncommitted step 1 gives 1, committed step 1 gives 2, step
                        // 2 gives 3, and step 5 gives 6. Committing on step 1 therefore changes
                        // the key and animates the heading even though currentStep stays the same.
                        val key = when {
                            state.currentStep == 1 && !state.fundCommitted -> 1
                            state.currentStep == 1 -> 2     // committed-step-1 collapses to step 2's heading
                            else -> state.currentStep + 1   // steps 2..5 → keys 3..6
                        }
                        // The heading animates on the key, not on currentStep. Forward means the
                        // new key is larger than the old one.
                        AnimatedContent(
                            targetState = key,
                            transitionSpec = {
                                val forward = targetState > initialState
                                (fadeIn(tween(220)) + slideInVertically(tween(220)) {
                                    // The offset is a fraction of the text's full height. Moving
                                    // forward, new text enters from a third of its height below
                                    // and old text leaves a quarter of its height upward. Moving
                                    // back mirrors both.
                                    if (forward) it / 3 else -it / 3
                                }) togetherWith (fadeOut(tween(150)) + slideOutVertically(tween(150)) {
                                    if (forward) -it / 4 else it / 4
                                })
                            },
                            label = "navHeading"
                        ) {
                            // The text comes from the label captured at this recomposition, not
                            // from the key passed to the content lambda.
                            Text(
                                text = label,
                                style = EvriVikTypography.titleMedium.copy(
                                    fontWeight = FontWeight.ExtraBold,
                                    fontSize = 18.sp
                                ),
                                color = TextPrimary
                            )
                        }
                        // Faint auto-save status line.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Subtle breathing pulse on the draft indicator
                            // while the draft is saved.
                            val auraTransition = rememberInfiniteTransition(label = "draftPulse")
                            // Alpha runs from 1 down to 0.35 and back over 1100 ms per leg,
                            // forever. It is applied only while the draft is persisted.
                            val pulseAlpha by auraTransition.animateFloat(
                                initialValue = 1f,
                                targetValue = 0.35f,
                                animationSpec = infiniteRepeatable(
                                    animation = tween(1100),
                                    repeatMode = RepeatMode.Reverse),
                                label = "draftDot")
                            // The alpha is read inside graphicsLayer, so each pulse frame updates
                            // the layer without recomposing the row. An unsaved draft shows a
                            // steady muted dot.
                            Box(
                                modifier = Modifier
                                    .size(6.dp)
                                    .graphicsLayer { alpha = if (state.draftPersisted) pulseAlpha else 1f }
                                    .clip(CircleShape)
                                    .background(if (state.draftPersisted) GreenBull else TextMuted)
                            )
                            // This 5 dp gap separates the dot from the status text.
                            Spacer(Modifier.width(5.dp))
                            // The total of 5 is fixed in the text. Step 3 with a saved draft reads
                            // "STEP 3 OF 5 · DRAFT AUTO-SAVED", and Ellipsis cuts it off on narrow
                            // widths.
                            Text(
                                text = if (state.draftPersisted) "STEP ${state.currentStep} OF 5 · DRAFT AUTO-SAVED"
                                       else "STEP ${state.currentStep} OF 5 · NOT SAVED YET",
                                style = EvriVikTypography.labelSmall.copy(
                                    fontSize = 9.sp, fontWeight = FontWeight.SemiBold,
                                    fontFamily = JetBrainsMono, letterSpacing = 0.5.sp
                                ),
                                color = if (state.draftPersisted) GreenDeep else TextMuted,
                                maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }
                    // Committed-mode lock badge with aura pulse — small filled
                    // circle behind the icon breathes (scale + alpha) so the
                    // user reads it as a live affordance. Tap upgrades into a
                    // two-phase reveal: phase 1 (~380ms) the aura scales up
                    // brighter / beefier while the popup hasn't mounted yet —
                    // user sees their *click landed*. Phase 2 the popup opens.
                    if (state.fundCommitted) {
                        // This spacer keeps the badge off the heading column, which takes all
                        // remaining width through its weight.
                        Spacer(Modifier.width(8.dp))
                        // One interaction source feeds both pressScale and clickable, so the press
                        // animation follows the same touches that trigger the click.
                        val src = remember { MutableInteractionSource() }
                        // Both aura animations share this transition and use the same 1400 ms
                        // reversing spec, so scale and alpha peak together.
                        val lockAura = rememberInfiniteTransition(label = "lockBreathing")
                        // Scale breathes between 0.95 and 1.15 around the badge's 30 dp circle.
                        val auraScale by lockAura.animateFloat(
                            initialValue = 0.95f,
                            targetValue = 1.15f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(1400),
                                repeatMode = RepeatMode.Reverse),
                            label = "lockAuraScale")
                        // Alpha breathes between 0.25 and 0.65 in step with the scale.
                        val auraAlpha by lockAura.animateFloat(
                            initialValue = 0.25f,
                            targetValue = 0.65f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(1400),
                                repeatMode = RepeatMode.Reverse),
                            label = "lockAuraAlpha")
                        // The ripple is turned off with indication = null, so pressScale is the
                        // only touch feedback. The border and clip share the same 8 dp corner
                        // radius as the Surface shape.
                        Surface(
                            modifier = Modifier
                                .pressScale(src)
                                .clip(RoundedCornerShape(8.dp))
                                .background(BgSurface)
                                .border(1.dp, BluePrimary.copy(alpha = 0.35f), RoundedCornerShape(8.dp))
                                .clickable(interactionSource = src, indication = null) {
                                    // The guard stops repeat taps from re-writing the flag during
                                    // the wait or while the sheet is open.
                                    if (!walletUnlocking) walletUnlocking = true
                                },
                            shape = RoundedCornerShape(8.dp)
                        ) {
                            // The tinted circle sits behind the icon and carries the aura. The
                            // icon is drawn inside the same graphicsLayer, so it scales and fades
                            // with it.
                            Box(
                                modifier = Modifier
                                    .size(30.dp)
                                    .graphicsLayer {
                                        // Visually escalate during walletUnlocking — a brighter,
                                        // beefier pulse so the user reads the click as successful.
                                        val s = if (walletUnlocking) 1.35f else auraScale
                                        // The fixed 0.85 alpha is brighter than the breathing 0.65
                                        // peak, so the tap reads as having landed.
                                        val a = if (walletUnlocking) 0.85f else auraAlpha
                                        // Both axes use the same factor, keeping the circle round.
                                        scaleX = s; scaleY = s; alpha = a
                                    }
                                    .clip(CircleShape)
                                    .background(BluePrimary.copy(alpha = 0.08f)),
                                contentAlignment = Alignment.Center
                            ) {
                                // The open-lock icon appears only in committed mode. The filled
                                // Lock icons in the footer mark commit and publish actions
                                // instead.
                                Icon(
                                    Icons.Filled.LockOpen, contentDescription = "Wallet unlocked",
                                    tint = BluePrimary, modifier = Modifier.size(13.dp)
                                )
                            }
                        }
                    }
                }
                // Progress is asked for the current step only. Taps pass the target straight to
                // goToStep, which decides whether the jump is allowed.
                InteractiveStepperBar(
                    currentStep = state.currentStep,
                    animatedFormProgress = state.stepProgress(state.currentStep),
                    onStepClick = { target -> model.goToStep(target) }
                )
                // This thin divider separates the top bar from the scrolling body.
                HorizontalDivider(thickness = 0.8.dp, color = StrokeSoft)
            }
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(BgSurface)
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Uncommitted Step 1 collapses the two-button row into a single
                // full-width "Add Fund" CTA — wallet top-up is the only useful
                // action until a fund allocation is locked in.
                if (state.currentStep == 1 && !state.fundCommitted) {
                    // This interaction source drives only the press scale of the single Add Fund
                    // button.
                    val src = remember { MutableInteractionSource() }
                    // This button opens the sheet directly and ignores fundModalDismissed. Manual
                    // reopening therefore works even after the auto-open has been suppressed.
                    Button(
                        onClick = { showFundModal = true },
                        enabled = true,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .pressScale(src),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = BluePrimary),
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        interactionSource = src
                    ) {
                        // The icon has a null content description because the "Add Fund" text
                        // beside it already says what the button does.
                        Icon(Icons.Outlined.CurrencyRupee, contentDescription = null,
                            modifier = Modifier.size(10.dp), tint = Color.White)
                        // This 6 dp gap separates the icon from the label.
                        Spacer(Modifier.width(6.dp))
                        // The label repeats the heading shown for uncommitted step 1.
                        Text("Add Fund", style = EvriVikTypography.labelMedium.copy(fontWeight = FontWeight.Bold))
                    }
                } else {
                    // Two-button row: BACK (outlined, shown from Step 2 on) +
                    // forward (filled blue).
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Committed step 1 reaches this row without a Back button, so its forward
                        // button takes the full width.
                        if (state.currentStep > 1) {
                            // Each button keeps its own interaction source, so pressing one does
                            // not scale the other.
                            val backSrc = remember { MutableInteractionSource() }
                            // previousStep leaves the step bounds to the model. This screen only
                            // hides the button on step 1.
                            OutlinedButton(
                                onClick = { model.previousStep() },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(44.dp)
                                    .pressScale(backSrc),
                                shape = RoundedCornerShape(8.dp),
                                colors = ButtonDefaults.outlinedButtonColors(
                                    contentColor = TextPrimary),
                                border = BorderStroke(1.dp, StrokeSoft),
                                contentPadding = PaddingValues(horizontal = 12.dp),
                                interactionSource = backSrc
                            ) {
                                // LocalContentColor inside the button resolves to its TextPrimary
                                // content color, so the arrow matches the label.
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null,
                                    modifier = Modifier.size(13.dp), tint = LocalContentColor.current)
                                // This 5 dp gap separates the arrow from the Back label.
                                Spacer(Modifier.width(5.dp))
                                // Back uses SemiBold, one weight below the Bold forward label.
                                Text("Back", style = EvriVikTypography.labelMedium.copy(fontWeight = FontWeight.SemiBold))
                            }
                        }

                        // The forward button shares the row equally with Back when Back is
                        // present, and fills the row otherwise.
                        val nextWeight = if (state.currentStep > 1) Modifier.weight(1f) else Modifier.fillMaxWidth()
                        // Steps 1 to 4 get a Next-style button. Step 5 swaps it for the publish
                        // button.
                        if (state.currentStep < 5) {
                            // Validity is recomputed on every recomposition of the bar and both
                            // enables the button and chooses its layout below.
                            val canNext = model.stepValid(state.currentStep)
                            // This interaction source drives the press scale of the forward
                            // button.
                            val fwdSrc = remember { MutableInteractionSource() }
                            // When the button is disabled, the BgSubtle container shows that the
                            // current step still has invalid input.
                            Button(
                                onClick = { model.nextStep() },
                                enabled = canNext,
                                modifier = nextWeight
                                    .height(44.dp)
                                    .pressScale(fwdSrc),
                                shape = RoundedCornerShape(8.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = BluePrimary,
                                    disabledContainerColor = BgSubtle),
                                contentPadding = PaddingValues(horizontal = 12.dp),
                                interactionSource = fwdSrc
                            ) {
                                // STEP_ITEMS is zero-based, so indexing with currentStep gives the
                                // next step's entry. On step 2 it reads STEP_ITEMS[2], which is
                                // step 3's title. A missing entry falls back to "Next".
                                val nextTitle = STEP_ITEMS.getOrNull(state.currentStep)?.title ?: "Next"
                                // The order of these branches matters: the step-2 case must come
                                // before the general valid case, or it would never be reached.
                                when {
                                    // Lock icon directly left of the title once
                                    // every required field on Step 2 is filled.
                                    state.currentStep == 2 && canNext -> {
                                        // The small lock marks that leaving step 2 happens from a
                                        // fully filled form.
                                        Icon(Icons.Filled.Lock, contentDescription = null,
                                            modifier = Modifier.size(9.dp), tint = Color.White)
                                        // This gap separates the lock from the title.
                                        Spacer(Modifier.width(6.dp))
                                        // The title sits between the lock and the forward arrow.
                                        Text(nextTitle, style = EvriVikTypography.labelMedium.copy(fontWeight = FontWeight.Bold))
                                        // This gap separates the title from the arrow.
                                        Spacer(Modifier.width(6.dp))
                                        // The arrow uses the button's current content color, so it
                                        // follows the enabled styling.
                                        Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null,
                                            modifier = Modifier.size(13.dp), tint = LocalContentColor.current)
                                    }
                                    // A valid step other than step 2 shows the title with a
                                    // trailing arrow and no lock.
                                    canNext -> {
                                        // This title gets the same bold style as in the step-2
                                        // branch.
                                        Text(nextTitle, style = EvriVikTypography.labelMedium.copy(fontWeight = FontWeight.Bold))
                                        // This gap separates the title from the arrow.
                                        Spacer(Modifier.width(6.dp))
                                        // The arrow is tinted from LocalContentColor, the same as
                                        // in the step-2 branch.
                                        Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null,
                                            modifier = Modifier.size(13.dp), tint = LocalContentColor.current)
                                    }
                                    else -> {
                                        // The arrow is dropped here because the button is disabled
                                        // in this branch.
                                        Text(nextTitle, style = EvriVikTypography.labelMedium.copy(fontWeight = FontWeight.Bold))
                                    }
                                }
                            }
                        } else {
                            // This interaction source drives the press scale of the publish
                            // button.
                            val pubSrc = remember { MutableInteractionSource() }
                            // Disabling the button while isPublishing is true keeps a second tap
                            // from calling publish again during a run.
                            Button(
                                onClick = { model.publish() },
                                enabled = model.canPublish && !state.isPublishing,
                                modifier = nextWeight
                                    .height(44.dp)
                                    .pressScale(pubSrc),
                                shape = RoundedCornerShape(8.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = BluePrimary,
                                    disabledContainerColor = BgSubtle),
                                contentPadding = PaddingValues(horizontal = 12.dp),
                                interactionSource = pubSrc
                            ) {
                                // Distinct composition for each Step-5 visual state so
                                // the button reads cleanly across:
                                //   • default: Lock + "Confirm & Publish" + spacer + Lock Icon
                                //   • publishing: tiny spinner inline with "Publishing…"
                                //   • blocked (gate fail): "Confirm & Publish"
                                when {
                                    // isPublishing is checked first so progress wins over the
                                    // other states. A publishPhase of 2 reads "Publishing… Step
                                    // 2/3", and a phase of 0 shows the plain label.
                                    state.isPublishing -> {
                                        // This spinner is fully qualified inline, since it is not
                                        // among the file's imports.
                                        androidx.compose.material3.CircularProgressIndicator(
                                            modifier = Modifier.size(11.dp), color = Color.White, strokeWidth = 1.6.dp)
                                        // This 7 dp gap separates the spinner from the text.
                                        Spacer(Modifier.width(7.dp))
                                        // The step count out of 3 is fixed in this text.
                                        Text(
                                            if (state.publishPhase > 0) "Publishing… Step ${state.publishPhase}/3" else "Publishing…",
                                            style = EvriVikTypography.labelMedium.copy(fontWeight = FontWeight.Bold)
                                        )
                                    }
                                    // canPublish is read from the model rather than the state,
                                    // both for enabling and for this branch.
                                    model.canPublish -> {
                                        // A small lock leads the publish label.
                                        Icon(Icons.Filled.Lock, contentDescription = null,
                                            modifier = Modifier.size(9.dp), tint = Color.White)
                                        // This gap separates the leading lock from the label.
                                        Spacer(Modifier.width(6.dp))
                                        // This label is the same text used in the blocked branch.
                                        Text("Confirm & Publish",
                                            style = EvriVikTypography.labelMedium.copy(fontWeight = FontWeight.Bold))
                                        // This gap separates the label from the trailing lock.
                                        Spacer(Modifier.width(6.dp))
                                        // The trailing lock is larger and uses the content color
                                        // instead of fixed white.
                                        Icon(Icons.Filled.Lock, contentDescription = null,
                                            modifier = Modifier.size(13.dp), tint = LocalContentColor.current)
                                    }
                                    else -> {
                                        // When the publish gate fails, the label is shown without
                                        // either lock.
                                        Text("Confirm & Publish",
                                            style = EvriVikTypography.labelMedium.copy(fontWeight = FontWeight.Bold))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        },
        containerColor = BgPage
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Step body — directional slide + fade on step change. Forward
            // motion (Next) slides content from right; backward (Previous)
            // slides from left.
            AnimatedContent(
                targetState = state.currentStep,
                transitionSpec = {
                    val forward = targetState > initialState
                    val enterSpec = tween<IntOffset>(280, easing = FastOutSlowInEasing)
                    val fadeSpec  = tween<Float>(220)
                    (slideInHorizontally(enterSpec) { if (forward) it / 4 else -it / 4 } + fadeIn(fadeSpec)) togetherWith
                    (slideOutHorizontally(enterSpec) { if (forward) -it / 5 else it / 5 } + fadeOut(fadeSpec))
                },
                label = "StepTransition"
            ) { step ->
                StepContent(stateHolder, model, showFundModalState)(this, step)
            }
            // This 24 dp spacer gives the end of the scrolling body room above the bottom bar.
            Spacer(Modifier.height(24.dp))
        }
    }

    // Wallet top-up drawer. Dismissing it blocks the auto-open and resets
    // the lock-badge unlock pulse.
    if (showFundModal) {
        // The sheet is reached only before publishing, because of the early return above. Its
        // onDismiss clears all three flags: the sheet closes, auto-open is suppressed until a
        // commit resets it, and the badge returns to breathing so the next tap replays the pulse.
        FundWalletModal(
            state = state,
            model = model,
            onDismiss = {
                showFundModal = false
                fundModalDismissed = true
                walletUnlocking = false
            }
        )
    }

}

/** Full-screen result once the desk is live: open it, or leave the flow. */
@Composable
internal fun SuccessReveal(state: FundBuilderState, fund: StrategyFund, onView: (String) -> Unit, onHome: () -> Unit) {
    // The column centers its children vertically with 14 dp gaps and draws edge to edge, inside
    // the system bar insets.
    Column(
        modifier = Modifier.fillMaxSize().background(BgPage).statusBarsPadding().navigationBarsPadding().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The fund's emoji is drawn large as the screen's visual anchor.
        Text(fund.emoji, fontSize = 48.sp)
        // The headline uses the published fund's name.
        Text("${fund.name} is live", style = EvriVikTypography.titleLarge.copy(fontWeight = FontWeight.ExtraBold), color = TextPrimary)
        // The pool, risk and ratio come from the builder state, not from the returned fund. They
        // are formatted with formatInr and formatRr.
        Text(
            "Pool ₹${formatInr(state.fundAmount)} · risk ${state.riskLevel} · R:R ${formatRr(state.minRrRatio)}",
            style = EvriVikTypography.labelMedium, color = TextMuted,
        )
        // The primary action passes the published fund's id to onView.
        Button(
            onClick = { onView(fund.id) },
            modifier = Modifier.fillMaxWidth().height(46.dp),
            colors = ButtonDefaults.buttonColors(containerColor = BluePrimary),
        ) { Text("View my desk") }
        // Done calls the same exit callback that the screen's BackHandler uses.
        OutlinedButton(onClick = onHome, modifier = Modifier.fillMaxWidth().height(44.dp)) { Text("Done") }
    }
}

/** Bottom sheet that sets the desk's pool from the wallet and commits it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FundWalletModal(state: FundBuilderState, model: FundBuilderViewModel, onDismiss: () -> Unit) {
    // The text is seeded from the state only when the sheet first composes. It has no remember
    // key, so later changes to fundAmount while the sheet is open do not overwrite what the user
    // typed.
    var amount by remember { mutableStateOf(state.fundAmount.toString()) }
    // Empty text parses to 0, which falls outside the allowed range and disables Commit.
    val value = amount.toIntOrNull() ?: 0
    // Swiping or tapping outside the sheet calls the same onDismiss that a successful commit
    // calls.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = BgSurface) {
        // Content sits inside a padded column with 10 dp gaps, with extra space below the commit
        // button.
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The sheet's title matches the step-1 heading and button text.
            Text("Add Fund", style = EvriVikTypography.titleMedium.copy(fontWeight = FontWeight.Bold), color = TextPrimary)
            // The status line shows one of three messages, chosen in the order below.
            Text(
                when {
                    // Loading is checked first, so an offline flag is ignored until the wallet has
                    // loaded.
                    !state.walletLoaded -> "Loading your wallet…"
                    // Offline is checked before the balance, so no stale balance is shown.
                    state.walletIsOffline -> "Wallet offline — the pool is checked again on deploy."
                    else -> "Available ₹${formatInr(state.walletBalance)}"
                },
                style = EvriVikTypography.labelMedium, color = TextMuted,
            )
            // The preset chips sit in a single row with 6 dp gaps.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // A chip shows as selected only when the parsed value exactly equals its preset.
                // Typing a different number deselects them all, and tapping a chip replaces the
                // text.
                CAPITAL_PRESETS.forEach { p -> PillChip("₹${formatInr(p)}", value == p) { amount = p.toString() } }
            }
            // Typed input keeps only digits and at most 8 of them. For example, "12,500a" becomes
            // "12500", and the largest possible text, 99999999, still fits in an Int.
            OutlinedTextField(
                value = amount,
                onValueChange = { amount = it.filter(Char::isDigit).take(8) },
                label = { Text("Pool (₹${formatInr(MIN_FUND_AMOUNT)} – ₹${formatInr(MAX_FUND_AMOUNT)})") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // The amount is written into the state before commitFund is called, so the commit
            // follows the new pool. onDismiss then closes the sheet and resets the screen's flags.
            // The range check is inclusive at both ends, so exactly MIN_FUND_AMOUNT or
            // MAX_FUND_AMOUNT is accepted.
            Button(
                onClick = {
                    model.update { it.copy(fundAmount = value) }
                    model.commitFund()
                    onDismiss()
                },
                enabled = value in MIN_FUND_AMOUNT..MAX_FUND_AMOUNT,
                modifier = Modifier.fillMaxWidth().height(44.dp),
                colors = ButtonDefaults.buttonColors(containerColor = BluePrimary),
            ) { Text("Commit ₹${formatInr(value)}") }
        }
    }
}
