/*
 * Shows the size of the list passed in; for example, 3 strategies read "3 Strategies Ready to
 * Deploy", and the noun stays plural even for 1.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import `in`.evrivik.app.presentation.theme.EvriVikTypography
import `in`.evrivik.app.presentation.theme.TextMuted

// ── Strategy count label ──────────────────────────────────────────────────────

@Composable
internal fun AlgoDiscoverCountLabel(
    filtered: List<AlgoStrategy>,
) {
    Text(
        text = "${filtered.size} Strategies Ready to Deploy",
        color = TextMuted,
        style = EvriVikTypography.labelSmall.copy(fontWeight = FontWeight.Bold),
    )
}
