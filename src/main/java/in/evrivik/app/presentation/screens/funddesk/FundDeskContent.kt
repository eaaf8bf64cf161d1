/*
 * Renders the fund desk body from one FundDeskUiState snapshot: a spinner while loading, an error
 * card with retry when the load failed or no fund is present, and otherwise a lazy list of header,
 * summary, rules, section header, active studies, footer and destination rows, with the action
 * dock laid over its bottom edge. The four MutableState holders belong to the caller. List items
 * and the dock only set them, and the caller's sheets read them. Every navigation callback
 * receives the fund's id, and both retry and refresh go back through viewModel.load.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.components.ErrorState

/**
 * State is taken as a holder rather than a value, so the items given it and the dock's close
 * handler can read the current value later, not only the value captured here. onNewStudy is called
 * from the dock's post button with the fund id.
 */
@Composable
internal fun FundDeskContent(
    state: State<FundDeskUiState>,
    viewModel: FundDeskViewModel,
    switcherOpen: MutableState<Boolean>,
    rulesOpen: MutableState<Boolean>,
    studyDetail: MutableState<DeskStudy?>,
    closeReview: MutableState<List<DeskStudy>?>,
    onOpenWatchlist: (String) -> Unit,
    onOpenStudies: (String) -> Unit,
    onOpenPerformance: (String) -> Unit,
    onOpenCapital: (String) -> Unit,
    onOpenSetup: (String) -> Unit,
    onNewStudy: (String) -> Unit,
    padding: PaddingValues
) {
    // Read once per composition; every branch below and the dock's flags use this snapshot.
    val ui = state.value
    when {
        // Loading is checked first, so a stale failure flag stays hidden while a reload runs.
        ui.isLoading -> DeskLoading(padding)
        // A missing fund is shown as a load failure even when loadFailed is false. Retry does a
        // full, non-silent load.
        ui.loadFailed || ui.fund == null -> ErrorState(
            message = "Couldn't load this desk. Check your connection and try again.",
            onRetry = { viewModel.load() },
            modifier = Modifier.padding(padding)
        )
        else -> {
            // Study list with the action dock pinned to the bottom.
            val fund = ui.fund
            // The Box has no padding of its own. The scaffold padding goes on the list inside it,
            // and the dock is aligned against the Box's bottom edge.
            Box(Modifier.fillMaxWidth()) {
                // The 76dp bottom padding keeps the last rows from sitting under the overlaid
                // dock.
                LazyColumn(
                    contentPadding = PaddingValues(
                        start = 16.dp, end = 16.dp, top = 12.dp, bottom = 76.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    modifier = Modifier.fillMaxWidth().padding(padding)
                ) {
                    // ── Desk header ─────────────────────────────────────────────────
                    item { DeskIdentityCardItem(fund = fund, switcherOpen = switcherOpen) }

                    // ── Summary ─────────────────────────────────────────────────────
                    item { DeskVitalsStripItem(state) }

                    // ── Rules ───────────────────────────────────────────────────────
                    item { DeskLimitsStripItem(fund = fund, rulesOpen = rulesOpen) }

                    // ── Actions ─────────────────────────────────────────────────────
                    item { DeskSectionHeaderItem(state) }

                    // ── Active setup studies ────────────────────────────────────────
                    if (ui.activeStudies.isEmpty()) {
                        // With no active studies, a single placeholder card item stands in for the
                        // rows, supplied as a prebuilt composable lambda.
                        item(content = ComposableSingletonsFundDeskScreen.flatDeskCardItem)
                    } else {
                        // Keying by id keeps row state attached to the same study across reloads.
                        // Ids must be unique within activeStudies, because Compose rejects
                        // duplicate keys in one list.
                        items(ui.activeStudies.size, key = { ui.activeStudies[it].id }) { index ->
                            with(DeskStudyItem(ui.activeStudies, studyDetail, closeReview)) { invoke(index) }
                        }
                        // The truncation note appears only when at least one study is listed.
                        if (ui.activeTruncated) {
                            item(content = ComposableSingletonsFundDeskScreen.truncationNoteItem)
                        }
                    }

                    // ── Footer ──────────────────────────────────────────────────────
                    item(content = ComposableSingletonsFundDeskScreen.deskLinksHeaderItem)

                    // ── Navigation links ────────────────────────────────────────────
                    item {
                        DeskDestinationRowsItem(
                            fund = fund,
                            onOpenWatchlist = onOpenWatchlist,
                            onOpenSetup = onOpenSetup,
                            onOpenPerformance = onOpenPerformance,
                            onOpenStudies = onOpenStudies,
                            onOpenCapital = onOpenCapital,
                        )
                    }
                }
                // Drawn after the list inside the Box, so the dock overlays it. A null or any-case
                // "live" status is compared after uppercasing, and only LIVE hides escalation. The
                // close handler reads state.value at tap time, so the review gets the latest
                // closable list, not the one from this composition.
                DeskActionDock(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    canEscalate = fund.status?.uppercase() != "LIVE",
                    onPropose = { onNewStudy(fund.id) },
                    onCloseSignals = { closeReview.value = state.value.closable },
                    closeSignalsEnabled = ui.closable.isNotEmpty() && !ui.closing,
                    closing = ui.closing,
                    onRefresh = { viewModel.load(isRefresh = true) },
                )
            }
        }
    }

}
