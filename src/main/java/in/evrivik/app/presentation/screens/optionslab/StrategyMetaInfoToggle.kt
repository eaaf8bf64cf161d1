/*
 * Draws a collapsible "Important info" section whose open flag is a MutableState owned by the
 * caller. Tapping the header row flips that flag, which swaps the arrow icon and animates the
 * bullet list in or out. The header and body always agree because both read the same value. Since
 * the state is passed in rather than remembered here, the caller decides its initial value and how
 * long it lives.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

// ── 5. STRATEGY META INFO ─────────────────────────────────────────────────────

@Composable
internal fun StrategyMetaInfoToggle(infoOpen: MutableState<Boolean>) {
    Column(Modifier.fillMaxWidth()) {
        // The clickable comes before the padding, so the whole padded row is the tap target, not
        // just the text.
        Row(
            Modifier
                .fillMaxWidth()
                .clickable { infoOpen.value = !infoOpen.value }
                .padding(horizontal = 11.dp, vertical = 10.dp),
            verticalAlignment     = Alignment.CenterVertically,
        ) {
            Text("Important info", color = olTextSub, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
            // The weighted spacer takes up the free width, which pushes the arrow to the far end
            // of the row.
            Spacer(Modifier.weight(1f))
            // The arrow points up while open and down while closed. The null content description
            // gives it no accessibility label.
            Icon(
                if (infoOpen.value) Icons.Outlined.KeyboardArrowUp
                else                 Icons.Outlined.KeyboardArrowDown,
                null, tint = olTextMut, modifier = Modifier.size(13.dp)
            )
        }
        AnimatedVisibility(infoOpen.value) {
            Column(Modifier.padding(horizontal = 11.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                listOf(
                    "Education-only. No real money involved.",
                    "P&L computed using Black-Scholes with your IV inputs.",
                    "Slippage applied per leg. DTE proxy if expiry unknown.",
                ).forEach { line ->
                    Text("·  $line", color = olTextSub, fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = plusJakartaSans)
                }
            }
        }
    }
}
