/*
 * Shows up to four modal bottom sheets for the fund desk screen. Each sheet opens when its
 * caller-owned MutableState is set and closes by clearing that state. The desk switcher loads the
 * owned desks when it opens and passes a different desk's id to onSwitchDesk. The study detail
 * sheet hands its study to the close review by clearing its own state and setting closeReview to a
 * one-item list. The close review sends the study ids to viewModel.closeStudies and reads progress
 * and errors back from ui.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.screens.manager.moneyOrDash
import `in`.evrivik.app.presentation.screens.manager.pnlOrDash
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/** The desk hub's sheets: desk switcher, rules, one study's detail and the close review. */
@Composable
internal fun FundDeskSheets(
    ui: FundDeskUiState,
    viewModel: FundDeskViewModel,
    switcherOpen: MutableState<Boolean>,
    rulesOpen: MutableState<Boolean>,
    studyDetail: MutableState<DeskStudy?>,
    closeReview: MutableState<List<DeskStudy>?>,
    onSwitchDesk: (String) -> Unit,
) {
    if (switcherOpen.value) {
        // LaunchedEffect keyed on Unit runs each time the switcher enters composition, so every
        // reopening reloads the owned desks.
        LaunchedEffect(Unit) { viewModel.loadOwnedDesks() }
        DeskSheet("Your desks", { switcherOpen.value = false }) {
            ui.ownedDesks.forEach { desk ->
                Text(
                    "${desk.emoji} ${desk.name}" + if (desk.id == ui.fund?.id) "  \u2713" else "",
                    color = textPrimary,
                    modifier = Modifier.fillMaxWidth().clickable {
                        switcherOpen.value = false
                        // Tapping the desk already shown only closes the sheet, and no switch is
                        // requested.
                        if (desk.id != ui.fund?.id) onSwitchDesk(desk.id)
                    }.padding(vertical = 10.dp),
                )
            }
        }
    }
    val fund = ui.fund
    // The rules sheet also needs a loaded fund, so while fund is null nothing shows even though
    // rulesOpen stays true.
    if (rulesOpen.value && fund != null) {
        DeskSheet("Desk rules", { rulesOpen.value = false }) {
            listOf(
                "Minimum R:R" to "1:${fund.minRrRatio}",
                "Max risk per trade" to "${fund.maxPctPerTrade}%",
                "Max open trades" to "${fund.maxOpenTrades}",
                "Studies per day" to "${fund.dailyIdeasLimit}",
                "Stop-loss policy" to fund.slPolicy,
                "Risk level" to fund.riskLevel,
                "Minimum follower capital" to fund.minFollowerCapital.moneyOrDash("₹"),
            ).forEach { (label, value) -> StatCell(label, value) }
        }
    }
    studyDetail.value?.let { s ->
        DeskSheet("${s.direction} ${s.instrument}", { studyDetail.value = null }) {
            // take(10) keeps the first ten characters of postedAt, and a null postedAt shows a
            // dash.
            Text("Status ${s.status} · posted ${s.postedAt?.take(10) ?: "—"}", color = textSub)
            StatCell("Entry / Target / SL", "${s.entry.moneyOrDash()} / ${s.target.moneyOrDash()} / ${s.sl.moneyOrDash()}")
            StatCell("Current price", s.cmp.moneyOrDash())
            StatCell("Margin", s.marginRequired.moneyOrDash("₹"))
            // An open study shows livePnl. A closed one shows finalPnl and falls back to livePnl
            // when finalPnl is null.
            StatCell("P&L", (if (s.isOpen) s.livePnl else s.finalPnl ?: s.livePnl).pnlOrDash())
            s.note?.let { Text(it, color = textPrimary) }
            if (s.isOpen) {
                // Clearing studyDetail first stops the detail sheet and the review sheet from
                // being shown together.
                Button(onClick = { studyDetail.value = null; closeReview.value = listOf(s) }) { Text("Close this study") }
            }
        }
    }
    closeReview.value?.let { studies ->
        DeskSheet("Close ${studies.size} ${if (studies.size == 1) "study" else "studies"}", { closeReview.value = null }) {
            studies.forEach { Text("${it.direction} ${it.instrument} · ${it.livePnl.pnlOrDash()}", color = textPrimary) }
            if (ui.closing) Text("Closing ${ui.closeProgress} of ${studies.size}\u2026", color = textSub)
            ui.closeError?.let { Text(it, color = redBear) }
            Button(
                onClick = { viewModel.closeStudies(studies.map { it.id }); closeReview.value = null },
                enabled = !ui.closing,
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Close at market") }
        }
    }
}

/**
 * Shared frame for every sheet: a modal bottom sheet on the surface colour, holding a padded
 * full-width column with 8dp between items and the title at the top.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DeskSheet(title: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = bgSurface) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = evriVikTypography.titleMedium, color = textPrimary)
            content()
        }
    }
}
