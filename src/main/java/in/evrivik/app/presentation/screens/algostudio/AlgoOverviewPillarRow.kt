/*
 * Places two equal-width cards side by side. Each one jumps to another tab by index: the first
 * calls onNavigateTab with 1 and the second with 2. The mapping from index to tab lives with
 * whoever supplies onNavigateTab, so reordering tabs there means changing these numbers.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.BlueLight
import `in`.evrivik.app.presentation.theme.BluePrimary

// ── Overview pillar row ───────────────────────────────────────────────────────

@Composable
internal fun AlgoOverviewPillarRow(onNavigateTab: (Int) -> Unit) {
    // Alignment.Top keeps both cards level at their top edge when their heights differ.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) on both cards splits the width left after the 10.dp gap evenly between them.
        PillarCard(
            icon = Icons.Outlined.AutoAwesome,
            iconBg = androidx.compose.ui.graphics.Color(0xFFEDE9FE),
            iconTint = androidx.compose.ui.graphics.Color(0xFF7C3AED),
            title = "Discover Algos",
            subtitle = "Streak library",
            onClick = { onNavigateTab(1) },
            modifier = Modifier.weight(1f),
        )
        PillarCard(
            icon = Icons.Outlined.Build,
            iconBg = BlueLight,
            iconTint = BluePrimary,
            title = "Visual Builder",
            subtitle = "No-code wizard",
            onClick = { onNavigateTab(2) },
            modifier = Modifier.weight(1f),
        )
    }
}
