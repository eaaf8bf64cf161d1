/*
 * Builds the inner row of the status badge: a 4dp round dot and the status label, both colored by
 * the tone passed in. The row's padding gives the badge its inner spacing, and the dot and text
 * are vertically centered with a 4dp gap.
 */
package `in`.evrivik.app.presentation.components.study

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

// Small dot followed by the status label, both drawn in the status tone.
@Composable
internal fun StatusLabelRowContent(
    tone: Color,
    view: StudyPresentation,
) {
    // The enclosing Surface adds no padding, so this padding alone sets how far the badge outline
    // sits from the dot and label.
    Row(
        modifier = Modifier.padding(horizontal = 7.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clipping to CircleShape before background makes the 4dp square paint as a round dot;
        // putting background first would fill the whole square.
        Box(
            modifier = Modifier
                .size(4.dp)
                .clip(CircleShape)
                .background(tone),
        )
        // Uses the same tone as the dot, so marker and label always match the badge color.
        Text(
            text = view.statusLabel,
            color = tone,
            fontSize = 9.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans,
        )
    }
}
