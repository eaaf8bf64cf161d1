/*
 * Shows the risk-controls screen and keeps its editable values in remembered local state. Each
 * value goes to RiskControlsScreenContent together with a lambda that replaces it, so the content
 * never holds its own copy. Account data comes from the view model's account flow, which is
 * collected as state. When requested, the emergency kill-switch sheet is shown with the current
 * position count and unrealized P&L, and confirming it calls executeKillSwitch.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import `in`.evrivik.app.presentation.components.sheets.EmergencyKillSwitchSheet
import `in`.evrivik.app.presentation.theme.bgPage

@Composable
fun RiskControlsScreen(
    onNavigateBack: () -> Unit,
    viewModel: RiskControlsViewModel = hiltViewModel()
) {
    val emerald = Color(0xFF00B386)
    // Each new emission from the account flow triggers a recomposition, so the sheet always gets
    // the latest positions and P&L.
    val accountState by viewModel.account.collectAsState()

    // Local state variables for sliders and switches
    var dailyLoss by remember { mutableFloatStateOf(15000f) }
    // This is a Float, not an Int, because its change callback hands back a Float. For example, 3f
    // stands for three trades.
    var maxTrades by remember { mutableFloatStateOf(3f) }
    // The time is kept and passed as a plain string and is replaced whole by the content's
    // callback. Nothing here parses it.
    var squareOffTime by remember { mutableStateOf("15:15 PM") }
    var autoSquareOffEnabled by remember { mutableStateOf(true) }
    
    // Modal state
    var showKillSwitchDialog by remember { mutableStateOf(false) }

    Surface(modifier = Modifier.fillMaxSize(), color = bgPage) {
        RiskControlsScreenContent(
            onNavigateBack = onNavigateBack,
            activeColor = emerald,
            maxDailyLoss = dailyLoss,
            onMaxDailyLossChange = { dailyLoss = it },
            maxTradesPerDay = maxTrades,
            onMaxTradesPerDayChange = { maxTrades = it },
            autoSquareOffTime = squareOffTime,
            onAutoSquareOffTimeChange = { squareOffTime = it },
            onShowKillSwitchClick = { showKillSwitchDialog = true }
        )
    }

    // The sheet is composed only while this flag is true. Dismissing or confirming clears the
    // flag, which removes the sheet on the next recomposition. Confirming also calls the view
    // model's kill switch.
    if (showKillSwitchDialog) {
        EmergencyKillSwitchSheet(
            accountState.positions.size,
            accountState.unrealizedPnl,
            onDismiss = { showKillSwitchDialog = false },
            onConfirm = {
                showKillSwitchDialog = false
                viewModel.executeKillSwitch()
            }
        )
    }
}
