/*
 * Shows an AI report in a bottom sheet and lets the user share it as plain text or ask for a new
 * one. AIReportSheet builds the share text from its parameters. It then lays out a title row, a
 * height-capped scrolling body and two action buttons inside EvriVikBottomSheet. ReportSection
 * draws each non-empty list as a colored header over one rounded tile per item. The same blank and
 * empty checks decide which parts appear on screen and in the shared text, so both show the same
 * sections. Regeneration state comes from the caller; the sheet only swaps the button label and
 * enabled flag from isRegenerating.
 */
package `in`.evrivik.app.presentation.components.sheets

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.greenDeep
import `in`.evrivik.app.presentation.theme.greenSurface
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.purpleIntel
import `in`.evrivik.app.presentation.theme.purpleSurface
import `in`.evrivik.app.presentation.theme.redDeep
import `in`.evrivik.app.presentation.theme.redSurface
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * AI Report / Analysis bottom sheet.
 *
 * Renders an AI report as a scrollable section list — executive summary,
 * positives, watch-outs — with "Share Report" and "Regenerate" actions.
 *
 * @param reportDate       Date stamp of the report; its first 10 characters are shown.
 * @param executiveSummary High-level audit narrative.
 * @param goodNews         Positive findings list.
 * @param badNews          Caution / watch-out list.
 * @param isRegenerating   True while a fresh report is being generated.
 * @param onDismiss        Called when the sheet is dismissed.
 * @param onRegenerate     Called when the user taps "Regenerate".
 */
@Composable
fun AIReportSheet(
    reportDate: String,
    executiveSummary: String,
    goodNews: List<String>,
    badNews: List<String>,
    isRegenerating: Boolean = false,
    onDismiss: () -> Unit,
    onRegenerate: () -> Unit,
) {
    // Read here in composable scope, because the onClick lambda below is not composable and cannot
    // read composition locals; it is captured for startActivity.
    val context = LocalContext.current
    // Plain-text version of the report used by the share action.
    val shareText = buildString {
        // The share text is rebuilt on every recomposition, so it always matches the current
        // parameters rather than the ones at first composition.
        appendLine("🤖 EvriVik — Quantitative Audit Report")
        // take(10) keeps at most the first ten characters: a 19-character value is cut to 10, and
        // a shorter one passes through whole.
        if (reportDate.isNotBlank()) appendLine("Generated ${reportDate.take(10)}")
        appendLine()
        // The extra empty line separates the summary from the next section in the shared text.
        if (executiveSummary.isNotBlank()) { appendLine(executiveSummary); appendLine() }
        if (goodNews.isNotEmpty()) {
            appendLine("✅ Positives")
            goodNews.forEach { appendLine("• $it") }
            appendLine()
        }
        // No blank line follows this section, so the text ends with the last bullet's newline. If
        // badNews is empty, it ends with the blank line left after the positives.
        if (badNews.isNotEmpty()) {
            appendLine("⚠️ Watch-outs")
            badNews.forEach { appendLine("• $it") }
        }
    }

    // onDismiss is passed straight through; everything in the trailing lambda becomes the sheet's
    // content.
    EvriVikBottomSheet(
        onDismiss = onDismiss,
    ) {
        // ── Title row ────────────────────────────────────────────────
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A fixed 44dp rounded tile holds the emoji icon, centered, so the title column lines
            // up beside it.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(purpleSurface),
                contentAlignment = Alignment.Center,
            ) {
                Text("🤖", fontSize = 20.sp)
            }
            Spacer(Modifier.size(12.dp))
            Column {
                Text(
                    text = "AI Analysis",
                    color = textPrimary,
                    fontFamily = syne,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 17.sp,
                )
                Text(
                    text = "Quantitative audit report",
                    color = purpleIntel,
                    fontFamily = plusJakartaSans,
                    fontSize = 11.sp,
                )
            }
        }
        // Separates the title row from the report body.
        Spacer(Modifier.height(14.dp))

        // ── Report body (scrollable) ─────────────────────────────────
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 420.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            // The enclosing column grows with its content up to 420dp and scrolls past that. This
            // keeps the action row below it in view for long reports.
            if (reportDate.isNotBlank()) {
                Text(
                    text = "Generated ${reportDate.take(10)}",
                    color = textMuted,
                    fontFamily = jetBrainsMono,
                    fontSize = 10.sp,
                )
                Spacer(Modifier.height(10.dp))
            }
            // A blank summary shows nothing and adds no spacer, so the first list moves up.
            if (executiveSummary.isNotBlank()) {
                Text(
                    text = executiveSummary,
                    color = textSub,
                    fontFamily = plusJakartaSans,
                    fontSize = 12.5.sp,
                    lineHeight = 18.sp,
                )
                Spacer(Modifier.height(12.dp))
            }

            // Each spacer sits inside its section's if, so an empty list leaves no gap behind it.
            if (goodNews.isNotEmpty()) {
                ReportSection(
                    header = "✅ Positives",
                    headerColor = greenDeep,
                    items = goodNews,
                    surfaceColor = greenSurface,
                    textColor = textSub,
                )
                Spacer(Modifier.height(10.dp))
            }
            // The watch-outs section is last in the body and gets no trailing spacer; the 16dp
            // spacer after the body supplies that gap.
            if (badNews.isNotEmpty()) {
                ReportSection(
                    header = "⚠️ Watch-outs",
                    headerColor = redDeep,
                    items = badNews,
                    surfaceColor = redSurface,
                    textColor = textSub,
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // ── CTA row ──────────────────────────────────────────────────
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons take weight 1f, so they split the row width equally at 48dp high.
            SheetActionButton(
                config = SheetButtonConfig(
                    label = "Share Report",
                    onClick = {
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            // The shared text is sent as ACTION_SEND with type text/plain.
                            // createChooser then asks the user to pick a target app on each share.
                            putExtra(Intent.EXTRA_TEXT, shareText)
                        }
                        context.startActivity(Intent.createChooser(intent, "Share AI report"))
                    },
                    style = SheetButtonStyle.OUTLINED,
                    color = textPrimary,
                ),
                modifier = Modifier.weight(1f).height(48.dp),
            )
            // While isRegenerating is true, the label changes and enabled is passed as false. The
            // caller must clear the flag for the button to return to its normal state.
            SheetActionButton(
                config = SheetButtonConfig(
                    label = if (isRegenerating) "Regenerating…" else "Regenerate",
                    onClick = onRegenerate,
                    style = SheetButtonStyle.FILLED,
                    color = purpleIntel,
                    enabled = !isRegenerating,
                ),
                modifier = Modifier.weight(1f).height(48.dp),
            )
        }
    }
}

/**
 * Draws a colored header followed by one rounded tile per item. Callers only invoke it with
 * non-empty lists, so the header never appears alone.
 */
@Composable
private fun ReportSection(
    header: String,
    headerColor: Color,
    items: List<String>,
    surfaceColor: Color,
    textColor: Color,
) {
    Text(
        text = header,
        color = headerColor,
        fontFamily = plusJakartaSans,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
    )
    Spacer(Modifier.height(6.dp))
    // Items are laid out with 5dp between tiles. Each string gets its own tile even when two
    // strings are equal, since there is no deduplication or keying.
    Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
        items.forEach { item ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(surfaceColor)
                    .padding(horizontal = 10.dp, vertical = 7.dp),
            ) {
                // The text wraps inside the tile's 10dp horizontal padding, so long items grow
                // taller rather than being cut off.
                Text(
                    text = item,
                    color = textColor,
                    fontFamily = plusJakartaSans,
                    fontSize = 11.sp,
                    lineHeight = 15.sp,
                )
            }
        }
    }
}
