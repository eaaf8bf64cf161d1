/*
 * Draws the top bar of the price-alerts screen: a round back button, a title with a one-line alert
 * summary, and a square add button. The caller supplies the alert state and the monitoring and
 * triggered counts. The header only checks whether state.alerts is empty. The counts are printed
 * as given. Back calls the caller's onNavigateBack, and add asks the view model to open the create
 * sheet with toggleCreateSheet(true). Nothing is remembered here, so each recomposition redraws
 * from the arguments alone.
 */
package `in`.evrivik.app.presentation.screens.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.blue
import `in`.evrivik.app.presentation.theme.blueLight
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import `in`.evrivik.app.presentation.theme.plusJakartaSans

// ─────────────────────────────────────────────────────────────
// AlertsHeader
// ─────────────────────────────────────────────────────────────

@Composable
internal fun AlertsHeader(
    state: AlertsUiState,
    monitoring: Int,
    triggered: Int,
    viewModel: AlertsViewModel,
    onNavigateBack: () -> Unit
) {
    // statusBarsPadding keeps the bar below the system status bar. The two 36dp buttons have fixed
    // widths, and the weighted Column between them takes whatever width is left.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(start = 8.dp, end = 12.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // ── Back button ───────────────────────────────────────
        IconButton(
            onClick  = onNavigateBack,
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(bgSubtle)
                .clip(CircleShape)
        ) {
            // The 18dp icon sits centred in the 36dp circle, and its "Back" description is what
            // accessibility services announce for the button.
            Icon(
                imageVector        = Icons.Outlined.ArrowBack,
                contentDescription = "Back",
                tint               = textSub,
                modifier           = Modifier.size(18.dp)
            )
        }

        // The 10dp gap sits only between the back button and the title. Nothing separates the
        // title column from the add button, so long text can reach right up to it.
        Spacer(modifier = Modifier.width(10.dp))

        // ── Title + stats (takes the remaining width) ─────────
        Column(
            verticalArrangement   = Arrangement.Top,
            horizontalAlignment   = Alignment.Start,
            modifier              = Modifier.weight(1f)
        ) {
            Text(
                text       = "Price Alerts",
                color      = textPrimary,
                fontSize   = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = plusJakartaSans
            )
            // An empty alert list shows "No alerts set" whatever the counts are. Otherwise, for
            // example, monitoring = 3 and triggered = 1 gives "3 monitoring · 1 triggered". The
            // counts are not checked against the list, so the caller must keep them consistent
            // with it.
            Text(
                text = if (state.alerts.isEmpty()) "No alerts set"
                else "$monitoring monitoring \u00b7 $triggered triggered",
                color      = textMuted,
                fontSize   = 10.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = plusJakartaSans
            )
        }

        // ── Add button ────────────────────────────────────────
        IconButton(
            onClick  = { viewModel.toggleCreateSheet(true) },
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(blueLight),
        ) {
            // The blue icon on a blueLight rounded square sets the add action apart from the
            // neutral circular back button.
            Icon(
                imageVector        = Icons.Outlined.Add,
                contentDescription = "Create alert",
                tint               = blue,
                modifier           = Modifier.size(18.dp)
            )
        }
    }
}
