/*
 * Hosts the fund desk. FundDeskScreen collects the view model's state, keeps four sheet flags as
 * remembered MutableState and shows toasts through a snackbar. It hands everything to
 * FundDeskContent for the body and to FundDeskSheets for the overlays. The other composables are
 * the pieces those parts draw: a shared card surface, a section header, the identity card, the
 * vitals and limits strips, one study row, the destination list and the bottom action dock. They
 * hold no state, and taps reach the caller only through the lambdas passed in.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.components.EvriVikTopBar
import `in`.evrivik.app.presentation.screens.manager.intOrDash
import `in`.evrivik.app.presentation.screens.manager.moneyOrDash
import `in`.evrivik.app.presentation.screens.manager.pnlOrDash
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * The owner's desk hub: identity, vitals, limits, running studies, links to the desk's sub-screens
 * and the action dock. The switcher replaces this desk with another owned desk.
 */
@Composable
fun FundDeskScreen(
    onBack: () -> Unit,
    onOpenWatchlist: (String) -> Unit,
    onOpenStudies: (String) -> Unit,
    onOpenPerformance: (String) -> Unit,
    onOpenCapital: (String) -> Unit,
    onOpenSetup: (String) -> Unit,
    onPostIdea: (String) -> Unit,
    onDeleteSuccess: (String) -> Unit,
    viewModel: FundDeskViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle and pauses while the screen is below STARTED. The State
    // holder itself, not its value, is passed down so that later reads see fresh data.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // Sheet flags live here so that the content can set them and FundDeskSheets can read them.
    // They are held with remember, not rememberSaveable, so they reset whenever this screen leaves
    // composition.
    val switcherOpen = remember { mutableStateOf(false) }
    val rulesOpen = remember { mutableStateOf(false) }
    val studyDetail = remember { mutableStateOf<DeskStudy?>(null) }
    val closeReview = remember { mutableStateOf<List<DeskStudy>?>(null) }
    val snackbar = remember { SnackbarHostState() }
    // Keyed on the toast text, so a new text restarts the effect. showSnackbar suspends until the
    // snackbar goes, and only then is clearToast called. If the text changes while a snackbar is
    // up, the effect is cancelled and the new text is shown instead. A toast equal to the current
    // key does not restart it.
    LaunchedEffect(state.value.toast) {
        state.value.toast?.let { snackbar.showSnackbar(it); viewModel.clearToast() }
    }
    // onPostIdea is passed in the position of the content's onNewStudy parameter.
    Scaffold(
        topBar = { EvriVikTopBar(title = "Fund desk", showBack = true, onBack = onBack) },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = bgPage,
    ) { padding ->
        FundDeskContent(
            state, viewModel, switcherOpen, rulesOpen, studyDetail, closeReview,
            onOpenWatchlist, onOpenStudies, onOpenPerformance, onOpenCapital, onOpenSetup, onPostIdea, padding,
        )
    }
    // Called after the Scaffold at the same level, so its sheets sit outside the scaffold's
    // content. It gets a plain snapshot of the state, and onDeleteSuccess is wired in as its
    // onSwitchDesk callback.
    FundDeskSheets(state.value, viewModel, switcherOpen, rulesOpen, studyDetail, closeReview, onSwitchDesk = onDeleteSuccess)
}

@Composable
internal fun DeskLoading(padding: PaddingValues) {
    Box(Modifier.fillMaxWidth().padding(padding).padding(48.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** Card surface shared by the desk screens; [onEmpty] is shown when no content is given. */
@Composable
internal fun DeskCard(onEmpty: @Composable () -> Unit = {}, content: @Composable () -> Unit = onEmpty) {
    // content defaults to onEmpty, so a call that passes only onEmpty draws it, and a call with
    // neither draws an empty card. Background comes before padding, so the 12dp inset sits inside
    // the rounded surface.
    Box(Modifier.fillMaxWidth().background(bgSurface, RoundedCornerShape(10.dp)).padding(12.dp)) { content() }
}

@Composable
internal fun DeskSectionHeader(title: String, liveDot: Int?) {
    // A null liveDot hides the count entirely, but zero still shows. For example, 3 gives "● 3
    // live" to the right of the uppercased title.
    Row(Modifier.fillMaxWidth().padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title.uppercase(), style = evriVikTypography.labelSmall, color = textMuted, modifier = Modifier.weight(1f))
        liveDot?.let { Text("\u25CF $it live", style = evriVikTypography.labelSmall, color = greenBull) }
    }
}

@Composable
internal fun DeskTruncationNote(text: String) {
    Text(text, style = evriVikTypography.labelSmall, color = amberWarn)
}

@Composable
internal fun DeskIdentityCard(name: String, emoji: String, status: String, category: String, onOpenSwitcher: () -> Unit) {
    DeskCard {
        // The whole row, including the switch hint, opens the switcher. Status and category appear
        // exactly as passed, joined by a middle dot.
        Row(Modifier.clickable(onClick = onOpenSwitcher), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("$emoji $name", style = evriVikTypography.titleMedium, color = textPrimary)
                Text("$category · $status", style = evriVikTypography.labelSmall, color = textSub)
            }
            Text("Switch desk \u25BE", style = evriVikTypography.labelSmall, color = bluePrimary)
        }
    }
}

@Composable
internal fun DeskVitalsStrip(ui: FundDeskUiState) {
    // The first three cells come from ui.capital and the last from ui.runningPnl. Utilisation uses
    // the money formatter with a % suffix in place of the rupee prefix.
    val capital = ui.capital
    DeskCard {
        Row {
            StatCell("Available", capital.available.moneyOrDash("₹"), Modifier.weight(1f))
            StatCell("Reserved", capital.reserved.moneyOrDash("₹"), Modifier.weight(1f))
            StatCell("Used", capital.utilisationPct.moneyOrDash(suffix = "%"), Modifier.weight(1f))
            StatCell("Running P&L", ui.runningPnl.pnlOrDash(), Modifier.weight(1f))
        }
    }
}

@Composable
internal fun DeskLimitsStrip(minRrRatio: Double, maxPctPerTrade: Double, onOpenRules: () -> Unit) {
    DeskCard {
        Row(Modifier.clickable(onClick = onOpenRules), verticalAlignment = Alignment.CenterVertically) {
            // Doubles are interpolated with Kotlin's default text, so 2.0 and 5.0 read "1:2.0" and
            // "5.0%".
            StatCell("Min R:R", "1:$minRrRatio", Modifier.weight(1f))
            StatCell("Max per trade", "$maxPctPerTrade%", Modifier.weight(1f))
            Text("Rules \u203A", style = evriVikTypography.labelSmall, color = bluePrimary)
        }
    }
}

@Composable
internal fun DeskStudyRow(study: DeskStudy, onOpen: () -> Unit, onClose: () -> Unit) {
    DeskCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the text column opens the study, so tapping the close button does not also open
            // it.
            Column(Modifier.weight(1f).clickable(onClick = onOpen)) {
                Text("${study.direction} ${study.instrument}", style = evriVikTypography.titleSmall, color = textPrimary)
                Text(
                    "Qty ${study.qty.intOrDash()} · Entry ${study.entry.moneyOrDash()} · SL ${study.sl.moneyOrDash()} · ${study.status}",
                    style = evriVikTypography.labelSmall, color = textSub,
                )
            }
            val pnl = study.livePnl
            // A null P&L is muted, zero or above is green and below zero is red. For example, 0.0
            // is green and -120.5 is red.
            Text(pnl.pnlOrDash(), color = if (pnl == null) textMuted else if (pnl >= 0) greenBull else redBear)
            // The close button appears only for open studies. The row does not change any state
            // itself; it only reports the tap.
            if (study.isOpen) {
                IconButton(onClick = onClose) { Text("\u2715", color = redBear) }
            }
        }
    }
}

@Composable
internal fun DeskDestinationRow(
    onOpenWatchlist: () -> Unit,
    onOpenStudies: () -> Unit,
    onOpenPerformance: () -> Unit,
    onOpenCapital: () -> Unit,
    onOpenSetup: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Five fixed entries in a fixed order, each label paired with its callback and drawn in
        // its own card with a chevron.
        listOf(
            "Watchlist" to onOpenWatchlist, "Study book" to onOpenStudies, "Performance" to onOpenPerformance,
            "Capital" to onOpenCapital, "Setup" to onOpenSetup,
        ).forEach { (label, open) ->
            DeskCard {
                Row(Modifier.fillMaxWidth().clickable(onClick = open)) {
                    Text(label, color = textPrimary, modifier = Modifier.weight(1f))
                    Text("\u203A", color = textMuted)
                }
            }
        }
    }
}

/** Bottom dock: post a study, close the closable signals, refresh. */
@Composable
internal fun DeskActionDock(
    modifier: Modifier,
    canEscalate: Boolean,
    onPropose: () -> Unit,
    onCloseSignals: () -> Unit,
    closeSignalsEnabled: Boolean,
    closing: Boolean,
    onRefresh: () -> Unit,
) {
    Column(modifier.fillMaxWidth().background(bgSurface).padding(horizontal = 12.dp, vertical = 8.dp)) {
        // When canEscalate is true, a warning line sits above the buttons. The content passes true
        // whenever the desk status is not LIVE.
        if (canEscalate) Text("This desk is not live. Resume it from Capital to publish.", style = evriVikTypography.labelSmall, color = amberWarn)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Button(onClick = onPropose, modifier = Modifier.weight(1f)) { Text("Post study") }
            OutlinedButton(onClick = onCloseSignals, enabled = closeSignalsEnabled, modifier = Modifier.weight(1f)) {
                Text(if (closing) "Closing\u2026" else "Close signals")
            }
            IconButton(onClick = onRefresh) { Icon(Icons.Outlined.Refresh, "Refresh", tint = textSub) }
        }
    }
}
