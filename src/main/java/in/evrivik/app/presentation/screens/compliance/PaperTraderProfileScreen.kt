/*
 * Renders a static Compose page that presents the paper-trading sandbox identity. A fixed top bar
 * holds a back button, a title and a SANDBOX badge, and sits above a divider. A LazyColumn then
 * stacks five sections in a fixed order: identity header, engine specs, sandbox-vs-live
 * comparison, action row and how-it-works. The screen creates the accent colours and passes them
 * to the header, and it passes the back callback to both the top bar and the action row. The two
 * text cards are built by SandboxSpecCard, which turns each icon/title/description triple into a
 * SandboxSpecRow and puts a divider between rows.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.ShowChart
import androidx.compose.material.icons.outlined.SwapHoriz
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

// ────────────────────────────────────────────────────────────────────────────
// PAPER TRADER PROFILE SCREEN
// ────────────────────────────────────────────────────────────────────────────

@Composable
fun PaperTraderProfileScreen(
    onNavigateBack: () -> Unit
) {
    // These colours are plain locals, recreated on each recomposition. Emerald tints the SANDBOX
    // badge text, and emerald and blue are handed to the identity header.
    val accentEmerald = Color(0xFF00B386)  // Emerald
    val accentPurple = Color(0xFF8B5CF6)   // Purple
    val accentBlue = Color(0xFF0284C7)     // Blue

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = bgPage
    ) {
        // The system-bar paddings keep the bar and list clear of the status and navigation bars,
        // while the Surface still paints bgPage behind them. The Column measures the 52dp bar
        // first, so the LazyColumn's fillMaxSize gets only the height that remains.
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
            // Sub-screen Top Bar
            Row(
                modifier = Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping back calls the caller's callback directly; this screen holds no state to
                // clean up first.
                IconButton(onClick = onNavigateBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = textPrimary)
                }
                Spacer(Modifier.width(4.dp))
                // The weight takes all the width between the back button and the badge, which
                // pushes the badge to the row's end. A long title would wrap here instead of
                // overlapping it.
                Text(
                    text = "Paper Trader Sandbox ID",
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = plusJakartaSans
                    )
                )
                // SANDBOX badge
                Box(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color(0xFFE6F7F3))
                        .padding(horizontal = 8.dp, vertical = 3.dp)
                ) {
                    // The badge text sits on a pale fixed background inside 8dp/3dp inner padding.
                    // The 8dp end padding outside the clip keeps the badge off the row's edge.
                    Text(
                        "SANDBOX",
                        style = TextStyle(
                            color = accentEmerald,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = jetBrainsMono
                        )
                    )
                }
            }

            // The divider sits outside the LazyColumn, so it stays fixed while the sections scroll
            // under it.
            HorizontalDivider(thickness = .8.dp, color = strokeSoft)

            // PaddingValues(16.dp, 14.dp) means 16dp on each side and 14dp at the top and bottom.
            // spacedBy adds 14dp between sections but none before the first or after the last.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 14.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // Each section is its own lazy item, so they keep this fixed order and are
                // composed only when they scroll into view.
                item {
                    PaperTraderProfileHeader(accentEmerald, accentBlue)
                }
                item {
                    PaperTraderSandboxMode()
                }
                item {
                    PaperTraderProfileComparison()
                }
                item {
                    // The action row gets the same back callback as the top bar, so both leave the
                    // screen the same way.
                    PaperTraderProfileActions(onNavigateBack)
                }
                item {
                    PaperTraderProfileHowItWorks()
                }
            }
        }
    }
}

/**
 * One spec line: a 34dp rounded tile with the icon on the left and a title over a muted
 * description on the right. Top alignment keeps the tile level with the title when the description
 * wraps onto several lines.
 */
@Composable
internal fun SandboxSpecRow(icon: ImageVector, title: String, desc: String) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Box(
            modifier = Modifier.size(34.dp).clip(RoundedCornerShape(8.dp))
                .background(bgSubtle),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, null, modifier = Modifier.size(17.dp), tint = textPrimary)
        }
        Spacer(Modifier.width(12.dp))
        // The weight gives the text the width left after the 34dp tile and the 12dp gap, so long
        // descriptions wrap rather than push the row wider.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                style = TextStyle(
                    color = textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = plusJakartaSans
                )
            )
            Spacer(Modifier.height(2.dp))
            // The 16sp line height on 11.5sp text spaces out wrapped description lines. The 2dp
            // spacer above separates them from the title.
            Text(
                desc,
                style = TextStyle(
                    color = textMuted,
                    fontSize = 11.5.sp,
                    fontFamily = plusJakartaSans,
                    lineHeight = 16.sp
                )
            )
        }
    }
}

/** Sandbox identity card: [PaperTraderProfileCardItem]. */
@Composable
private fun LazyItemScope.PaperTraderProfileHeader(emerald: Color, blue: Color) =
    PaperTraderProfileCardItem(emerald, blue)(this)

/** Body of the identity card: who trades here and on what money. */
@Composable
internal fun PaperTraderProfileCardContent(emerald: Color, blue: Color) {
    // A 44dp emerald circle holds a white person icon. Beside it, a weighted column shows the name
    // and a blue monospace subtitle that states the account uses virtual capital only.
    Row(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.size(44.dp).clip(CircleShape).background(emerald),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Outlined.Person, null, modifier = Modifier.size(22.dp), tint = Color.White)
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text("Paper Trader", style = TextStyle(color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
            Spacer(Modifier.height(2.dp))
            Text("Virtual capital only · no KYC, no broker", style = TextStyle(color = blue, fontSize = 11.5.sp, fontFamily = jetBrainsMono))
        }
    }
}

/** Engine specifications: caption and spec card. */
@Composable
private fun LazyItemScope.PaperTraderSandboxMode() {
    // The caption and the spec card are spaced 8dp apart, matching the caption gap SandboxSpecCard
    // uses, so the three captioned sections look the same.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        EngineSpecsCaption()
        EngineSpecsCard()
    }
}

/** What separates the sandbox from a live account. */
@Composable
private fun PaperTraderProfileComparison() = SandboxSpecCard(
    "SANDBOX VS LIVE ACCOUNT",
    Triple(Icons.Outlined.AccountBalanceWallet, "Virtual ledger", "Orders settle against virtual credits. No money moves and no broker is involved."),
    Triple(Icons.Outlined.ShowChart, "Market prices", "Fills use the same quotes a live account would see, so results follow real price moves."),
)

/** The action row: [PaperTraderProfileButtonItem]. */
@Composable
private fun LazyItemScope.PaperTraderProfileActions(onNavigateBack: () -> Unit) =
    PaperTraderProfileButtonItem(onNavigateBack)(this)

/** How a paper trade runs, start to finish. */
@Composable
private fun PaperTraderProfileHowItWorks() = SandboxSpecCard(
    "HOW IT WORKS",
    Triple(Icons.Outlined.AccountBalanceWallet, "Start with virtual credits", "Your main wallet is funded with virtual capital; reset it from Settings at any time."),
    Triple(Icons.Outlined.SwapHoriz, "Place paper trades", "Buy and sell as you would live; each order is recorded on your virtual ledger."),
    Triple(Icons.Outlined.Insights, "Review your record", "P&L, win rate and drawdown are computed from your paper trades alone."),
)

/** A caption over a flat card of [SandboxSpecRow]s, divided like the spec card. */
@Composable
private fun SandboxSpecCard(caption: String, vararg rows: Triple<ImageVector, String, String>) {
    // A caption sits 8dp above a card, and each vararg Triple becomes one row. For example, the
    // how-it-works call passes three triples, giving three rows and two dividers, and the
    // comparison passes two, giving one divider. With no rows, the caption shows over an empty
    // padded card.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The monospace bold caption with 0.5sp letter spacing matches the look of the other
        // section captions.
        Text(caption, style = TextStyle(color = textMuted, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono, letterSpacing = 0.5.sp))
        // Zero elevation plus a 0.8dp soft border gives the card a flat look against the page
        // background.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = bgSurface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            border = BorderStroke(0.8.dp, strokeSoft)
        ) {
            Column(modifier = Modifier.padding(14.dp)) {
                // Each Triple is destructured in the lambda's parameter list, so the order inside
                // it must be icon, title, then description.
                rows.forEachIndexed { index, (icon, title, desc) ->
                    if (index > 0) HorizontalDivider(modifier = Modifier.padding(vertical = 10.dp), thickness = 0.8.dp, color = Color(0xFFF1F5F9))
                    SandboxSpecRow(icon, title, desc)
                }
            }
        }
    }
}
