/*
 * Shows the desk setup page. It displays the desk's emoji and name once the shared desk view model
 * has a fund, and two link cards that pass the model's fundId to the notification and Telegram
 * screens.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.components.EvriVikTopBar
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/** Desk setup: links to the desk's notification and broadcast settings and to Telegram sync. */
@Composable
fun FundSetupScreen(
    onBack: () -> Unit,
    onOpenNotifications: (String) -> Unit,
    onOpenTelegram: (String) -> Unit,
    model: FundDeskViewModel = hiltViewModel(),
) {
    // Uses the same view model type as the desk screen, and the delegate reads the current state
    // value on each recomposition.
    val ui by model.uiState.collectAsStateWithLifecycle()
    Scaffold(
        topBar = { EvriVikTopBar(title = "Desk setup", showBack = true, onBack = onBack) },
        containerColor = bgPage,
    ) { padding ->
        Column(Modifier.fillMaxWidth().padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The name line is left out while fund is null. The links stay usable because they use
            // model.fundId, not the loaded fund.
            ui.fund?.let { Text("${it.emoji} ${it.name}", style = evriVikTypography.titleMedium, color = textPrimary) }
            SetupLink("Notifications & broadcasts", "Desk alerts and the automatic FII/DII and movers posts") { onOpenNotifications(model.fundId) }
            SetupLink("Telegram", "Mirror this desk's studies to your Telegram channels") { onOpenTelegram(model.fundId) }
        }
    }
}

@Composable
private fun SetupLink(title: String, subtitle: String, onClick: () -> Unit) {
    DeskCard {
        // The clickable column spans the card's width inside its 12dp padding, so the padding
        // itself does not respond to taps.
        Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
            Text(title, style = evriVikTypography.titleSmall, color = textPrimary)
            Text(subtitle, style = evriVikTypography.labelSmall, color = textSub)
        }
    }
}
