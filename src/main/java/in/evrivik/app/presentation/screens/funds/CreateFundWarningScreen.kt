/*
 * Shows a full-screen gate the user passes before fund creation. It has a fixed top bar, a
 * scrolling body with a hero card, a metric strip, five rule rows and an acknowledgement card, and
 * a pinned bottom button. The only screen state is one remembered boolean in
 * CreateFundWarningScreen: the acknowledgement card's toggleable writes it, and the button reads
 * it as its enabled flag. So onProceedToCreateFund is reached only while the box is ticked. The
 * private helpers are stateless layout pieces fed with literal text and colours by the main
 * screen. StrategyCreatorHero also owns an endless animation that moves its background shapes.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Block
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material.icons.outlined.PhoneDisabled
import androidx.compose.material.icons.outlined.School
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.R
import `in`.evrivik.app.presentation.theme.AmberSurface
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.BlueLight
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.EvriVikShapes
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.PurpleIntel
import `in`.evrivik.app.presentation.theme.PurpleSurface
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.RedSurface
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.Syne
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextOnBlue
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub

/**
 * CreateFundWarningScreen — warning gateway shown before strategy fund creation.
 * Lists the creator rules and requires explicit user acceptance before proceeding to fund creation.
 */
@Composable
fun CreateFundWarningScreen(
    onProceedToCreateFund: () -> Unit,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Held with remember and initialised to false, so the acknowledgement starts unticked whenever
    // this screen enters composition; every colour switch in the card and the button's enabled
    // flag read this one value.
    var checkedAgree by remember { mutableStateOf(false) }
    // Read once from the composition local and shared by the acknowledgement toggle and the
    // proceed button, so both give the same LongPress feedback.
    val haptic = LocalHapticFeedback.current
    // Remembered so the body keeps its scroll offset when ticking the box recomposes the screen.
    val scrollState = rememberScrollState()

    // Status and navigation bar padding on the outer column keep the top bar and the bottom button
    // clear of system bars; the middle column's weight(1f) is what keeps the bottom controls
    // pinned instead of pushed off-screen by long content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(BgSurface)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ── Top Bar ──────────────────────────────────────────────────────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 48dp size gives the back arrow a full touch target around its 24dp glyph;
            // onNavigateBack is passed straight through with no haptic, unlike the proceed button.
            IconButton(
                onClick = onNavigateBack,
                modifier = Modifier.size(48.dp)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                    contentDescription = "Back",
                    tint = TextPrimary,
                    modifier = Modifier.size(24.dp)
                )
            }
            // An 8dp gap after the 48dp button places the title 68dp from the screen edge,
            // counting the row's 12dp horizontal padding.
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Create strategy fund",
                style = TextStyle(
                    color = TextPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Syne
                )
            )
        }

        // ── Scrollable Content ───────────────────────────────────────────────
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The enclosing column applies weight(1f) before verticalScroll, so it is measured
            // into only the height left between the top bar and the bottom controls and scrolls
            // inside that space; if the weight were dropped, the body would take its full content
            // height and the button column could be squeezed out.
            Spacer(modifier = Modifier.height(8.dp))

            // ── Illustrated Warning Hero Card ────────────────────────────────
            StrategyCreatorHero()

            Spacer(modifier = Modifier.height(14.dp))

            // ── Stylized Three-Pillar Regulatory Badges Row ──────────────────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(EvriVikShapes.medium)
                    .border(width = 1.dp, color = StrokeSoft, shape = EvriVikShapes.medium)
                    .background(BgSubtle.copy(alpha = 0.45f))
                    .padding(vertical = 9.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Three cells separated by 1dp vertical rules; SpaceEvenly spreads them by their
                // natural widths, and Top alignment keeps the big figures on one line even when a
                // cell's small caption is taller.
                CreatorMetricCell("₹0.00", "REAL CAPITAL", "100% Virtual Practice", BluePrimary)
                // The rule has a fixed 38dp height rather than matching the cells, so it spans
                // roughly the metric and label lines, not the whole cell.
                Box(modifier = Modifier.width(1.dp).height(38.dp).background(StrokeSoft))
                CreatorMetricCell("0%", "GUARANTEES", "Educational Only", AmberWarn)
                Box(modifier = Modifier.width(1.dp).height(38.dp).background(StrokeSoft))
                CreatorMetricCell("100%", "LIABILITY", "Sole Responsibility", RedBear)
            }

            Spacer(modifier = Modifier.height(16.dp))

            // ── Core Strategy Creator Responsibilities ───────────────────────
            Text(
                text = "CREATOR RESPONSIBILITIES",
                style = TextStyle(
                    color = TextMuted,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = JetBrainsMono,
                    letterSpacing = 0.8.sp
                )
            )
            // The heading and its 10dp gap lead into five CreatorPillarRow calls whose icon,
            // accent and surface colours are chosen per rule, with red used for both money-related
            // rules.
            Spacer(modifier = Modifier.height(10.dp))

            // 1. Educational Paper-Trading Only
            CreatorPillarRow(
                icon = Icons.Outlined.School,
                color = BluePrimary,
                surfaceColor = BlueLight,
                title = "Educational Paper-Trading Platform Only",
                description = "EvriVik is strictly a simulated educational platform. Strategy funds operate entirely on virtual currency. You are NOT managing real public pooled capital or operating a Portfolio Management Service (PMS)."
            )

            // Dividers go only between rows, so five rules get four dividers and nothing follows
            // the last rule before the 20dp gap.
            CreatorRowDivider()

            // 2. Strict Prohibition on Asking for/Demanding Real Money
            CreatorPillarRow(
                icon = Icons.Outlined.Block,
                color = RedBear,
                surfaceColor = RedSurface,
                title = "Strict Prohibition on Asking for Money",
                description = "Never ask, demand, or suggest that followers send you real money, cash, UPI transfers, bank deposits, crypto, or private consulting fees. Any monetary solicitation leads to an immediate permanent ban and legal referral."
            )

            CreatorRowDivider()

            // 3. No Personal Contact or phone solicitations
            CreatorPillarRow(
                icon = Icons.Outlined.PhoneDisabled,
                color = AmberWarn,
                surfaceColor = AmberSurface,
                title = "No Personal Calls or Off-Platform Solicitations",
                description = "Do NOT personally call or private-message followers on WhatsApp, Telegram, or personal phones. Never share your phone number or ask followers for their personal contact details. All interactions must stay within public in-app channels."
            )

            CreatorRowDivider()

            // 4. No Bank/UPI account details
            CreatorPillarRow(
                icon = Icons.Outlined.AccountBalance,
                color = RedBear,
                surfaceColor = RedSurface,
                title = "Never Ask for or Share Bank & UPI Details",
                description = "Strictly forbidden to request, publish, or exchange bank account numbers, IFSC codes, UPI IDs, QR codes, debit/credit cards, OTPs, or passwords. EvriVik will never ask for your banking credentials."
            )

            CreatorRowDivider()

            // 5. Responsibility
            CreatorPillarRow(
                icon = Icons.Outlined.Gavel,
                color = PurpleIntel,
                surfaceColor = PurpleSurface,
                title = "Sole Personal Responsibility & Accountability",
                description = "You are 100% solely and legally responsible for all strategy decisions, ideas, commentaries, and trades under your fund. EvriVik fully cooperates with SEBI and cyber law enforcement to investigate fraudulent or manipulative activities."
            )

            // The acknowledgement card below derives its border and background from checkedAgree:
            // 50% BluePrimary border on BlueLight at 35% when ticked, StrokeSoft on BgSubtle at
            // 30% otherwise. Its toggleable fires the haptic before storing the new value.
            Spacer(modifier = Modifier.height(20.dp))

            // ── Tappable Acknowledgement Checkbox ────────────────────────────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(EvriVikShapes.medium)
                    .border(
                        width = 1.dp,
                        color = if (checkedAgree) BluePrimary.copy(alpha = 0.5f) else StrokeSoft,
                        shape = EvriVikShapes.medium
                    )
                    .background(
                        color = if (checkedAgree) BlueLight.copy(alpha = 0.35f) else BgSubtle.copy(alpha = 0.3f)
                    )
                    .toggleable(
                        value = checkedAgree,
                        role = Role.Checkbox,
                        onValueChange = { isChecked ->
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            checkedAgree = isChecked
                        }
                    )
                    .padding(14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // onCheckedChange is null because the whole Row is toggleable with Role.Checkbox.
                // The Checkbox only draws the state and takes no clicks of its own, so a tap
                // anywhere on the card flips checkedAgree once and accessibility services see a
                // single checkbox node.
                Checkbox(
                    checked = checkedAgree,
                    onCheckedChange = null,
                    modifier = Modifier.size(20.dp),
                    colors = CheckboxDefaults.colors(
                        checkedColor = BluePrimary,
                        uncheckedColor = TextMuted,
                        checkmarkColor = Color.White
                    )
                )
                Spacer(modifier = Modifier.width(12.dp))
                // The pledge text brightens from TextSub to TextPrimary when ticked, another cue
                // read from the same checkedAgree value.
                Text(
                    text = "I pledge that I understand EvriVik is 100% educational paper trading. I will NEVER ask for real money, bank details, or contact details, nor solicit off-platform communications. I accept full personal responsibility for my desk.",
                    style = TextStyle(
                        color = if (checkedAgree) TextPrimary else TextSub,
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = PlusJakartaSans,
                        lineHeight = 18.sp
                    )
                )
            }

            // A 16dp tail gap lets the last card scroll fully clear of the divider above the
            // bottom button.
            Spacer(modifier = Modifier.height(16.dp))
        }

        // ── Bottom Action Controls ───────────────────────────────────────────
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(BgSurface)
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The divider sits inside the pinned bottom column, so it stays visible as a boundary
            // while the body scrolls beneath.
            HorizontalDivider(
                modifier = Modifier.padding(bottom = 12.dp),
                color = StrokeSoft.copy(alpha = 0.6f)
            )

            // enabled = checkedAgree means a disabled Button ignores clicks, so the haptic and
            // onProceedToCreateFund run only after acknowledgement. The haptic is sent first,
            // before the callback may navigate away; the disabled colours show the locked state.
            Button(
                onClick = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onProceedToCreateFund()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp),
                enabled = checkedAgree,
                shape = EvriVikShapes.medium,
                colors = ButtonDefaults.buttonColors(
                    containerColor = BluePrimary,
                    contentColor = TextOnBlue,
                    disabledContainerColor = BgSubtle,
                    disabledContentColor = TextMuted
                )
            ) {
                // The label takes its colour from the button's content colour: TextOnBlue when
                // enabled and TextMuted when disabled, since its TextStyle sets no colour.
                Text(
                    text = "Proceed to Launch Strategy Desk",
                    style = TextStyle(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = PlusJakartaSans
                    )
                )
            }
        }
    }
}

/**
 * Draws the hero card with a rising mascot image. drift runs from 0 to 1 over 6000ms and then back
 * to 1 to 0, giving a 12 second back-and-forth cycle. The Canvas reads drift on every frame to
 * shift three circles by a few dp, while the text and mascot stay still.
 */
@Composable
private fun StrategyCreatorHero() {
    val halo = rememberInfiniteTransition(label = "creator halo")
    // With RepeatMode.Reverse the value never jumps from 1 back to 0, so the circles glide back
    // the way they came instead of snapping.
    val drift by halo.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(6000), RepeatMode.Reverse),
        label = "planner ambient motion"
    )

    // Box stacks the card and the mascot; because the Surface is padded down 30dp while the 208dp
    // image is anchored TopEnd of the Box, the mascot pokes 30dp above the card's top edge.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp)
                .heightIn(min = 180.dp),
            shape = RoundedCornerShape(26.dp),
            color = BgSurface,
            shadowElevation = 8.dp,
            border = BorderStroke(1.dp, Color.White)
        ) {
            // The two-stop gradient fills the card behind the Canvas, and the Canvas's translucent
            // shapes tint it; contents are clipped to the Surface's 26dp rounded shape.
            Box(
                modifier = Modifier.background(
                    Brush.linearGradient(listOf(Color(0xFFF1FCF7), Color(0xFFDDF5EA)))
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // matchParentSize sizes the Canvas to the Box after the text column is measured,
                // so drawing never changes the card's height, which comes from the text or the
                // 180dp minimum.
                Canvas(modifier = Modifier.matchParentSize()) {
                    // Radius is 26% of card width and the centre moves left up to 10dp and down up
                    // to 5dp as drift reaches 1; for a 1000px-wide, 400px-tall card at density 2
                    // it travels from (880, 180) to (860, 190) with radius 260px.
                    drawCircle(
                        color = BluePrimary.copy(alpha = 0.055f),
                        radius = size.width * 0.26f,
                        center = Offset(size.width * 0.88f - 10.dp.toPx() * drift, size.height * 0.45f + 5.dp.toPx() * drift)
                    )
                    // A 17dp white circle fixed at 20% of the height that slides right by up to
                    // 7dp, so it moves against the large circle's leftward drift.
                    drawCircle(
                        color = Color.White.copy(alpha = 0.7f),
                        radius = 17.dp.toPx(),
                        center = Offset(size.width * 0.59f + 7.dp.toPx() * drift, size.height * 0.2f)
                    )
                    // A small 4dp dot near the bottom that only moves vertically, rising by up to
                    // 6dp as drift reaches 1.
                    drawCircle(
                        color = BluePrimary.copy(alpha = 0.14f),
                        radius = 4.dp.toPx(),
                        center = Offset(size.width * 0.53f, size.height * 0.83f - 6.dp.toPx() * drift)
                    )
                    // A static oval 84 by 8dp placed 172dp down and 113dp in from the right, so it
                    // spans width-113 to width-29dp, centred about 71dp from the right edge. The
                    // mascot spans width-142 to width-4dp and ends at 178dp in card coordinates,
                    // so the oval lies under its lower edge.
                    drawOval(
                        color = BluePrimary.copy(alpha = 0.14f),
                        topLeft = Offset(size.width - 113.dp.toPx(), 172.dp.toPx()),
                        size = Size(84.dp.toPx(), 8.dp.toPx())
                    )
                }

                // The 148dp end padding keeps the text clear of the mascot, which covers 138dp
                // plus 4dp end padding (142dp), leaving a 6dp gap.
                Column(
                    modifier = Modifier.padding(start = 18.dp, top = 18.dp, end = 148.dp, bottom = 18.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Create\nresponsibly.",
                        style = TextStyle(
                            color = TextPrimary,
                            fontSize = 19.sp,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = Syne,
                            lineHeight = 23.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // With end padding taking 148dp, this sentence wraps in the narrow left
                    // column; its line count, not the Canvas, can stretch the card beyond 180dp.
                    Text(
                        text = "Read, understand and agree to our educational integrity rules before launching your public Strategy Desk.",
                        style = TextStyle(
                            color = TextSub,
                            fontSize = 12.sp,
                            fontFamily = PlusJakartaSans,
                            lineHeight = 17.sp
                        )
                    )
                }
            }
        }

        // Drawn after the Surface, so it sits on top of the card and its shadow. The null
        // contentDescription keeps it out of accessibility, and ContentScale.Fit with TopCenter
        // keeps the drawable's aspect within the 138 by 208dp slot, pinned to the top.
        Image(
            painter = painterResource(R.drawable.mascot_strategy_planner),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 4.dp)
                .size(width = 138.dp, height = 208.dp),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Stacks metric, label and sub text centred in a column with 6dp side padding. It takes no weight,
 * so each cell is as wide as its widest line; the parent row's SpaceEvenly, not this cell, decides
 * the spacing between cells.
 */
@Composable
private fun CreatorMetricCell(
    metric: String,
    label: String,
    sub: String,
    color: Color
) {
    Column(
        modifier = Modifier.padding(horizontal = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = metric,
            style = TextStyle(
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = JetBrainsMono
            )
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = label,
            style = TextStyle(
                color = TextPrimary,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = JetBrainsMono
            )
        )
        Text(
            text = sub,
            style = TextStyle(
                color = TextMuted,
                fontSize = 9.sp,
                fontFamily = PlusJakartaSans
            )
        )
    }
}

/**
 * A 12dp-tall box centring a 1dp line. The 48dp start padding equals the pillar row's 36dp icon
 * tile plus its 12dp spacer, so the line begins exactly under each rule's text column.
 */
@Composable
private fun CreatorRowDivider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(12.dp),
        contentAlignment = Alignment.Center
    ) {
        HorizontalDivider(
            modifier = Modifier.padding(start = 48.dp),
            thickness = 1.dp,
            color = StrokeSoft.copy(alpha = 0.8f)
        )
    }
}

/**
 * Lays out one rule as a 36dp icon tile and a text column that takes the remaining width through
 * weight(1f), so long descriptions wrap instead of pushing the row wider. color tints the icon
 * and, at 15% alpha, the tile border; surfaceColor fills the tile.
 */
@Composable
private fun CreatorPillarRow(
    icon: ImageVector,
    color: Color,
    surfaceColor: Color,
    title: String,
    description: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Compact Icon Box
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(surfaceColor)
                .border(1.dp, color.copy(alpha = 0.15f), RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The null description is because the adjacent title text already states the rule, so
            // the icon is left decorative for accessibility.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = color
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // Text context
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title has no line limit, so long titles wrap; the Top alignment of the row keeps
            // the icon tile level with the title's first line.
            Text(
                text = title,
                style = TextStyle(
                    color = TextPrimary,
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = PlusJakartaSans
                )
            )
            Spacer(modifier = Modifier.height(2.dp))
            // The 17.5sp line height on 12sp text gives the longer descriptions more breathing
            // room than the title, which uses default spacing.
            Text(
                text = description,
                style = TextStyle(
                    color = TextSub,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = PlusJakartaSans,
                    lineHeight = 17.5.sp
                )
            )
        }
    }
}
