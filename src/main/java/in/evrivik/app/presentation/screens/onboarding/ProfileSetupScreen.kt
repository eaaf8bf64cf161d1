/*
 * Holds the onboarding profile screen and its step composables. The public entry point hands off
 * to the profile editor in setup mode. Each private step reads one ProfileSetupState and sends
 * every user action to ProfileSetupViewModel. The view model then publishes new state, and the
 * step recomposes from it. The sector and desk steps start their own catalogue loads when they
 * enter composition. The wallet step also keeps local state for inline typing, focus and the
 * count-up animation, next to the capital value held in the view model.
 */
package `in`.evrivik.app.presentation.screens.onboarding

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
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
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.domain.onboarding.CapitalRules
import `in`.evrivik.app.domain.onboarding.DeskText
import `in`.evrivik.app.domain.onboarding.ExperienceLevel
import `in`.evrivik.app.domain.onboarding.MarketSegment
import `in`.evrivik.app.domain.onboarding.OnboardingRules
import `in`.evrivik.app.domain.onboarding.RiskProfile
import `in`.evrivik.app.domain.onboarding.TraderType
import `in`.evrivik.app.domain.onboarding.TradingStyle
import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.screens.fundbuilder.staggerEntrance
import `in`.evrivik.app.presentation.screens.onboarding.components.NoticeTone
import `in`.evrivik.app.presentation.screens.onboarding.components.ChoiceCard
import `in`.evrivik.app.presentation.screens.onboarding.components.EmptyBlock
import `in`.evrivik.app.presentation.screens.onboarding.components.InlineNotice
import `in`.evrivik.app.presentation.screens.onboarding.components.LoadingBlock
import `in`.evrivik.app.presentation.screens.onboarding.components.ReviewRow
import `in`.evrivik.app.presentation.screens.onboarding.components.SectionLabel
import `in`.evrivik.app.presentation.screens.onboarding.components.SelectableChip
import `in`.evrivik.app.presentation.screens.onboarding.components.StepHeader
import `in`.evrivik.app.presentation.screens.profile.ProfileEditorScreen
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.BlueDark
import `in`.evrivik.app.presentation.theme.BlueLight
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.EvriVikShapes
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans

/**
 * Four fixed amounts for the wallet step's preset buttons. A preset shows as selected only when
 * state.virtualCapital equals it exactly as a Double. A value reached by typing or dragging also
 * lights its preset, so typing 100000 highlights the second button.
 */
private val WALLET_PRESETS = listOf(50_000.0, 100_000.0, 500_000.0, 1_000_000.0)

/**
 * Onboarding — public trader profile + one main wallet, shown through the
 * profile editor in onboarding mode.
 */
@Composable
fun ProfileSetupScreen(
    onSetupComplete: () -> Unit,
    onExploreDesks: () -> Unit,
    onCreateDesk: () -> Unit
) {
    // Setup mode is fixed to true here. The finished setup goes Home, leaving it goes to the desks
    // to browse, and the desk-creation flow is offered beside Home.
    ProfileEditorScreen(
        isSetup = true,
        onSaved = onSetupComplete,
        onBack = onExploreDesks,
        onCreateDesk = onCreateDesk
    )
}

/**
 * Maps a step number to its header title. Steps 1 to 4 get their own titles. Every other number,
 * including 0, negatives and anything above 5, falls through to the same title as step 5.
 */
private fun stepTitle(step: Int): String = when (step) {
    1 -> "Make it yours"
    2 -> "Your trading profile"
    3 -> "Markets you watch"
    4 -> "Your main wallet"
    5 -> "Desks & launch"
    else -> "Desks & launch"
}

/**
 * Identity step with the handle and bio fields. Both fields call vm.updateIdentity with a full
 * handle-and-bio pair. The field being edited supplies the new text, and the other value is read
 * back from state, so neither field can clear the other.
 */
@Composable
private fun StepIdentity(state: ProfileSetupState, vm: ProfileSetupViewModel) {
    // handleOk comes from OnboardingRules, but tooShort is worked out here. A blank handle never
    // counts as too short, so an empty field shows the neutral hint with no error colour. "ab" is
    // too short, and "" is not.
    val handleOk = OnboardingRules.isHandleValid(state.handle)
    val tooShort = state.handle.isNotBlank() && state.handle.length < 3
    Column {
        StepHeader(
            title = "Your trader identity",
            subtitle = "This is the public face of your desk — how other traders find and recognise you."
        )
        Spacer(Modifier.height(20.dp))
        OutlinedTextField(
            value = state.handle,
            onValueChange = { vm.updateIdentity(it, state.bio) },
            label = { Text("Trader handle") },
            placeholder = { Text("e.g. nifty_ninja") },
            prefix = { Text("@") },
            supportingText = {
                when {
                    // tooShort is checked before handleOk, so its message wins whenever both would
                    // hold. A handle that is neither short nor valid, such as a blank one, gets
                    // the neutral hint.
                    tooShort -> Text("Handles need at least 3 characters")
                    handleOk -> Text("Looks good")
                    else -> Text("This is how other traders find you")
                }
            },
            isError = tooShort,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = BluePrimary,
                unfocusedBorderColor = StrokeSoft,
                errorBorderColor = AmberWarn,
                focusedContainerColor = BgSurface,
                unfocusedContainerColor = BgSurface,
                focusedLabelColor = BluePrimary,
                unfocusedLabelColor = TextSub
            ),
            modifier = Modifier.fillMaxWidth()
        )
        // The bio counter only shows state.bio.length against 300. This composable does not trim
        // or block input, so any length rule has to come from updateIdentity or later checks.
        Spacer(Modifier.height(6.dp))
        OutlinedTextField(
            value = state.bio,
            onValueChange = { vm.updateIdentity(state.handle, it) },
            label = { Text("Bio") },
            placeholder = { Text("What you trade and why") },
            supportingText = {
                Text(
                    "${state.bio.length} / 300 characters · optional",
                    style = TextStyle(color = TextMuted, fontSize = 10.sp, fontFamily = JetBrainsMono)
                )
            },
            minLines = 3,
            maxLines = 5,
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = BluePrimary,
                unfocusedBorderColor = StrokeSoft,
                focusedContainerColor = BgSurface,
                unfocusedContainerColor = BgSurface,
                focusedLabelColor = BluePrimary,
                unfocusedLabelColor = TextSub
            ),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(16.dp))
        // Privacy note that is always shown under the two fields, whatever their contents.
        InlineNotice(
            text = "Your handle is public. Your mobile number and email are never shown to other traders.",
            tone = NoticeTone.INFO
        )
    }
}

/**
 * Trader profile step with three groups of cards. Role and experience are single choice: a card is
 * selected when its entry equals the state field, so a null field leaves none selected. Trading
 * styles are multiple choice: a card is selected by membership and changed through
 * toggleTradingStyle.
 */
@Composable
private fun StepTraderProfile(state: ProfileSetupState, vm: ProfileSetupViewModel) {
    Column {
        StepHeader(
            title = "How do you trade?",
            subtitle = "Your role, your experience, and the timeframes you actually trade."
        )
        Spacer(Modifier.height(18.dp))
        SectionLabel("Your role", trailing = "Shapes your feed")
        Column(Modifier.staggerEntrance(0, 2)) {
            // One card per TraderType entry, in enum order, each with its perks list. A tap calls
            // setTraderType with that entry, and the new selection shows once state comes back.
            TraderType.entries.forEach { t ->
                ChoiceCard(
                    emoji = t.emoji,
                    title = t.title,
                    subtitle = t.subtitle,
                    selected = state.traderType == t,
                    onClick = { vm.setTraderType(t) },
                    items = t.perks
                )
            }
        }

        Spacer(Modifier.height(20.dp))
        SectionLabel("Experience level", trailing = "Required")
        Column(
            Modifier.staggerEntrance(1, 2),
            verticalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            // Every experience card uses the same emoji. The years text from each entry goes in
            // the tag slot, and the description goes in the subtitle.
            ExperienceLevel.entries.forEach { e ->
                ChoiceCard(
                    emoji = "🎓",
                    title = e.title,
                    subtitle = e.description,
                    selected = state.experienceLevel == e,
                    onClick = { vm.setExperienceLevel(e) },
                    tag = e.years
                )
            }
        }

        Spacer(Modifier.height(20.dp))
        // The trailing label changes with the selection. An empty set prompts "Pick at least one",
        // and two picked styles read "2 selected".
        SectionLabel(
            "Trading style",
            trailing = if (state.tradingStyles.isEmpty()) "Pick at least one"
            else "${state.tradingStyles.size} selected"
        )
        Column(
            Modifier.staggerEntrance(2, 2),
            verticalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            // Each tap toggles one style, so a style is added or removed independently of the
            // others.
            TradingStyle.entries.forEach { s ->
                ChoiceCard(
                    emoji = s.emoji,
                    title = s.title,
                    subtitle = s.description,
                    selected = state.tradingStyles.contains(s),
                    onClick = { vm.toggleTradingStyle(s) },
                    tag = s.holdTime,
                    enabled = true
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        InlineNotice(
            text = "Select every style you trade — a scalper who also swings overnight should tick both.",
            tone = NoticeTone.INFO
        )
    }
}

/**
 * Markets step with instrument chips from an enum and sector chips from a server catalogue. The
 * sector state comes from flags that the view model sets while loading.
 */
@Composable
private fun StepMarketsAndSectors(state: ProfileSetupState, vm: ProfileSetupViewModel) {
    // Keyed on Unit, so loadSectors runs once each time this step enters composition. It runs
    // again only if the step leaves and comes back. The Retry button calls loadSectors(true)
    // instead.
    LaunchedEffect(Unit) { vm.loadSectors() }
    Column {
        StepHeader(
            title = "Markets you watch",
            subtitle = "Pick the instruments and sectors you follow. We will lead with these in Markets and News."
        )
        Spacer(Modifier.height(20.dp))
        SectionLabel(
            "Instruments",
            trailing = if (state.marketSegments.isEmpty()) "Pick at least one"
            else "${state.marketSegments.size} selected"
        )
        // Instrument chips wrap across lines through ChipFlow. Each chip toggles one
        // MarketSegment, and "selected" is membership in state.marketSegments.
        ChipFlow() {
            MarketSegment.entries.forEach { seg ->
                SelectableChip(
                    label = seg.title,
                    selected = state.marketSegments.contains(seg),
                    onClick = { vm.toggleMarketSegment(seg) },
                    leading = seg.emoji
                )
            }
        }

        Spacer(Modifier.height(22.dp))
        SectionLabel(
            "Sectors",
            trailing = if (state.favoriteSectors.isEmpty()) "Optional"
            else "${state.favoriteSectors.size} selected"
        )
        // The chain shows exactly one of four views. Loading takes priority over the failure flag.
        // The empty-catalogue block appears only when the list is neither loading nor failed, and
        // the chips appear only when the list has entries.
        if (state.sectorsLoading) {
            LoadingBlock("Loading sector catalogue…")
        } else if (state.sectorsUnavailable) {
            InlineNotice(
                text = "Could not load the sector list. This is a live catalogue from the server — we will not show a stand-in list.",
                tone = NoticeTone.WARNING,
                action = "Retry" to { vm.loadSectors(true) }
            )
        } else if (state.sectors.isEmpty()) {
            // Shown only for a load that finished with no sectors. The step does not require
            // sectors, so this block has no retry.
            EmptyBlock(
                title = "No sectors available",
                detail = "The catalogue returned no sectors. You can skip this and pick them later from your profile."
            )
        } else {
            ChipFlow() {
                // Sectors are selected and toggled by name, not by object. favoriteSectors holds
                // names, so two catalogue entries with the same name would select and deselect
                // together. Each chip also shows that sector's stock count.
                state.sectors.forEach { s ->
                    SelectableChip(
                        label = s.name,
                        selected = state.favoriteSectors.contains(s.name),
                        onClick = { vm.toggleSector(s.name) },
                        count = s.stockCount
                    )
                }
            }
        }
        // The footer depends only on whether sectors has entries, not on the branch above. If a
        // list is already held while a reload runs, the count line still appears under the loading
        // block.
        if (state.sectors.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            Text(
                "${state.sectors.size} sectors · live stock counts from the instrument catalogue",
                style = TextStyle(color = TextMuted, fontSize = 10.5.sp, fontFamily = PlusJakartaSans)
            )
        }
    }
}

/**
 * Thin wrapper over the experimental FlowRow. The opt-in is needed for that call. It spaces chips
 * 8dp apart both across and down, and fills the width so chips wrap at the screen edge.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ChipFlow(content: @Composable () -> Unit) {
    androidx.compose.foundation.layout.FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxWidth()
    ) { content() }
}

/**
 * Wallet step. The capital shows as one large figure that can be changed in three ways: by typing,
 * by preset buttons or by the slider. All three write through vm.setVirtualCapital, and the
 * display reads back state.virtualCapital. Below the card is single-choice risk-profile selection.
 * Local state covers only edit mode and focus, and it is lost if the step leaves composition.
 */
@Composable
private fun StepMainWallet(state: ProfileSetupState, vm: ProfileSetupViewModel) {
    Column {
        StepHeader(
            title = "Set up your main wallet",
            subtitle = "Choose how much virtual capital it starts with. Desks you follow draw their allocation from it."
        )
        Spacer(Modifier.height(18.dp))

        // ── The wallet ─────────────────────────────────────────────────
        // One focal number with a slider for dragging and preset amounts for
        // tapping, both driving the same state. The amount is also tappable
        // for direct keyboard entry, and counts up when it changes. Tier is a
        // plain size label.
        val amount = state.virtualCapital
        // editing switches the figure between a Text and a BasicTextField. typed holds the field's
        // text and selection. sawFocus records whether the field has had focus since edit mode
        // opened.
        var editing by remember { mutableStateOf(false) }
        var typed by remember { mutableStateOf(TextFieldValue("")) }
        val focusRequester = remember { FocusRequester() }
        var sawFocus by remember { mutableStateOf(false) }
        // Keyed on editing, so this runs after each switch. On entering edit mode it clears
        // sawFocus, then requests focus. The effect runs after composition, so the requester is
        // already attached to the newly created field. Without the reset, a stale true from an
        // earlier session could let the first focus event close the field at once.
        LaunchedEffect(editing) {
            if (editing) {
                sawFocus = false
                focusRequester.requestFocus()
            }
        }

        // The shown figure tweens to the new whole-rupee value over 480 ms. For example, tapping
        // 500000 after 100000 counts up through values in between. toInt drops any fractional
        // rupees.
        val animatedAmount by animateIntAsState(
            targetValue = amount.toInt(),
            animationSpec = tween(480, easing = FastOutSlowInEasing),
            label = "walletCountUp"
        )

        // Plain-language size label.
        val tierLabel = when {
            // Tier bands are half-open, so each boundary belongs to the band above. For example,
            // 99,999 is Starter, 100,000 is Active, 250,000 is Serious and 500,000 is High
            // conviction.
            amount < 100_000 -> "Starter"
            amount < 250_000 -> "Active"
            amount < 500_000 -> "Serious"
            else -> "High conviction"
        }

        // The cap check comes from CapitalRules. Here it only decides whether the amber warning
        // row appears at the bottom of the card.
        val overCap = !CapitalRules.isAllowedForFreeTier(amount)

        // Primary wallet card — the only focal surface in this step.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .staggerEntrance(0, 4),
            shape = RoundedCornerShape(16.dp),
            color = BlueLight.copy(alpha = 0.55f),
            border = BorderStroke(1.dp, BluePrimary.copy(alpha = 0.22f))
        ) {
            Column(Modifier.padding(14.dp)) {
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "MAIN WALLET",
                            style = TextStyle(
                                color = TextSub,
                                fontSize = 9.5.sp,
                                fontWeight = FontWeight.W700,
                                fontFamily = JetBrainsMono,
                                letterSpacing = 0.8.sp
                            )
                        )
                        Spacer(Modifier.width(5.dp))
                        Text("🔒", fontSize = 9.sp)
                    }
                    Text(
                        "100% VIRTUAL · NO REAL MONEY",
                        style = TextStyle(
                            color = TextMuted,
                            fontSize = 8.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = JetBrainsMono,
                            letterSpacing = 0.5.sp
                        )
                    )
                }
                Spacer(Modifier.height(10.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(verticalAlignment = Alignment.Bottom) {
                        if (editing) {
                            BasicTextField(
                                value = typed,
                                onValueChange = { v ->
                                    val digits = v.text.filter { ch -> ch.isDigit() }.take(8)
                                    typed = TextFieldValue(digits, TextRange(digits.length))
                                    digits.toDoubleOrNull()?.let { vm.setVirtualCapital(it) }
                                },
                                singleLine = true,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                textStyle = TextStyle(
                                    color = TextPrimary,
                                    fontSize = 30.sp,
                                    fontWeight = FontWeight.W800,
                                    fontFamily = JetBrainsMono
                                ),
                                cursorBrush = SolidColor(BluePrimary),
                                modifier = Modifier
                                    .focusRequester(focusRequester)
                                    .onFocusChanged { f ->
                                        if (f.isFocused) sawFocus = true
                                        // Commit when focus is genuinely lost (not on open,
                                        // before the keyboard had ever focused the field).
                                        else if (sawFocus && editing) editing = false
                                    }
                            )
                        } else {
                            // View mode shows animatedAmount, so the figure passes through
                            // in-between values after a change. A tap loads the current whole
                            // amount into typed with everything selected, so the first digit typed
                            // replaces it.
                            Text(
                                text = CapitalRules.formatInr(animatedAmount.toDouble()),
                                style = TextStyle(
                                    color = TextPrimary,
                                    fontSize = 30.sp,
                                    fontWeight = FontWeight.W800,
                                    fontFamily = JetBrainsMono
                                ),
                                modifier = Modifier.clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // The selection spans the whole text. For 500000 that is range
                                    // 0 to 6, so typing replaces the number instead of adding to
                                    // it.
                                    typed = TextFieldValue(
                                        amount.toInt().toString(),
                                        TextRange(0, amount.toInt().toString().length)
                                    )
                                    // Flipping this swaps in the text field and starts the
                                    // LaunchedEffect that focuses it.
                                    editing = true
                                }
                            )
                        }
                        // Edit affordance only in view mode.
                        if (!editing) {
                            Spacer(Modifier.width(7.dp))
                            // The pencil does the same as tapping the figure: it prefills typed
                            // with everything selected and opens edit mode. Both taps use a null
                            // indication, so neither shows a ripple.
                            Icon(
                                imageVector = Icons.Outlined.Edit,
                                contentDescription = "Type a custom amount",
                                tint = TextMuted,
                                modifier = Modifier
                                    .padding(bottom = 9.dp)
                                    .size(13.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        typed = TextFieldValue(
                                            amount.toInt().toString(),
                                            TextRange(0, amount.toInt().toString().length)
                                        )
                                        editing = true
                                    }
                            )
                        }
                    }
                    // Animates only when the tier string changes, not on every amount change.
                    // Dragging from 120,000 to 180,000 stays "Active" with no animation. The new
                    // label fades in over 200 ms while sliding up from half its height. The old
                    // label fades out in 140 ms.
                    AnimatedContent(
                        targetState = tierLabel,
                        transitionSpec = {
                            (fadeIn(tween(200)) + slideInVertically(tween(200)) { it / 2 })
                                .togetherWith(fadeOut(tween(140)))
                        },
                        label = "walletTier"
                    ) { label ->
                        Surface(
                            shape = RoundedCornerShape(6.dp),
                            color = BgSurface.copy(alpha = 0.6f),
                            modifier = Modifier.padding(bottom = 2.dp)
                        ) {
                            Text(
                                label,
                                style = TextStyle(
                                    color = BlueDark,
                                    fontSize = 9.sp,
                                    fontWeight = FontWeight.W700,
                                    fontFamily = JetBrainsMono,
                                    letterSpacing = 0.4.sp
                                ),
                                modifier = Modifier.padding(horizontal = 7.dp, vertical = 3.dp)
                            )
                        }
                    }
                }
                // Inline hint while typing — makes free editing discoverable.
                if (editing) {
                    // Range hint shown only in edit mode. Its bounds are formatted with the same
                    // formatInr as the figure.
                    Text(
                        "Type any amount · accepted ${CapitalRules.formatInr(50_000.0)} – ${CapitalRules.formatInr(10_000_000.0)}",
                        style = TextStyle(color = TextMuted, fontSize = 9.5.sp, fontFamily = PlusJakartaSans),
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
                Spacer(Modifier.height(12.dp))

                // Equal-width preset amounts.
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // One button per preset. remember inside forEach is tied to each button's
                    // position, which stays stable because the list never changes. The background
                    // animates between the selected and plain colours over 180 ms.
                    WALLET_PRESETS.forEach { v ->
                        val selected = amount == v
                        val interactionSource = remember { MutableInteractionSource() }
                        val bg by animateColorAsState(
                            targetValue = if (selected) BluePrimary else BgSurface,
                            animationSpec = tween(180),
                            label = "walletPresetBg"
                        )
                        Surface(
                            shape = RoundedCornerShape(8.dp),
                            color = bg,
                            border = BorderStroke(
                                if (selected) 1.2.dp else 1.dp,
                                if (selected) BluePrimary else StrokeSoft
                            ),
                            modifier = Modifier
                                .weight(1f)
                                .pressScale(interactionSource)
                                .clip(RoundedCornerShape(8.dp))
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null
                                ) {
                                    // Leaving edit mode first drops the text field, so the typed
                                    // digits no longer show once a preset has set a different
                                    // amount.
                                    editing = false
                                    vm.setVirtualCapital(v)
                                }
                        ) {
                            Text(
                                CapitalRules.formatInr(v),
                                style = TextStyle(
                                    color = if (selected) Color.White else TextPrimary,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.W700,
                                    fontFamily = JetBrainsMono
                                ),
                                maxLines = 1,
                                softWrap = false,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp)
                            )
                        }
                    }
                }
                // The slider below shows the amount clamped to 50,000 to 1,000,000. A typed amount
                // outside that range parks the thumb at an end but does not change state. Dragging
                // snaps down to a 10,000 step, so a raw 123,456 sets 120,000, and the top end
                // stays 1,000,000. Dragging also closes edit mode.
                Spacer(Modifier.height(8.dp))

                // The slider — hero control for dragging to any value.
                Slider(
                    value = amount.toFloat().coerceIn(50_000f, 1_000_000f),
                    onValueChange = { raw ->
                        editing = false // dragging the slider leaves inline editing
                        // Snap down to a ₹10,000 step so drag feels deliberate.
                        val snapped = (raw / 10_000f).toInt() * 10_000
                        vm.setVirtualCapital(snapped.toDouble())
                    },
                    valueRange = 50_000f..1_000_000f,
                    steps = 0,
                    colors = SliderDefaults.colors(
                        thumbColor = BluePrimary,
                        activeTrackColor = BluePrimary,
                        inactiveTrackColor = BgSurface
                    )
                )
                // Labels at the two ends of the slider's range, formatted to match the figure.
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        CapitalRules.formatInr(50_000.0),
                        style = TextStyle(color = TextSub, fontSize = 9.5.sp, fontFamily = JetBrainsMono)
                    )
                    Text(
                        "${CapitalRules.formatInr(1_000_000.0)} free max",
                        style = TextStyle(color = TextSub, fontSize = 9.5.sp, fontFamily = JetBrainsMono)
                    )
                }

                // Free account is capped at ₹10 lakh. Warn inline.
                if (overCap) {
                    // Shown only when the cap check fails. The row only warns and does not change
                    // the amount.
                    Spacer(Modifier.height(8.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("⚠️", fontSize = 11.sp)
                        Spacer(Modifier.width(6.dp))
                        Text(
                            "Above ${CapitalRules.formatInr(1_000_000.0)} needs a PREMIUM account. Reduce it to continue.",
                            style = TextStyle(color = AmberWarn, fontSize = 10.sp, fontFamily = PlusJakartaSans, lineHeight = 13.sp)
                        )
                    }
                }
            }
        }

        Spacer(Modifier.height(20.dp))
        // Single-choice risk cards, selected by equality with state.riskProfile. Each card shows
        // its maximum-drawdown label as the tag.
        SectionLabel("Risk profile", trailing = "Required")
        Column(
            Modifier.staggerEntrance(1, 4),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            RiskProfile.entries.forEach { r ->
                ChoiceCard(
                    emoji = r.emoji,
                    title = r.title,
                    subtitle = r.description,
                    selected = state.riskProfile == r,
                    onClick = { vm.setRiskProfile(r) },
                    tag = r.maxDrawdownLabel
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        Text(
            "The drawdown band is the tolerance you are stating, not a measured figure.",
            style = TextStyle(color = TextMuted, fontSize = 10.5.sp, fontFamily = PlusJakartaSans)
        )
    }
}

/**
 * Final step. It lists live desks to follow, with an allocation preview, then shows a review of
 * every earlier answer and any launch blockers. loadDesks runs once each time the step enters
 * composition, and Retry calls loadDesks(true).
 */
@Composable
private fun StepDesksAndLaunch(state: ProfileSetupState, vm: ProfileSetupViewModel) {
    LaunchedEffect(Unit) { vm.loadDesks() }
    Column {
        StepHeader(
            title = "Pick a few desks to start with",
            subtitle = "Mirroring a desk is the fastest way to see how the platform works. Optional — you can browse instead."
        )
        Spacer(Modifier.height(18.dp))

        // Loading takes priority over the failure flag. The else branch draws the label and list
        // even when the list is empty, so an empty catalogue shows "0 of 3 selected" with no
        // cards.
        when {
            state.desksLoading -> LoadingBlock("Loading live desks…")
            state.desksUnavailable -> InlineNotice(
                text = "Could not load the desk list right now. You can still launch and pick desks later.",
                tone = NoticeTone.WARNING,
                action = "Retry" to { vm.loadDesks(true) }
            )
            else -> {
                // The 3 here is display text only. Any limit on how many desks can be picked would
                // live in toggleDesk, which this step just calls.
                SectionLabel(
                    "Live desks",
                    trailing = "${state.selectedDeskIds.size} of 3 selected"
                )
                Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
                    // Desks are selected and toggled by id. A blank desk emoji falls back to a
                    // chart emoji. The subtitle and tag come from DeskText, using the desk's
                    // category and follower count.
                    state.desks.forEach { d ->
                        ChoiceCard(
                            emoji = d.emoji.ifBlank { "📈" },
                            title = d.name,
                            subtitle = DeskText.summariseTags(d.category),
                            selected = state.selectedDeskIds.contains(d.id),
                            onClick = { vm.toggleDesk(d.id) },
                            tag = DeskText.followerLabel(d.followerCount),
                            enabled = true
                        )
                    }
                }
                // The preview appears only once at least one desk is picked. It shows
                // state.allocationPerDesk as the view model calculated it, so no amount is worked
                // out in this composable.
                if (state.selectedDeskIds.isNotEmpty()) {
                    Spacer(Modifier.height(14.dp))
                    // Per-desk allocation preview.
                    Surface(
                        shape = EvriVikShapes.medium,
                        color = BgSubtle,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 14.dp, vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Text("Allocated to each desk", style = TextStyle(color = TextSub, fontSize = 12.sp, fontFamily = PlusJakartaSans))
                            Text(
                                CapitalRules.formatInr(state.allocationPerDesk),
                                style = TextStyle(color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.W700, fontFamily = JetBrainsMono)
                            )
                        }
                    }
                }
            }
        }

        Spacer(Modifier.height(22.dp))
        // ── Review ─────────────────────────────────────────────────────
        SectionLabel("Review")
        Surface(
            shape = EvriVikShapes.large,
            color = BgSurface,
            border = BorderStroke(1.dp, StrokeSoft),
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
                // The handle is shown with the @ prefix whatever it holds, so a blank handle reads
                // "@".
                ReviewRow("Handle", "@${state.handle}")
                // Unset single-choice answers are null and show as "—".
                ReviewRow("Trader type", state.traderType?.title ?: "—")
                ReviewRow("Experience", state.experienceLevel?.title ?: "—")
                // Multi-choice sets are joined with ", ". An empty set joins to "", and ifBlank
                // turns that into "—". For example, two styles give "Title A, Title B".
                ReviewRow("Styles", state.tradingStyles.joinToString(", ") { it.title }.ifBlank { "—" })
                ReviewRow("Instruments", state.marketSegments.joinToString(", ") { it.title }.ifBlank { "—" })
                // Sectors show only a count, not names, so the row stays short.
                ReviewRow(
                    "Sectors",
                    if (state.favoriteSectors.isEmpty()) "—" else "${state.favoriteSectors.size} selected"
                )
                ReviewRow("Risk", state.riskProfile?.title ?: "—")
                HorizontalDivider(color = StrokeSoft)
                // The main wallet uses the same formatter as the wallet step but shows the exact
                // state value, not the animated one.
                ReviewRow(
                    "Main wallet",
                    CapitalRules.formatInr(state.virtualCapital),
                    valueColor = BlueDark
                )
                ReviewRow(
                    "Desks to follow",
                    if (state.selectedDeskIds.isEmpty()) "None" else "${state.selectedDeskIds.size}"
                )
            }
        }

        // Blocking gaps come ready-made from state and are joined with " · " into one amber
        // notice. The notice appears only when at least one gap exists.
        if (state.blockingGaps.isNotEmpty()) {
            Spacer(Modifier.height(14.dp))
            InlineNotice(
                text = "Before launching: ${state.blockingGaps.joinToString(" · ")}",
                tone = NoticeTone.WARNING
            )
        }

        // Follow errors are separate from blocking gaps. They are shown as warnings only, and
        // launch still goes ahead with them.
        if (state.followBatchError.isNotEmpty()) {
            Spacer(Modifier.height(14.dp))
            // Non-blocking caveats.
            InlineNotice(text = state.followBatchError.joinToString(" · "), tone = NoticeTone.WARNING)
        }
        Spacer(Modifier.height(14.dp))
        // Restates the wallet amount in the closing note, read live from state, so it always
        // matches the review row above.
        InlineNotice(
            text = "Launching saves your profile and sets your main wallet to ${CapitalRules.formatInr(state.virtualCapital)} in virtual capital.",
            tone = NoticeTone.INFO
        )
    }
}
