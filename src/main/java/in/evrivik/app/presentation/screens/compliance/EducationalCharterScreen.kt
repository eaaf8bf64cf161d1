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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import com.composables.icons.lucide.ChartBar
import com.composables.icons.lucide.ChartLine
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.ArrowLeft
import com.composables.icons.lucide.Ban
import com.composables.icons.lucide.Database
import com.composables.icons.lucide.GraduationCap
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Non-Advisory & Educational Charter — explains Evrivik's educational purpose,
 * limited role, and absence of SEBI-registered advisory.
 */
@Composable
fun EducationalCharterScreen(onNavigateBack: () -> Unit) {
    val emerald = Color(0xFF00B386)
    val violet = Color(0xFF8B5CF6)
    val sky = Color(0xFF0284C7)

    Surface(modifier = Modifier.fillMaxSize(), color = bgPage) {
        // System-bar insets are applied to the outer Column. The header then sits below the status
        // bar and the last list item clears the navigation bar. The Surface behind them still
        // paints bgPage edge to edge.
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
            // ── Header ──────────────────────────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onNavigateBack is also handed to charterActions, so the header arrow and the
                // action row leave the screen the same way.
                IconButton(onClick = onNavigateBack) {
                    Icon(Lucide.ArrowLeft, null, Modifier.size(18.dp), tint = textPrimary)
                }
                Spacer(Modifier.width(4.dp))
                // weight(1f) lets the title take all width left after the back button and spacer.
                // This pins the CHARTER badge to the end, and a long title shrinks instead of
                // pushing the badge off-screen.
                Text(
                    "Non-Advisory & Educational Charter",
                    modifier = Modifier.weight(1f),
                    style = TextStyle(color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans),
                )
                // Modifier order matters here. The end padding comes before the clip, so it is
                // outer margin. The padding after the background is inner spacing inside the
                // rounded tint. Reordering them moves the margin inside the pill.
                Box(
                    modifier = Modifier.padding(end = 8.dp).clip(RoundedCornerShape(6.dp))
                        .background(Color(0xFFE6F8F3))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                ) {
                    Text("CHARTER", style = TextStyle(color = emerald, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono))
                }
            }
            HorizontalDivider(thickness = 0.8.dp, color = strokeSoft)

            // Inside the Column this list is measured after the header row and divider, so
            // fillMaxSize gives it only the remaining height. The list scrolls within that space
            // while the header stays fixed.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Hero banner
                item { charterBanner(emerald) }

                // Section 1 — What Evrivik IS
                item {
                    // Each Triple is read as icon, title, description, the same order
                    // CharterItemRow takes its parameters. The number string is a display label
                    // only, so keep it in step with the item's position when reordering sections.
                    CharterSection(
                        number = "01",
                        title = "What Evrivik is",
                        description = "A data and visual-analytics education tool. It visualizes public exchange data so traders can practice reading charts, levels, and patterns.",
                        items = listOf(
                            Triple(Lucide.BarChart02, "Historical chart visualization", "Plot OHLCV data from NSE, SGX, and other public sources."),
                            Triple(Lucide.LineChart, "Analyst consensus display", "Show third-party analyst targets (e.g. Groww) side-by-side with visualized data. No independent target calculation."),
                            Triple(Lucide.GraduationCap, "Practice environment", "Provides an environment to practice chart reading through self-directed learning."),
                        ),
                    )
                }

                // Section 2 — What Evrivik is NOT
                item {
                    CharterSection(
                        number = "02",
                        title = "What Evrivik is NOT",
                        description = "We explicitly decline the roles below. No exceptions.",
                        items = listOf(
                            Triple(Lucide.Ban, "Not SEBI-registered investment advisor", "No INA/RIA/IA registration, license, or application pending."),
                            Triple(Lucide.Ban, "Not a strategy publisher", "Does not author, publish, or recommend trading strategies."),
                            Triple(Lucide.Ban, "Not a broker or custodian", "Does not touch, hold, mirror, or route your funds."),
                            Triple(Lucide.Ban, "Not a signal provider", "Does not generate, suggest, estimate, or predict stock targets."),
                        ),
                    )
                }

                // Section 3 — Educational Mandate
                item {
                    CharterSection(
                        number = "03",
                        title = "Educational Purpose",
                        description = "Evrivik functions strictly as an administrative layer for chart visualization mapping historical data.",
                        items = listOf(
                            Triple(Lucide.BarChart02, "Historical chart visualization", "Plots historical NSE day ranges using open, high, low, close, and volume arrays."),
                            Triple(Lucide.Ban, "Zero analytical judgment", "Does not perform, publish, or recommend strategies."),
                            Triple(Lucide.Ban, "No profit or outcome promises", "Performance is entirely dependent on your own analytical judgment and risk assessment."),
                        ),
                    )
                }

                // Section 4 — Administrative layer
                item {
                    CharterSection(
                        number = "04",
                        title = "Administrative Layer",
                        description = "Daily screener snapshots are generated via live data scraping for utility logging.",
                        items = listOf(
                            Triple(Lucide.Database, "Historical Chart Visualization", "Plot OHLCV values from free exchange sources."),
                            Triple(Lucide.Ban, "No independent mathematical targets", "The app uses ATR bands to plot general range triggers for training purposes, and **does not** provide third-party consensus subset targets as authoritative signals."),
                            Triple(Lucide.Ban, "No predictive values", "All chart charts represent actual pricing data, not forecasts."),
                        ),
                    )
                }

                // CTA
                item { charterActions(onNavigateBack) }

                item {
                    // The 13sp line height on 9.5sp text keeps this fine-print footer readable
                    // when it wraps across several lines.
                    Text(
                        "By continuing, you acknowledge and accept the Non-Advisory & Educational Charter. You can re-read this charter anytime from Menu → Compliance → More actions.",
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                        style = TextStyle(color = textMuted, fontSize = 9.5.sp, lineHeight = 13.sp, fontFamily = jetBrainsMono),
                    )
                }
            }
        }
    }
}

@Composable
internal fun CharterItemRow(icon: androidx.compose.ui.graphics.vector.ImageVector, title: String, desc: String) {
    // Top alignment keeps the icon tile level with the title line when the description wraps onto
    // several lines. Centering would float the icon to the middle of the text block.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        // The clip comes before the background, so the subtle fill is drawn with 8dp rounded
        // corners. The 17dp icon is centered in a fixed 34dp tile, so every row's text starts at
        // the same x offset.
        Box(
            modifier = Modifier.size(34.dp).clip(RoundedCornerShape(8.dp)).background(bgSubtle),
            contentAlignment = Alignment.Center,
        ) { Icon(icon, null, Modifier.size(17.dp), tint = textPrimary) }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column only the width left after the 34dp tile and 12dp gap.
        // Long descriptions therefore wrap instead of widening the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = TextStyle(color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans))
            Spacer(Modifier.height(2.dp))
            Text(desc, style = TextStyle(color = textMuted, fontSize = 11.5.sp, lineHeight = 16.sp, fontFamily = plusJakartaSans))
        }
    }
}

/** Lucide's current names for the two chart glyphs the sections ask for. */
private val Lucide.BarChart02: ImageVector get() = Lucide.ChartBar
private val Lucide.LineChart: ImageVector get() = Lucide.ChartLine

/** Hero banner: the charter in one line, on a pale tint of [accent]. */
@Composable
private fun charterBanner(accent: Color) {
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp))
            .background(accent.copy(alpha = 0.08f)).padding(14.dp),
    ) {
        Icon(Lucide.GraduationCap, null, Modifier.size(22.dp), tint = accent)
        Spacer(Modifier.height(8.dp))
        Text("Education, not advice", style = TextStyle(color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
        Spacer(Modifier.height(4.dp))
        Text(
            "Evrivik visualizes public market data so you can learn to read it. It is not a SEBI-registered adviser and gives no advice, tips or targets.",
            style = TextStyle(color = textSub, fontSize = 11.5.sp, lineHeight = 16.sp, fontFamily = plusJakartaSans),
        )
    }
}

/**
 * One numbered charter section: its heading and description above a flat card that lists
 * [items] (icon, title, description) as [CharterItemRow]s with dividers between them.
 */
@Composable
private fun CharterSection(
    number: String,
    title: String,
    description: String,
    items: List<Triple<ImageVector, String, String>>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("$number · ${title.uppercase()}", style = TextStyle(color = textMuted, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono, letterSpacing = 0.5.sp))
        Text(description, style = TextStyle(color = textSub, fontSize = 12.sp, lineHeight = 17.sp, fontFamily = plusJakartaSans))
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = bgSurface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            border = BorderStroke(0.8.dp, strokeSoft),
        ) {
            Column(modifier = Modifier.padding(14.dp)) {
                items.forEachIndexed { index, (icon, itemTitle, itemDescription) ->
                    if (index > 0) HorizontalDivider(modifier = Modifier.padding(vertical = 10.dp), thickness = 0.8.dp, color = Color(0xFFF1F5F9))
                    CharterItemRow(icon, itemTitle, itemDescription)
                }
            }
        }
    }
}

/** The charter's action: back to the screen that opened it. */
@Composable
private fun charterActions(onNavigateBack: () -> Unit) {
    Button(
        onClick = onNavigateBack,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = bluePrimary),
    ) { BackToRegulatoryButtonText() }
}
