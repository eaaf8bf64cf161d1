/*
 * Draws a full-screen risk disclosure page: a header row with a back button, a title and a fixed
 * badge, then a divider and a scrolling list of stat rows, two section captions, an acknowledge
 * button and trailing space. The only input is onNavigateBack. Both the header back button and the
 * acknowledge button call it, so acknowledging just leaves the screen and nothing is recorded
 * here. The screen's own colors are passed into RiskStatRow, which uses each one for both the
 * badge text and its faint background. No state is held, so every recomposition rebuilds the same
 * content.
 */
package `in`.evrivik.app.presentation.screens.compliance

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

@Composable
fun SebiRiskDisclosureScreen(onNavigateBack: () -> Unit) {

    // Extra semantic colors specific to this screen (not in the centralized palette)
    val rose       = Color(0xFFEF4444)
    val roseBg     = Color(0xFFFEE2E2)
    val amber      = Color(0xFFD97706)  // amber dark
    val amberBg    = Color(0xFFFEF3C7)
    val emerald    = Color(0xFF00B386)

    // The Column insets itself with status and navigation bar padding, so the header and the last
    // list item stay clear of the system bars while bgPage still fills the area behind them.
    Surface(modifier = Modifier.fillMaxSize(), color = bgPage) {
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ── Header ────────────────────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This is the same callback the acknowledge button uses, so either control leaves
                // the screen the same way.
                IconButton(onClick = onNavigateBack) { BackIcon() }
                Spacer(Modifier.width(4.dp))
                // weight(1f) gives the title all the width the icon, spacer and badge leave over,
                // which pushes the HIGH RISK badge to the row's end.
                Text("SEBI Risk Disclosure", modifier = Modifier.weight(1f), style = TextStyle(color = textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans))
                Box(modifier = Modifier.padding(end = 8.dp).clip(RoundedCornerShape(6.dp)).background(roseBg).padding(horizontal = 8.dp, vertical = 3.dp)) {
                    Text("HIGH RISK", style = TextStyle(color = rose, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono))
                }
            }
            HorizontalDivider(thickness = 0.8.dp, color = strokeSoft)

            // The Column measures its children in order, so fillMaxSize here takes only the height
            // left below the header and divider. Items are 14dp apart, and contentPadding adds
            // another 14dp above the first item and below the last.
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                // Items appear in the order they are declared here, and each item holds exactly
                // one composable.
                item { RiskStatRow("Risk overview",  "Trading carries risk",           "HIGH",       rose) }
                item { RiskIntro() }
                item { RiskStatRow("Leverage",       "Margin trading",                 "MEDIUM",     amber) }
                item { RiskNotice() }
                item { RiskStatRow("Capital",        "Possible total loss",            "LOW",        emerald) }

                // Tapping the button only runs onNavigateBack, and this screen stores no
                // acknowledgement.
                item {
                    RiskAction(onNavigateBack)
                }
                // The trailing space stacks on the list spacing: 14dp spacing, plus this 16dp,
                // plus 14dp of bottom padding gives 44dp below the button.
                item { RiskClosing() }
            }
        }
    }
}

// ──────────────────────────────────────────────────────────────────────────────
// Stat row — title and description with a tinted highlight badge
// ──────────────────────────────────────────────────────────────────────────────
@Composable
private fun RiskStatRow(title: String, description: String, highlight: String, color: Color) {
    // The text column is weighted, so it shrinks to whatever width the 10dp spacer and the badge
    // leave. Long descriptions wrap instead of pushing the badge off the row.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = TextStyle(color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans))
            Spacer(Modifier.height(2.dp))
            Text(description, style = TextStyle(color = textMuted, fontSize = 11.sp, fontFamily = plusJakartaSans, lineHeight = 15.sp))
        }
        Spacer(Modifier.width(10.dp))
        // The badge fill is the passed color at 10% alpha, and the text uses the full color. For
        // example, passing emerald gives emerald text on a faint emerald tint.
        Box(modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(color.copy(alpha = 0.10f)).padding(horizontal = 7.dp, vertical = 3.dp), contentAlignment = Alignment.TopStart) {
            Text(highlight, style = TextStyle(color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono))
        }
    }
}

/**
 * This delegates to BackIconContent with no arguments.
 */
@Composable private fun BackIcon() = BackIconContent()

@Composable private fun RiskIntro() {
    // This caption and the one in RiskNotice share one style: muted, bold, monospaced 11sp text
    // with 0.5sp letter spacing.
    Text("SEBI RESEARCH FINDINGS (FY 2022-2024)", style = TextStyle(color = textMuted, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono, letterSpacing = 0.5.sp))
}

@Composable private fun RiskNotice() {
    Text("WHY EVRIVIK ENFORCES PAPER TRADING", style = TextStyle(color = textMuted, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono, letterSpacing = 0.5.sp))
}

@Composable private fun RiskAction(onNavigateBack: () -> Unit) {
    Button(
        onClick = onNavigateBack,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = bluePrimary),
    ) {
        // contentDescription is null because the button's text already names the action.
        Icon(imageVector = Icons.Outlined.CheckCircle, contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.White)
        Spacer(Modifier.width(8.dp))
        Text("I Understand & Acknowledge Risk", style = TextStyle(color = Color.White, fontSize = 13.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
    }
}

@Composable private fun RiskClosing() {
    // This composable exists only to add empty space after the button at the end of the list.
    Spacer(Modifier.height(16.dp))
}
