/*
 * Compose pieces in amber theme colours that show fixed simulation and risk wording: a full-width
 * disclaimer banner, a small badge label, a boxed risk disclosure and a metric caption with a
 * hypothetical-results note. The wording sits in top-level constants, so the banner and the
 * disclosure box show the same disclaimer sentence. None of these composables hold state or take
 * callbacks; each draws only from its parameters and the shared theme colours and fonts. The
 * caller's modifier is first in each chain, so anything it adds, such as outer padding, applies
 * before the component's own background, border and padding.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.amberSurface
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Used by both EducationalBanner and DerivativesRiskDisclosure, so editing it changes the wording
 * in both places.
 */
const val SIMULATION_DISCLAIMER_TEXT = "Virtual Simulation & Educational Study Desk. Not SEBI registered. No real capital execution or investment advice."
const val DERIVATIVES_RISK_DISCLOSURE_TEXT = "Risk Disclosure: 9 out of 10 individual traders in equity Futures and Options Segment incurred net losses. This desk tracks hypothetical strategies only."
const val AI_STUDY_NOTE_TEXT = "AI-generated study note: produced algorithmically for educational market study only. Evrivik is not a SEBI-registered Research Analyst and does not provide buy/sell recommendations or financial advice."
const val PAPER_BADGE_LABEL = "PAPER · SIMULATION"

@Composable
fun EducationalBanner(modifier: Modifier = Modifier, compact: Boolean = false) {
    // The compact flag reduces padding from 12 to 10 dp horizontally and from 9 to 7 dp
    // vertically. The icon size, text size and line height below follow the same flag, so a
    // compact banner is shorter overall.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(amberSurface, RoundedCornerShape(8.dp))
            .border(1.dp, amberWarn.copy(alpha = 0.35f), RoundedCornerShape(8.dp))
            .padding(horizontal = if (compact) 10.dp else 12.dp, vertical = if (compact) 7.dp else 9.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Because the row uses Alignment.Top, the icon stays level with the first line of text
        // when the disclaimer wraps onto several lines.
        Text("🛡️", fontSize = if (compact) 12.sp else 13.sp)
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the text all the width left after the icon and the 8 dp spacer. The
        // sentence therefore wraps inside the row instead of pushing past its edge.
        Text(
            SIMULATION_DISCLAIMER_TEXT,
            modifier = Modifier.weight(1f),
            color = amberWarn,
            fontSize = if (compact) 10.sp else 10.5.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = plusJakartaSans,
            lineHeight = if (compact) 13.sp else 14.sp,
        )
    }
}

@Composable
fun ComplianceBadge(modifier: Modifier = Modifier) {
    // No fillMaxWidth is applied here, so the badge is only as wide as its label plus 6 dp of
    // padding on each side.
    Text(
        PAPER_BADGE_LABEL,
        modifier = modifier
            .background(amberSurface, RoundedCornerShape(4.dp))
            .border(1.dp, amberWarn.copy(alpha = 0.3f), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = amberWarn,
        fontSize = 8.5.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = jetBrainsMono,
        letterSpacing = 0.5.sp,
    )
}

@Composable
fun DerivativesRiskDisclosure(modifier: Modifier = Modifier) {
    // spacedBy(4.dp) puts 4 dp between each pair of children. The extra 2 dp spacer before the
    // last line makes that final gap 4 + 2 + 4 = 10 dp.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(amberSurface, RoundedCornerShape(8.dp))
            .border(1.dp, amberWarn.copy(alpha = 0.35f), RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("⚠️", fontSize = 12.sp)
            Spacer(Modifier.width(6.dp))
            Text(
                "MANDATORY RISK DISCLOSURE",
                color = amberWarn,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = jetBrainsMono,
                letterSpacing = 0.6.sp,
            )
        }
        Text(
            DERIVATIVES_RISK_DISCLOSURE_TEXT,
            color = textSub,
            fontSize = 10.5.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = plusJakartaSans,
            lineHeight = 14.sp,
        )
        Spacer(Modifier.height(2.dp))
        Text(
            SIMULATION_DISCLAIMER_TEXT,
            color = textMuted,
            fontSize = 9.5.sp,
            fontFamily = plusJakartaSans,
            lineHeight = 13.sp,
        )
    }
}

@Composable
fun SimulatedMetricLabel(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The caller's text is shown as the heading. The fixed hypothetical-results sentence is always
    // added beneath it, so every metric label carries the same note.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text,
            color = textMuted,
            fontSize = 9.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = plusJakartaSans,
            letterSpacing = 0.6.sp,
        )
        Spacer(Modifier.height(2.dp))
        Text(
            "Hypothetical simulation — past paper results do not predict future outcomes",
            color = textMuted,
            fontSize = 8.5.sp,
            fontFamily = plusJakartaSans,
            lineHeight = 11.sp,
        )
    }
}
