/*
 * Builds a static, scrollable information screen in Jetpack Compose. A fixed header holds a
 * circular back button and a title, and below it a LazyColumn shows keyed items: an identity card,
 * text cards, two icon-row lists and a centred footer. The cards share a small set of helper
 * composables. AboutCard supplies the rounded surface, AboutSectionHeading draws an accent bar and
 * title with a rule beneath, AboutFeatureRow and AboutFactRow put an icon badge beside two lines
 * of text, and AboutDivider separates rows. The only state is one remembered interaction source,
 * and the only output is the onNavigateBack callback.
 */
package `in`.evrivik.app.presentation.screens.profile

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Assessment
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material.icons.outlined.Hub
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.material.icons.outlined.Router
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material.icons.outlined.ShowChart
import androidx.compose.material.icons.outlined.School
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.accentPurple
import `in`.evrivik.app.presentation.theme.accentTeal
import `in`.evrivik.app.presentation.theme.accentWarm
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.tierPro

/**
 * Reads no data and holds no screen state, so every recomposition produces the same content. The
 * single event it reports is a tap on the back button, passed straight to onNavigateBack.
 */
@Composable
fun AboutScreen(onNavigateBack: () -> Unit) {
    // This green fills the logo tile and the first badge in both icon lists. AboutSectionHeading
    // writes the same hex value as its own literal instead of receiving this one, so changing the
    // colour here leaves the heading bars unchanged.
    val accentQuant = Color(0xFF00B386)

    // statusBarsPadding keeps the header below the system status bar. Because the header Row sits
    // outside the LazyColumn, it stays fixed while the cards scroll under it.
    Column(Modifier.fillMaxSize().background(bgPage).statusBarsPadding()) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Wrapped in remember so one instance survives recompositions; creating a new source
            // on every pass would discard any press state the clickable is tracking.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            // The indication argument to clickable is null, so the tap draws no ripple or press
            // highlight. The whole 34 dp circle is the touch target, and the icon's "Back"
            // description is what accessibility services announce.
            Box(
                Modifier.size(34.dp).clip(CircleShape).background(bgSurface)
                    .border(1.dp, strokeSoft, CircleShape).clickable(interactionSource, null, onClick = onNavigateBack),
                Alignment.Center
            ) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back", Modifier.size(17.dp), textPrimary) }
            Spacer(Modifier.width(12.dp))
            // The header title uses the same font family as the card title but with no negative
            // letter spacing.
            Text("About", style = TextStyle(textPrimary, 20.sp, FontWeight.W700, fontFamily = syne))
        }

        // The padding order is start, top, end, bottom: 14 dp at the sides, 2 dp above the first
        // item and 96 dp of empty space after the footer. spacedBy(10.dp) adds gaps only between
        // items, never before the first or after the last.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(14.dp, 2.dp, 14.dp, 96.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // ── App identity card ──────────────────────────────────────────
            item(key = "about_identity") {
                // This card builds its own Box instead of using AboutCard because it needs inner
                // padding (18, 20, 18, 18 dp), which AboutCard never applies.
                Box(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(bgSurface)
                        .padding(18.dp, 20.dp, 18.dp, 18.dp)
                ) {
                    Column {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A 52 dp rounded tile. Brush.linearGradient with no start or end
                            // offsets runs corner to corner across the tile, fading from the full
                            // green to the same green at 60% alpha.
                            Box(
                                Modifier.size(52.dp).clip(RoundedCornerShape(14.dp))
                                    .background(
                                        Brush.linearGradient(
                                            listOf(
                                                accentQuant,
                                                accentQuant.copy(alpha = 0.6f)
                                            )
                                        )
                                    ),
                                Alignment.Center
                            ) {
                                // The white letter is centred by the Box's Alignment.Center and is
                                // drawn on top of the gradient background.
                                Text("A", style = TextStyle(Color.White, 22.sp, FontWeight.W800, fontFamily = syne))
                            }
                            Spacer(Modifier.width(14.dp))
                            Column {
                                // A letter spacing of -0.3 sp tightens the 20 sp title slightly;
                                // the subtitle below keeps its default spacing.
                                Text(
                                    "Alert x Trade", style = TextStyle(
                                        textPrimary, 20.sp, FontWeight.W700, fontFamily = syne,
                                        letterSpacing = (-0.3).sp
                                    )
                                )
                                Text(
                                    "Your price-alert-only journal",
                                    style = TextStyle(textMuted, 12.sp, fontFamily = plusJakartaSans)
                                )
                            }
                        }
                        Spacer(Modifier.height(14.dp))
                        // The description is split into two string constants joined with +, which
                        // Kotlin folds into a single literal. Wrapping is left to Text across the
                        // card's full inner width.
                        Text(
                            "Alert x Trade turns your NSE stock alerts into a trade journal — capture the " +
                                    "setup the moment you're alerted, tap BUY or SELL, and we track the trade to target or stop-loss.",
                            style = TextStyle(textPrimary, 13.sp, fontFamily = plusJakartaSans, lineHeight = 19.sp)
                        )
                    }
                }
            }

            // ── Story card ────────────────────────────────────────────────
            item(key = "about_story") {
                // Unlike the identity card, this body relies on AboutCard having no padding, so
                // the inner Column adds 16 dp at the sides and 14 dp above and below.
                AboutCard {
                    Column {
                        AboutSectionHeading("THE IDEA")
                        Column(Modifier.padding(16.dp, 14.dp, 16.dp, 14.dp)) {
                            Text(
                                "A price alert tells you when a stock is moving — not what to do about it. " +
                                        "Alert x Trade bridges that gap: capture the setup the moment you're alerted, tap BUY " +
                                        "or SELL, and we auto-track the trade live — alerting you again when it reaches target or stop-loss.",
                                style = TextStyle(textPrimary, 13.sp, fontFamily = plusJakartaSans, lineHeight = 19.sp)
                            )
                            // The 10 dp spacer separates the two paragraphs; every card on this
                            // screen uses the same 13 sp size and 19 sp line height for body text.
                            Spacer(Modifier.height(10.dp))
                            Text(
                                "Your journal builds from your trigger alerts only — no manual entries. " +
                                        "Every trade has a real alert behind it, giving you a faithful record of every call you followed.",
                                style = TextStyle(textPrimary, 13.sp, fontFamily = plusJakartaSans, lineHeight = 19.sp)
                            )
                        }
                    }
                }
            }

            // ── Feature highlights ────────────────────────────────────────
            item(key = "about_features") {
                AboutCard {
                    Column {
                        AboutSectionHeading("WHAT'S INSIDE")
                        // Each entry is a Triple of icon, tint and a title-to-subtitle Pair. The
                        // forEach below destructures the Triple, and text.first and text.second
                        // split the Pair into the row's two lines.
                        val features = listOf(
                            Triple(
                                Icons.Outlined.NotificationsActive, accentQuant,
                                "Live alert monitoring" to "1 trigger alert per placed order, sanity-checked against market prices"
                            ),
                            Triple(
                                Icons.Outlined.Bolt, accentWarm,
                                "One-tap auto-track" to "BUY or SELL on any trigger alert arms target and stop-loss monitoring"
                            ),
                            Triple(
                                Icons.Outlined.Assessment, accentTeal,
                                "Real-time Journal" to "Your entire order history between you and the market — exact fill price, " +
                                        "order & trade IDs so you can always cross-check and reconcile with your broker"
                            ),
                            Triple(
                                Icons.Outlined.Insights, accentPurple,
                                "Trade analysis" to "P&L, win rate, turnover and tax estimate across every order"
                            ),
                            Triple(
                                Icons.Outlined.Security, tierPro,
                                "Auto logout at 3:15 PM IST" to "NSE mandates all risk-managed orders are close by 3:15 PM — we enforce it from 2:50 PM daily"
                            )
                        )
                        // A divider follows every row, including the last, so this card ends with
                        // a divider just above its bottom edge. The credits card instead draws
                        // dividers only between rows.
                        features.forEach { (icon, color, text) ->
                            AboutFeatureRow(icon, color, text.first, text.second)
                            AboutDivider()
                        }
                    }
                }
            }

            // ── Credits ───────────────────────────────────────────────────
            item(key = "about_credits") {
                AboutCard {
                    Column {
                        AboutSectionHeading("BUILT ON")
                        // The list is built inline and consumed at once. The idx > 0 check puts a
                        // divider before every row but the first, so three entries produce two
                        // dividers and nothing trails the last row.
                        listOf(
                            Triple(
                                Icons.Outlined.ShowChart, accentQuant,
                                "TRADETRI eSniper API" to "Live market data and just like real trading platforms."
                            ),
                            Triple(
                                Icons.Outlined.Router, accentTeal,
                                "TRADETRI eSniper WebSockets" to "Live feed with infinite sequence-tracked bar chaining — saturates the pipeline on reconnect"
                            ),
                            Triple(
                                Icons.Outlined.Hub, accentPurple,
                                "SEBI / COMESA / IPA Compliant, IT Act, 2000" to
                                        "D.L: 27/1441­­89, RaH/6421 in compliance with LODR regulations. OTP authentication with broker token management"
                            )
                        ).forEachIndexed { idx, (icon, color, content) ->
                            if (idx > 0) AboutDivider()
                            // Same layout as the feature rows above, except the title is 13.5 sp
                            // instead of 14 sp.
                            AboutFactRow(icon, color, content.first, content.second)
                        }
                    }
                }
            }


            item(key = "about_compliance") {
                AboutCard {
                    Column {
                        // The heading draws its own full-width rule, so the paragraphs below add
                        // only horizontal padding plus the top and bottom insets noted on them.
                        AboutSectionHeading("OPS & COMPLIANCE")
                        // Seven numbered paragraphs share one text style. The first carries 7 dp
                        // of top padding, the middle ones rely only on 10 dp spacers, and the last
                        // carries 12 dp of bottom padding against the card edge. Letter spacing is
                        // 0.2 sp for items 1–3 and 0.1 sp for items 4–7.
                        Text(
                            text = "1) Allows algorithmic 'ONE-Way TICKET' order tickets between you and your own broker, without requiring direct API access or IP whitelisting.",
                            style = TextStyle(textPrimary, 13.sp, fontFamily = plusJakartaSans, lineHeight = 19.sp, letterSpacing = (0.2).sp),
                            modifier = Modifier.padding(12.dp, 7.dp, 12.dp, 0.dp),
                        )
                        // Spacers provide the gap between paragraphs; the Text modifiers carry no
                        // top padding, except for the first and fifth paragraphs.
                        Spacer(Modifier.height(10.dp))
                        Text(
                            text = "2) Executed orders are processed in real-time at a rate-limited pace based on the available API quota of your Trading broker.",
                            style = TextStyle(textPrimary, 13.sp, fontFamily = plusJakartaSans, lineHeight = 19.sp, letterSpacing = (0.2).sp),
                            modifier = Modifier.padding(12.dp, 0.dp, 12.dp, 0.dp),
                        )
                        Spacer(Modifier.height(10.dp))
                        Text(
                            text = "3) The bot is a for you to blindly accept the data presented and NOT make a self-cognitive decision.",
                            style = TextStyle(textPrimary, 13.sp, fontFamily = plusJakartaSans, lineHeight = 19.sp, letterSpacing = (0.2).sp),
                            modifier = Modifier.padding(12.dp, 0.dp, 12.dp, 0.dp),
                        )
                        Spacer(Modifier.height(10.dp))
                        Text(
                            text = "4) Algorithmic Engine at eSniper dashboard is NOT used by AlertTrade which uses the actual 'OneWayTicket' of execution.",
                            style = TextStyle(textPrimary, 13.sp, fontFamily = plusJakartaSans, lineHeight = 19.sp, letterSpacing = (0.1).sp),
                            modifier = Modifier.padding(12.dp, 0.dp, 12.dp, 0.dp),
                        )
                        Spacer(Modifier.height(10.dp))
                        // This paragraph's 10 dp top padding adds to the 10 dp spacer above it. It
                        // therefore starts 20 dp below the previous paragraph, twice the gap used
                        // elsewhere in this card.
                        Text(
                            text = "5) You have the ability to stop processing all orders including real-time feed coming for the day at your own end which you'll get coded and can be personalized for the loading of either LTP or MD QUOTE in mode at eSniper 'settings dashboard'.",
                            style = TextStyle(textPrimary, 13.sp, fontFamily = plusJakartaSans, lineHeight = 19.sp, letterSpacing = (0.1).sp),
                            modifier = Modifier.padding(12.dp, 10.dp, 12.dp, 0.dp),
                        )
                        Spacer(Modifier.height(10.dp))
                        Text(
                            text = "6) By agreeing to this disclaimer you understand the terms of the service.",
                            style = TextStyle(textPrimary, 13.sp, fontFamily = plusJakartaSans, lineHeight = 19.sp, letterSpacing = (0.1).sp),
                            modifier = Modifier.padding(12.dp, 0.dp, 12.dp, 0.dp),
                        )
                        Spacer(Modifier.height(10.dp))
                        // The 12 dp bottom padding on this last paragraph is the only space
                        // between the text and the card's lower edge, since AboutCard adds none.
                        Text(
                            text = "7) eSniper(.)cfd or eSniper(.)in are authorised partners of AlertxTrade using Authorised APIs of your own broker. AlertxTrade is strictly in compliance with eSniper usage policy.",
                            style = TextStyle(textPrimary, 13.sp, fontFamily = plusJakartaSans, lineHeight = 19.sp, letterSpacing = (0.1).sp),
                            modifier = Modifier.padding(12.dp, 0.dp, 12.dp, 12.dp),
                        )
                    }
                }
            }

            // ── Footer ────────────────────────────────────────────────────
            item(key = "about_footer") {
                // The footer is not wrapped in AboutCard, so it has no surface colour and sits
                // directly on the page background. Its lines are centred horizontally.
                Column(
                    Modifier.fillMaxWidth().padding(16.dp, 20.dp, 16.dp, 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        "Alert x Trade",
                        style = TextStyle(textMuted, 11.sp, FontWeight.SemiBold, fontFamily = syne, letterSpacing = 1.1.sp)
                    )
                    Spacer(Modifier.height(4.dp))
                    // The two small notice lines have no spacer between them and use the monospace
                    // family at 10 sp.
                    Text("For educational use only", style = TextStyle(textMuted, 10.sp, fontFamily = jetBrainsMono))
                    Text(
                        "NOT SEBI registered · Not investment advice",
                        style = TextStyle(textMuted, 10.sp, fontFamily = jetBrainsMono)
                    )
                }
            }
        }
    }
}

// ── Private helpers ───────────────────────────────────────────────────────────

@Composable
private fun AboutChip(text: String, fg: Color, bg: Color) {
    // A 999 dp corner radius is larger than half of any chip's height, so Compose clamps it and
    // both ends become full semicircles. The horizontal padding of 9 dp is wider than the vertical
    // 4 dp, which gives the chip its pill shape.
    Box(
        Modifier.clip(RoundedCornerShape(999.dp)).background(bg)
            // Only the subtle background gets a visible outline
            .border(1.dp, if (bg == bgSubtle) strokeSoft else Color.Transparent, RoundedCornerShape(999.dp))
            .padding(9.dp, 4.dp)
    ) {
        // The text colour comes from fg, independent of bg, so callers choose the contrast
        // themselves.
        Text(
            text,
            style = TextStyle(fg, 9.5.sp, FontWeight.Bold, fontFamily = jetBrainsMono)
        )
    }
}

/**
 * Gives its content a full-width surface with 14 dp rounded corners and no padding. Each caller's
 * headings and rows supply their own spacing. Children of content stack vertically because they
 * are placed in a Column.
 */
@Composable
internal fun AboutCard(content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(bgSurface)
    ) { content() }
}

/**
 * Draws a 3 by 11 dp accent bar, an 8 dp gap, the title, and then a thin rule across the full card
 * width. Because the rule is part of this composable, every section body is already separated from
 * its heading.
 */
@Composable
internal fun AboutSectionHeading(title: String) {
    Column {
        Row(
            Modifier.fillMaxWidth().padding(16.dp, 11.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same green as accentQuant in AboutScreen, repeated here as a literal instead of
            // being passed in.
            Box(
                Modifier.size(3.dp, 11.dp).clip(RoundedCornerShape(2.dp))
                    .background(Color(0xFF00B386))
            )
            Spacer(Modifier.width(8.dp))
            Text(
                title,
                style = TextStyle(
                    textMuted, 9.5.sp, FontWeight.Bold, fontFamily = plusJakartaSans,
                    letterSpacing = 0.8.sp
                )
            )
        }
        // Matches AboutDivider's thickness and 45% alpha but has no start inset, so it spans the
        // whole card, while row dividers are indented.
        HorizontalDivider(thickness = 0.8.dp, color = strokeSoft.copy(alpha = 0.45f))
    }
}

/**
 * The 60 dp start inset equals the 16 dp row padding plus the 30 dp badge plus the 14 dp spacer.
 * The line therefore begins under the text column of AboutFeatureRow and AboutFactRow rather than
 * under the icon.
 */
@Composable
internal fun AboutDivider() {
    HorizontalDivider(
        Modifier.padding(start = 60.dp),
        thickness = 0.8.dp, color = strokeSoft.copy(alpha = 0.45f)
    )
}

/**
 * A 30 dp circle in the given colour with a 15 dp white glyph centred in it. The null content
 * description marks the icon as decorative, so accessibility services read only the row's text.
 */
@Composable
private fun AboutIconBadge(glyph: ImageVector, color: Color) {
    Box(
        Modifier.size(30.dp).clip(CircleShape).background(color),
        Alignment.Center
    ) { Icon(glyph, null, Modifier.size(15.dp), Color.White) }
}

/**
 * weight(1f) gives the text column all the width left after the badge and spacer. Long subtitles
 * therefore wrap inside the row instead of pushing past the card edge.
 */
@Composable
private fun AboutFeatureRow(icon: ImageVector, color: Color, title: String, subtitle: String) {
    Row(
        Modifier.fillMaxWidth().padding(16.dp, 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AboutIconBadge(icon, color)
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text(
                title,
                style = TextStyle(
                    textPrimary,
                    14.sp,
                    FontWeight.SemiBold,
                    fontFamily = plusJakartaSans
                )
            )
            // A 2 dp gap between title and subtitle; the 14.5 sp line height keeps wrapped
            // subtitle lines close together.
            Spacer(Modifier.height(2.dp))
            Text(
                subtitle,
                style = TextStyle(
                    textMuted,
                    11.sp,
                    fontFamily = plusJakartaSans,
                    lineHeight = 14.5.sp
                )
            )
        }
    }
}

/**
 * Internal rather than private, so it can be used outside this screen, as AboutFirstCardContent
 * does. Apart from the 13.5 sp title, it matches AboutFeatureRow's layout and the 60 dp divider
 * inset.
 */
@Composable
internal fun AboutFactRow(icon: ImageVector, iconTint: Color, title: String, body: String) {
    Row(
        Modifier.fillMaxWidth().padding(16.dp, 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AboutIconBadge(icon, iconTint)
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text(
                title,
                style = TextStyle(
                    textPrimary,
                    13.5.sp,
                    FontWeight.SemiBold,
                    fontFamily = plusJakartaSans
                )
            )
            Spacer(Modifier.height(2.dp))
            Text(
                body,
                style = TextStyle(
                    textMuted,
                    11.sp,
                    fontFamily = plusJakartaSans,
                    lineHeight = 14.5.sp
                )
            )
        }
    }
}

/** Body of the first About card: what EvriVik is, in one fact. */
@Composable
internal fun AboutFirstCardContent(emerald: Color) {
    // Has no surface or padding of its own: the heading and the fact row pad themselves, and the
    // background comes from whatever container the caller places this in. The badge colour comes
    // from the emerald parameter, not from the theme.
    Column {
        AboutSectionHeading("WHAT EVRIVIK IS")
        AboutFactRow(
            icon = Icons.Outlined.School,
            iconTint = emerald,
            title = "A paper-trading study app",
            body = "Desks, markets and a community to practise on, with virtual credits only."
        )
    }
}
