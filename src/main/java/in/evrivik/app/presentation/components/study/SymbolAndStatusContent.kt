/*
 * Places a study's instrument symbol and its status badge in a flow row, so the badge moves to the
 * next line when the symbol is long. The badge is a pill-shaped Surface tinted by tone that holds
 * StatusLabelRowContent.
 */
package `in`.evrivik.app.presentation.components.study

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textPrimary

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.SymbolAndStatusContent(
    study: StudySnapshot,
    tone: Color,
    view: StudyPresentation,
) {
    // A null or blank symbol falls back to placeholder text; long names stop at two lines with an
    // ellipsis.
    Text(
        text = study.symbol?.takeIf { it.isNotBlank() } ?: "Instrument unavailable",
        color = textPrimary,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = plusJakartaSans,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
    // Pill-shaped status badge tinted with the status tone.
    Surface(
        shape = RoundedCornerShape(50),
        color = tone.copy(alpha = 0.07f),
        border = BorderStroke(0.6.dp, tone.copy(alpha = 0.22f)),
    ) {
        // One tone drives the faint fill, the border, the dot and the label, so changing it
        // recolors the whole badge.
        StatusLabelRowContent(tone, view)
    }
}
