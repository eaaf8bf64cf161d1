/*
 * Shows a full-screen risk and education notice that the user must acknowledge before moving on;
 * the heading and button label change with NoticeMode. AuthNoticeScreen keeps two local flags. The
 * acknowledgment checkbox enables the bottom button. A second checkbox, shown only in
 * SESSION_START, supplies the Boolean that the button passes to onProceed. The screen has a fixed
 * header, a scrolling body built from ResponsibilityHero, four DisclosurePillarRow cards and
 * AcknowledgmentCheckbox rows, and a footer pinned under the scroll area, while the private
 * helpers hold no screen state beyond their own animation and press tracking.
 */
package `in`.evrivik.app.presentation.screens.auth

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.Warning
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
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.R
import `in`.evrivik.app.presentation.components.pressScale
import `in`.evrivik.app.presentation.components.brand.EvrivikBrand
import `in`.evrivik.app.presentation.screens.auth.components.PrimaryActionButton
import `in`.evrivik.app.presentation.screens.auth.components.SEBITrustBadge
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.BlueDark
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.BlueLight
import `in`.evrivik.app.presentation.theme.AmberSurface
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.PurpleIntel
import `in`.evrivik.app.presentation.theme.PurpleSurface
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.Syne

// ═══════════════════════════════════════════════════════════════════════════
// Educational Disclosure & SEBI Risk Warning Notice Screen
// ═══════════════════════════════════════════════════════════════════════════

@Composable
fun AuthNoticeScreen(
    onProceed: (dontShowAgainToday: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    mode: NoticeMode = NoticeMode.REGISTRATION_GATE,
    onClose: (() -> Unit)? = null

) {
    // Enables the proceed button and hides the helper hint. It is held with remember, so it starts
    // false each time the screen enters composition and is not kept when the activity is
    // recreated.
    var hasAcknowledged by remember { mutableStateOf(false) }
    // This flag is only rendered and toggled when mode is SESSION_START, and is handed to
    // onProceed. It has no effect on whether the proceed button is enabled.
    var dontShowAgainToday by remember { mutableStateOf(false) }
    // Read here in composable scope so that both checkbox callbacks, which are plain lambdas that
    // cannot read composition locals, can still fire haptics.
    val feedback = LocalHapticFeedback.current

    // The three children stack from top to bottom: the header, a body given weight 1f, and the
    // footer. The weighted body fills whatever height the other two leave and scrolls inside it,
    // so the footer stays on screen however long the disclosures are.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(BgSurface)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A Box lets the brand stay centred while the optional close button is pinned to the end
        // of the same strip, so showing or hiding the button never shifts the brand.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The brand gets a fixed 200 by 38 dp slot, aligned to the centre of the 20 dp padded
            // header area.
            EvrivikBrand(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(width = 200.dp, height = 38.dp),
            )

            // When onClose is null, no close button is drawn, and the only way forward this screen
            // itself offers is the proceed button.
            if (onClose != null) {
                IconButton(
                    onClick = onClose,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(48.dp),
                ) {
                    // A 24 dp glyph inside a 48 dp IconButton keeps a 48 dp touch target around a
                    // smaller icon.
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = "Close",
                        tint = TextSub,
                        modifier = Modifier.size(24.dp),
                    )
                }
            }
        }

        // ── SCROLLABLE DISCLOSURE BODY ──
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The column centres its children horizontally, but each text block below uses
            // fillMaxWidth, so its text still starts at the left edge.
            ResponsibilityHero()

            Spacer(Modifier.height(22.dp))

            // The heading comes from an exhaustive when over NoticeMode. A new value of that type
            // therefore needs a branch here and in the button label in the footer.
            Text(
                text = when (mode) {
                    NoticeMode.REGISTRATION_GATE -> "Know what you\u2019re signing up for"
                    NoticeMode.SESSION_START -> "Before your practice session"
                    NoticeMode.GENERAL_ALERT -> "Keep these boundaries in mind"
                },
                style = TextStyle(
                    fontFamily = Syne,
                    fontWeight = FontWeight.W700,
                    fontSize = 19.sp,
                    color = TextPrimary,
                    lineHeight = 25.sp,
                ),
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(Modifier.height(6.dp))

            // This lead-in is the same in every mode; only the heading above and the footer button
            // label depend on mode.
            Text(
                text = "Evrivik is an educational paper-trading simulator. Please read these points before you continue.",
                style = TextStyle(
                    fontFamily = PlusJakartaSans,
                    fontSize = 12.sp,
                    color = TextSub,
                    lineHeight = 18.sp,
                ),
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(Modifier.height(16.dp))

            // The four cards share one full-width column with 10 dp gaps between them. Each call
            // supplies its own icon, colours, tag, title and body to DisclosurePillarRow.
            Column(modifier = Modifier.fillMaxWidth()) {
                // ── 1. ZERO REAL MONEY ──
                DisclosurePillarRow(
                    icon = Icons.Outlined.Shield,
                    iconTint = BluePrimary,
                    iconBg = BlueLight,
                    tag = "ZERO DEPOSITS",
                    tagBg = BlueLight,
                    tagColor = BlueDark,
                    title = "Pure Virtual Simulation",
                    body = "Every rupee on EvriVik is virtual practice money. Wallet funds, paper profits, and portfolio balances are learning metrics — no real money is ever accepted, deposited, or withdrawn.",
                )

                Spacer(Modifier.height(10.dp))

                // ── 2. PEER IDEAS ──
                DisclosurePillarRow(
                    icon = Icons.Outlined.Forum,
                    iconTint = PurpleIntel,
                    iconBg = PurpleSurface,
                    tag = "PEER IDEAS",
                    tagBg = PurpleSurface,
                    tagColor = PurpleIntel,
                    title = "Community Ideas ≠ Financial Advice",
                    body = "Trade ideas, portfolio allocations, and discussions are shared by peer traders for study. Nothing on EvriVik constitutes investment advice, research analysis, or a recommendation to place real trades.",
                )

                Spacer(Modifier.height(10.dp))

                // ── 3. SEBI RISKS (OFFICIAL DATA) ──
                DisclosurePillarRow(
                    icon = Icons.Outlined.Warning,
                    iconTint = AmberWarn,
                    iconBg = AmberSurface,
                    tag = "OFFICIAL DATA",
                    tagBg = AmberSurface,
                    tagColor = AmberWarn,
                    title = "9 Out of 10 Traders Lose Money",
                    body = "Real-market derivatives are notoriously difficult. An official SEBI study found that 89% of retail F&O traders lost money, averaging ~₹50,000 in net losses. Paper wins do not guarantee real-world success.",
                )

                Spacer(Modifier.height(10.dp))

                // ── 4. COMPLIANCE ──
                DisclosurePillarRow(
                    icon = Icons.Outlined.AccountBalance,
                    iconTint = TextSub,
                    iconBg = BgSubtle,
                    tag = "EDUCATIONAL",
                    tagBg = BgSubtle,
                    tagColor = TextSub,
                    title = "Not a SEBI-Registered Intermediary",
                    body = "EvriVik is a learning simulation technology. We are not a broker, and not a SEBI-registered Research Analyst, Investment Adviser or Portfolio Manager. No orders are placed with NSE, BSE, or any registered exchange.",
                )
            }

            // The reference box below is clipped and bordered with the same 8 dp rounded shape so
            // the corners match. Its fill uses 70 percent alpha and its stroke 60 percent, making
            // it lighter than the cards.
            Spacer(Modifier.height(18.dp))

            // ── REGULATORY REFERENCE NOTICE ──
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(BgSubtle.copy(alpha = 0.7f))
                    .border(1.dp, StrokeSoft.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
                    .padding(horizontal = 11.dp, vertical = 9.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The icon is decorative, so contentDescription is null and accessibility services
                // announce only the reference text beside it.
                Icon(
                    Icons.Outlined.Info,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = TextMuted
                )
                Spacer(Modifier.width(8.dp))
                // The text takes the row width left after the 14 dp icon and the 8 dp gap, and
                // wraps within it.
                Text(
                    text = "Regulatory Reference: SEBI Study (January 25, 2023) — \"Analysis of Profit and Loss of Individual Traders dealing in equity Futures & Options (F&O) Segment\".",
                    style = TextStyle(
                        fontFamily = PlusJakartaSans,
                        fontSize = 9.5.sp,
                        color = TextSub,
                        lineHeight = 13.5.sp
                    )
                )
            }
            Spacer(Modifier.height(12.dp))

            // ── COMPLIANCE BADGES ──
            SEBITrustBadge()


            // The first checkbox writes hasAcknowledged, which enables the footer button and fades
            // out its hint. It fires a LongPress haptic on every change, whether the box is ticked
            // or unticked.
            Spacer(Modifier.height(18.dp))

            // ── RISK ACKNOWLEDGMENT CHECKBOX ──
            AcknowledgmentCheckbox(
                checked = hasAcknowledged,
                onCheckedChange = {
                    feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    hasAcknowledged = it
                },
                text = "I acknowledge that EvriVik is strictly an educational paper-trading simulator. I understand real trading involves high financial risk, and all platform trades use virtual money.",
            )

            if (mode == NoticeMode.SESSION_START) {
                Spacer(Modifier.height(8.dp))
                // This box uses the lighter TextHandleMove haptic, so the two checkboxes feel
                // different under the finger.
                AcknowledgmentCheckbox(
                    checked = dontShowAgainToday,
                    onCheckedChange = {
                        feedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        dontShowAgainToday = it
                    },
                    text = "Do not show this risk warning again for today's trading session.",
                )
            }

            // This bottom gap stops the last checkbox from sitting against the footer's border
            // when the body is scrolled to its end.
            Spacer(Modifier.height(16.dp))
        }

        // The footer lives outside the scrolling column, so the button stays visible at every
        // scroll position. Its 1 dp StrokeSoft border outlines the whole surface.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = BgSurface,
            border = BorderStroke(1.dp, StrokeSoft),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The label changes with mode, but the click always goes to the same onProceed, with
                // the do-not-show-again-today choice.
                PrimaryActionButton(
                    text = when (mode) {
                        NoticeMode.REGISTRATION_GATE -> "Continue to create account"
                        NoticeMode.SESSION_START -> "I Acknowledge — Start Trading Session"
                        NoticeMode.GENERAL_ALERT -> "I Understand & Acknowledge"
                    },
                    onClick = { onProceed(dontShowAgainToday) },
                    enabled = hasAcknowledged,
                    modifier = Modifier.fillMaxWidth(),
                )

                // Helper instructions if not acknowledged
                AnimatedVisibility(
                    visible = !hasAcknowledged,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // The hint shows while the box is unticked and fades out once it is ticked.
                    // After the fade ends, the hint leaves the layout and the footer shrinks by
                    // its height plus the 8 dp top padding.
                    Text(
                        text = "Acknowledge the above risk awareness to proceed.",
                        style = TextStyle(
                            fontFamily = PlusJakartaSans,
                            fontWeight = FontWeight.W400,
                            fontSize = 10.sp,
                            fontStyle = FontStyle.Italic,
                            color = TextMuted,
                            textAlign = TextAlign.Center,
                        ),
                        modifier = Modifier.padding(top = 8.dp, start = 16.dp, end = 16.dp),
                    )
                }
            }
        }
    }
}

/**
 * Draws a 214 dp tall hero. A rounded gradient card fills the lower 186 dp, with slowly drifting
 * canvas shapes behind its text, and a mascot image anchored top-end rises 28 dp above the card's
 * top edge. The function takes no parameters and reads no screen state; its only state is the
 * drift animation.
 */
@Composable
private fun ResponsibilityHero() {
    // One infinite transition drives a single float that all the moving shapes share, so they move
    // in step.
    val transition = rememberInfiniteTransition(label = "responsibility ambient")
    // drift runs from 0 to 1 over 6000 ms, then back, because Reverse plays every other cycle
    // backwards, so a full there-and-back loop lasts 12 seconds. drift is a delegated local that
    // is read only inside the Canvas lambda. Each frame's change is therefore read in the draw
    // phase and redraws the canvas rather than recomposing the hero.
    val drift by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(6_000),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "mint halo drift",
    )

    // With the card bottom-aligned at 186 dp inside this 214 dp Box, the top 28 dp is empty except
    // for the mascot.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(214.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // A white fill and a white 1 dp border under an 8 dp shadow. The gradient Box inside
        // covers the fill, and the surface clips its contents to the 26 dp rounded shape.
        Surface(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(186.dp),
            shape = RoundedCornerShape(26.dp),
            color = Color.White,
            shadowElevation = 8.dp,
            border = BorderStroke(1.dp, Color.White),
        ) {
            // Surface passes its minimum size down to its content, so this Box covers the whole
            // card without a size modifier. linearGradient's default runs from the top-left corner
            // to the bottom-right.
            Box(
                modifier = Modifier.background(
                    Brush.linearGradient(
                        listOf(Color(0xFFF1FCF7), Color(0xFFDDF5EA)),
                    ),
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                // The canvas is drawn before the text column that follows, so the text paints on
                // top of the shapes.
                Canvas(Modifier.fillMaxSize()) {
                    // A large faint circle whose radius is 26 percent of the card width. For
                    // example, on a 320 dp wide card the radius is 83.2 dp, and the centre moves
                    // from x 284.8 dp to 272.8 dp while dropping 6 dp. The circle spills past the
                    // right edge and is cut by the card's rounded clip.
                    drawCircle(
                        Color(0xFF00B386).copy(alpha = 0.055f),
                        radius = size.width * 0.26f,
                        center = Offset(
                            size.width * 0.89f - 12.dp.toPx() * drift,
                            size.height * 0.52f + 6.dp.toPx() * drift,
                        ),
                    )
                    // A soft white circle with a fixed 18 dp radius. Its centre slides 9 dp to the
                    // right as drift goes from 0 to 1, at 22 percent of the card height.
                    drawCircle(
                        Color.White.copy(alpha = 0.65f),
                        radius = 18.dp.toPx(),
                        center = Offset(size.width * 0.62f + 9.dp.toPx() * drift, size.height * 0.22f),
                    )
                    // A 4 dp dot that rises 7 dp from 83 percent of the card height as drift
                    // reaches 1, at a fixed 54 percent of the width.
                    drawCircle(
                        Color(0xFF00B386).copy(alpha = 0.12f),
                        radius = 4.dp.toPx(),
                        center = Offset(size.width * 0.54f, size.height * 0.83f - 7.dp.toPx() * drift),
                    )
                    // A static oval that does not use drift. It is 92 by 12 dp, with its top-left
                    // corner 120 dp from the right edge and 25 dp from the bottom. It therefore
                    // spans from 120 dp to 28 dp left of the right edge and ends 13 dp above the
                    // bottom.
                    drawOval(
                        Color(0xFF007F5F).copy(alpha = 0.12f),
                        topLeft = Offset(
                            size.width - 120.dp.toPx(),
                            size.height - 25.dp.toPx(),
                        ),
                        size = Size(92.dp.toPx(), 12.dp.toPx()),
                    )
                }

                // The 137 dp end padding keeps the text out of the right-hand area used by the
                // mascot. The 156 dp wide image, with its 2 dp end padding, begins 158 dp from the
                // right edge.
                Column(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 24.dp,
                        end = 137.dp,
                        bottom = 20.dp,
                    ),
                ) {
                    Text(
                        text = "BEFORE YOU BEGIN",
                        style = TextStyle(
                            fontFamily = PlusJakartaSans,
                            fontWeight = FontWeight.W700,
                            fontSize = 10.sp,
                            color = BlueDark,
                            letterSpacing = 1.sp,
                        ),
                    )
                    Spacer(Modifier.height(8.dp))
                    // The explicit newline forces the two-line break at every width, as it does in
                    // the subtitle below.
                    Text(
                        text = "Trade\nresponsibly.",
                        style = TextStyle(
                            fontFamily = Syne,
                            fontWeight = FontWeight.W800,
                            fontSize = 25.sp,
                            color = TextPrimary,
                            lineHeight = 29.sp,
                        ),
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = "A safe place to practise.\nReal lessons, virtual money.",
                        style = TextStyle(
                            fontFamily = PlusJakartaSans,
                            fontSize = 12.sp,
                            color = TextSub,
                            lineHeight = 18.sp,
                        ),
                    )
                }
            }
        }
        // The image is drawn after the card, so it paints over it. At 210 dp tall and top-aligned
        // in the 214 dp Box, it starts above the card and ends 4 dp short of the bottom. Fit
        // scales the drawable inside 156 by 210 dp while keeping its aspect ratio, and TopCenter
        // places any spare space below it. It is decorative, so contentDescription is null.
        Image(
            painter = painterResource(R.drawable.mascot_responsibly),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 2.dp)
                .size(width = 156.dp, height = 210.dp),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Stacks a value, a label and a source line, centred, in a column with 6 dp padding on each side.
 * The value uses a monospaced font in the caller's valueColor, while the label and source use
 * fixed muted colours.
 */
@Composable
private fun SingleMetricColumn(
    value: String,
    label: String,
    source: String,
    valueColor: Color,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Large Animated-like Number
        Text(
            text = value,
            style = TextStyle(
                fontFamily = JetBrainsMono,
                fontWeight = FontWeight.W800,
                fontSize = 17.sp,
                color = valueColor,
                letterSpacing = (-0.4).sp,
                lineHeight = 21.sp,
            ),
        )

        // Label and source both set maxLines to 1, so long strings are cut rather than wrapped,
        // and each stays a single line tall.
        Spacer(Modifier.height(2.dp))

        // Upper Label
        Text(
            text = label,
            maxLines = 1,
            style = TextStyle(
                fontFamily = PlusJakartaSans,
                fontWeight = FontWeight.W700,
                fontSize = 8.5.sp,
                color = TextMuted,
                letterSpacing = 0.5.sp,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(Modifier.height(1.dp))

        // Lower Source Citation
        Text(
            text = source,
            maxLines = 1,
            style = TextStyle(
                fontFamily = PlusJakartaSans,
                fontWeight = FontWeight.W500,
                fontSize = 8.sp,
                color = TextSub,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/**
 * Draws one disclosure card: a 36 dp rounded tile with the tinted icon on iconBg, followed by a
 * column of tag, title and body text. Only the icon, its tile and the tag take caller colours; the
 * card fill, the stroke, and the title and body colours are fixed.
 */
@Composable
private fun DisclosurePillarRow(
    icon: ImageVector,
    iconTint: Color,
    iconBg: Color,
    tag: String,
    // Not used in the layout
    tagBg: Color,
    tagColor: Color,
    title: String,
    body: String,
    modifier: Modifier = Modifier,
) {
    // The stroke uses 70 percent alpha, so the card edge is softer than the footer's full-strength
    // StrokeSoft line.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = BgSurface,
        border = BorderStroke(1.dp, StrokeSoft.copy(alpha = 0.7f)),
    ) {
        // Top alignment keeps the icon tile level with the tag line even when the body wraps over
        // many lines.
        Row(
            modifier = Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Pillar Icon
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(iconBg),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(19.dp),
                    tint = iconTint,
                )
            }

            Spacer(Modifier.width(12.dp))

            // Weight 1f gives this column the width left after the 36 dp tile and the 12 dp gap,
            // so the title and body wrap inside the card instead of being pushed past it.
            Column(modifier = Modifier.weight(1f)) {
                // Tag label
                Text(
                    text = tag,
                    style = TextStyle(
                        fontFamily = PlusJakartaSans,
                        fontWeight = FontWeight.W700,
                        fontSize = 9.sp,
                        color = tagColor,
                        letterSpacing = 0.8.sp,
                    ),
                )

                Spacer(Modifier.height(5.dp))

                // Title text
                Text(
                    text = title,
                    style = TextStyle(
                        fontFamily = PlusJakartaSans,
                        fontWeight = FontWeight.W700,
                        fontSize = 14.sp,
                        color = TextPrimary,
                        lineHeight = 20.sp,
                    ),
                )

                Spacer(Modifier.height(7.dp))

                // Description body
                Text(
                    text = body,
                    style = TextStyle(
                        fontFamily = PlusJakartaSans,
                        fontSize = 12.sp,
                        color = TextSub,
                        lineHeight = 18.sp,
                    ),
                )
            }
        }
    }
}

/**
 * A stateless checkbox card. It draws the checked value it is given and reports taps through
 * onCheckedChange with the new value; the caller owns the Boolean and must write it back for the
 * card to change. The whole card is one toggle target with the Checkbox role. Its border and fill
 * animate between states, and pressScale, driven by the same interaction source, replaces the
 * ripple as press feedback.
 */
@Composable
private fun AcknowledgmentCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier,

) {
    // This one source is shared by toggleable and pressScale. It is remembered so that the same
    // instance, and any press in progress, survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Border and fill cross-fade with the default spring whenever checked flips. The small box and
    // the text inside switch their styles at once.
    val borderColor by animateColorAsState(
        targetValue = if (checked) BluePrimary else StrokeSoft,
        label = "ackBorderColor",
    )
    val bgColor by animateColorAsState(
        targetValue = if (checked) BlueLight.copy(alpha = 0.35f) else BgSubtle.copy(alpha = 0.5f),
        label = "ackBgColor",
    )

    // toggleable turns a tap anywhere on the card into onCheckedChange with the opposite of
    // checked. Because indication is null, pressScale is the only visual cue while the card is
    // pressed.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = null,
                role = Role.Checkbox,
                onValueChange = onCheckedChange,
            )
            .pressScale(interactionSource = interactionSource),
        shape = RoundedCornerShape(18.dp),
        color = bgColor,
        border = BorderStroke(1.dp, borderColor),
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Custom styled Checkbox box
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(if (checked) BluePrimary else BgSurface)
                    .border(
                        width = 1.dp,
                        color = if (checked) BluePrimary else StrokeSoft,
                        shape = RoundedCornerShape(5.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The check glyph is drawn only when the box is ticked. An unticked box shows just
                // the BgSurface fill and the StrokeSoft border.
                if (checked) {
                    Icon(
                        Icons.Filled.Check,
                        contentDescription = "Checked",
                        modifier = Modifier.size(13.dp),
                        tint = Color.White,
                    )
                }
            }

            Spacer(Modifier.width(10.dp))

            // With no weight, the text takes the row width left after the 20 dp box and the 10 dp
            // gap, and wraps there. Its weight and colour step up as soon as the box is ticked.
            Text(
                text = text,
                style = TextStyle(
                    fontFamily = PlusJakartaSans,
                    fontWeight = if (checked) FontWeight.W600 else FontWeight.W500,
                    fontSize = 11.5.sp,
                    color = if (checked) TextPrimary else TextSub,
                    lineHeight = 15.5.sp,
                ),
            )
        }
    }
}
