/*
 * Draws a compact three-line block: a muted label, the weekly expected move as a percent and as
 * points, and the price band around the index level. The caller supplies all three values, and the
 * only value computed here is that band: the index level minus and plus the point move. No state
 * is kept between recompositions.
 */
package `in`.evrivik.app.presentation.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import java.util.Locale

/** Weekly expected move (± percent and ± points) plus the resulting price range around the index level. */
@Composable
internal fun VolatilityRegimeContent(
    weekMovePct: Double,
    weekPts: Double,
    nifty: Double,
) {
    Column(modifier = Modifier.padding(9.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            "Weekly Expected Move",
            style = evriVikTypography.labelSmall.copy(fontSize = 9.5.sp),
            color = textMuted,
        )
        Spacer(modifier = Modifier.height(2.dp))
        // Locale.US fixes '.' as the decimal separator on any device. The doubled %% prints a
        // literal percent sign, and %.0f rounds the points to a whole number, so 1.234 and 296.6
        // show as "±1.23% (±297 pts)".
        Text(
            text = "±%.2f%% (±%.0f pts)".format(Locale.US, weekMovePct, weekPts),
            style = evriVikTypography.labelSmall.copy(
                fontSize = 11.5.sp,
                fontWeight = FontWeight.W800,
                fontFamily = jetBrainsMono,
            ),
            color = textPrimary,
        )
        Spacer(modifier = Modifier.height(2.dp))
        // The band is built only for a positive index level; zero, a negative value or NaN shows a
        // dash instead. The %, flag adds US thousands separators, so a level of 24000 with 300
        // points shows "23,700 — 24,300".
        val rng = if (nifty > 0) "%,.0f — %,.0f".format(Locale.US, nifty - weekPts, nifty + weekPts) else "—"
        Text(
            text = rng,
            style = evriVikTypography.labelSmall.copy(
                fontSize = 9.5.sp,
                fontWeight = FontWeight.W600,
                fontFamily = jetBrainsMono,
            ),
            color = bluePrimary,
        )
    }
}
