/*
 * Shows a fund desk's capital, its status and its settled studies, reading everything from
 * FundDeskViewModel's UI state and asking it to load the history once when the screen enters
 * composition. The list shows a capital cell, then a status row for owners only, then a fixed
 * item, then one of three outcomes: a load-failure card, an empty or loading card, or one row per
 * study that is not open. A local flag opens DeskStatusSheet. Picking a status there closes the
 * sheet and passes the new status to model.setDeskStatus, and the resulting save state comes back
 * through the same UI state.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.presentation.components.EvriVikTopBar
import `in`.evrivik.app.presentation.components.SheetNavBar
import `in`.evrivik.app.presentation.components.sheets.HoldToConfirmButton
import `in`.evrivik.app.presentation.screens.manager.pnlOrDash
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Fund desk capital: the desk's capital, the owner-only desk status row and the settled studies.
 */
@Composable
fun FundCapitalScreen(
    onNavigateBack: () -> Unit,
    model: FundDeskViewModel = hiltViewModel()
) {
    // Each emission of uiState recomposes the screen, and collection pauses while the lifecycle is
    // below STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Held with remember, not rememberSaveable, so an open sheet is not restored after a
    // configuration change.
    var statusSheet by remember { mutableStateOf(false) }
    // The Unit key runs the load once per entry into composition, and the Retry card calls the
    // same method again on demand.
    LaunchedEffect(Unit) { model.loadHistory() }

    Scaffold(
        topBar = { EvriVikTopBar(title = "Capital", showBack = true, onBack = onNavigateBack) },
        containerColor = bgPage
    ) { padding ->
        val capital = state.capital
        // Only studies that are no longer open are listed.
        val settled = state.allStudies.filter { !it.isOpen }
        // The Scaffold's padding goes on the list itself, so the top bar never covers it, and
        // contentPadding adds the inner margins on top of that.
        LazyColumn(
            modifier            = Modifier
                .fillMaxWidth()
                .padding(padding),
            contentPadding      = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                // The value is shown through toString with no formatting of its own on this
                // screen.
                CapitalCell("Capital", capital.toString())
            }
            // Tapping this row only flips the local flag, and the sheet below reacts to that flag.
            if (state.isOwner) item { FundStatusRow(state.fund, onChange = { statusSheet = true }) }
            item(content = ComposableSingletonsFundCapitalScreen.lambda1)
            // Branch order matters: a failed load hides the ledger even if studies are already
            // present, so loadFailed with three settled studies shows only the failure card.
            // Studies are keyed by id, and LazyColumn throws on duplicate keys, so ids must be
            // unique within the list.
            when {
                state.loadFailed -> item { LoadFailedCard { model.loadHistory() } }
                // Covers both the not-yet-loaded case and the loaded-but-empty case, and
                // EmptyHistoryCard uses historyLoaded to tell them apart.
                settled.isEmpty() -> item { EmptyHistoryCard(state) }
                else -> items(settled, key = { it.id }) { study -> StudyHistoryItem(study) }
            }
        }
    }

    // Composed outside the Scaffold and only while the flag is true, and dismissing it clears the
    // flag.
    if (statusSheet) {
        // A null fund or status becomes an empty string, which the sheet shows as a dash and
        // treats as not LIVE, so it offers resume. A status of "live" is uppercased to "LIVE" and
        // gets the pause path. onSet clears the flag before saving, so the sheet closes at once.
        DeskStatusSheet(
            current = state.fund?.status?.uppercase() ?: "",
            saving = state.statusSaving,
            onDismiss = { statusSheet = false },
            onSet = { s -> statusSheet = false; model.setDeskStatus(s) }
        )
    }
}

/** Small uppercase label over a single-line monospace value. */
@Composable
private fun CapitalCell(label: String, value: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        Text(
            label.uppercase(), color = textMuted, maxLines = 1,
            style = TextStyle(
                fontFamily = PlusJakartaSans, fontSize = 8.5.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.5.sp
            )
        )
        Spacer(Modifier.height(2.dp))
        // Only the value is ellipsized. The label above also keeps to one line but is clipped
        // without an ellipsis.
        Text(value, color = textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis,
            style = TextStyle(fontFamily = JetBrainsMono, fontSize = 12.5.sp, fontWeight = FontWeight.Bold))
    }
}

/** Pause/resume sheet: explains the consequences; pausing needs a hold-to-confirm. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DeskStatusSheet(
    current: String,
    saving: Boolean,
    onDismiss: () -> Unit,
    onSet: (String) -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = bgSurface,
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
    ) {
        Column(
            modifier            = Modifier.fillMaxWidth().padding(horizontal = 14.dp).padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // ifBlank shows the dash for both an empty and a whitespace-only status.
            SheetNavBar(title = "Desk status", close = onDismiss, trailing = "Currently ${current.ifBlank { "—" }}")
            // Only an exact "LIVE" match gets the pause text, and every other value, including
            // "PAUSED" or blank, gets the resume text.
            Text(
                text = if (current == "LIVE")
                    "Pausing stops new studies being published to this desk. Open studies keep running and are still settled by the engine."
                else
                    "Resuming lets you publish studies to this desk again.",
                color = textSub,
                style = TextStyle(fontFamily = PlusJakartaSans, fontSize = 11.sp, lineHeight = 15.sp)
            )
            // This indicator is informational only. The resume button below is disabled while
            // saving, but the hold button is not given the flag.
            if (saving) Text("Saving…", color = textMuted,
                style = TextStyle(fontFamily = PlusJakartaSans, fontSize = 10.5.sp))
            if (current == "LIVE") {
                // Pausing needs a completed hold, while resuming is a single tap.
                HoldToConfirmButton(
                    text    = "Hold to pause the desk",
                    onConfirmed = { onSet("PAUSED") },
                    color   = amberWarn,
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                // clip comes before background so the fill is rounded, and clickable comes before
                // padding so the padded area also takes taps.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(bluePrimary)
                        .clickable(enabled = !saving) { onSet("LIVE") }
                        .padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text("Resume publishing", color = Color.White,
                        style = TextStyle(fontFamily = PlusJakartaSans, fontSize = 12.sp, fontWeight = FontWeight.Bold))
                }
            }
        }
    }
}

/** Owner-only row with the desk's status and the way into the status sheet. */
@Composable
private fun FundStatusRow(fund: StrategyFund?, onChange: () -> Unit) {
    DeskCard {
        // The whole row is the tap target, not just the "Change" label.
        Row(Modifier.fillMaxWidth().clickable(onClick = onChange), verticalAlignment = Alignment.CenterVertically) {
            // The weight lets the status cell take all the free width and pushes "Change" to the
            // end.
            CapitalCell("Desk status", fund?.status?.uppercase() ?: "—", Modifier.weight(1f))
            Text("Change", color = bluePrimary, style = TextStyle(fontFamily = PlusJakartaSans, fontSize = 11.sp, fontWeight = FontWeight.Bold))
        }
    }
}

@Composable
private fun LoadFailedCard(onRetry: () -> Unit) {
    DeskCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight keeps the message from pushing Retry off the row, and only the Retry text
            // responds to taps.
            Text("Couldn't load the settled ledger.", color = textSub, modifier = Modifier.weight(1f),
                style = TextStyle(fontFamily = PlusJakartaSans, fontSize = 11.sp))
            Text("Retry", color = bluePrimary, modifier = Modifier.clickable(onClick = onRetry),
                style = TextStyle(fontFamily = PlusJakartaSans, fontSize = 11.sp, fontWeight = FontWeight.Bold))
        }
    }
}

@Composable
private fun EmptyHistoryCard(state: FundDeskUiState) {
    DeskCard {
        // While historyLoaded is false, an empty list means the history is still loading rather
        // than that nothing has settled.
        Text(if (state.historyLoaded) "No settled studies yet." else "Loading the settled ledger\u2026", color = textMuted,
            style = TextStyle(fontFamily = PlusJakartaSans, fontSize = 11.sp))
    }
}

/** One settled study with its final P&L. */
@Composable
private fun StudyHistoryItem(study: DeskStudy) {
    DeskCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("${study.direction} ${study.instrument}", color = textPrimary,
                    style = TextStyle(fontFamily = PlusJakartaSans, fontSize = 12.sp, fontWeight = FontWeight.Bold))
                // take(10) keeps at most the first ten characters of postedAt, so a
                // twenty-character timestamp is cut in half. A shorter string is shown whole, and
                // null shows a dash.
                Text("${study.status} · ${study.postedAt?.take(10) ?: "—"}", color = textMuted,
                    style = TextStyle(fontFamily = JetBrainsMono, fontSize = 9.sp))
            }
            // The final P&L is shown when present, and otherwise the live value is used, with
            // pnlOrDash formatting whichever one results.
            Text((study.finalPnl ?: study.livePnl).pnlOrDash(), color = textPrimary,
                style = TextStyle(fontFamily = JetBrainsMono, fontSize = 12.sp, fontWeight = FontWeight.Bold))
        }
    }
}
