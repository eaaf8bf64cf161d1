/*
 * Shows one fund desk's studies as a read-only list with two tabs: running studies and settled
 * history. The screen reads FundDeskViewModel's uiState and asks the model for history only after
 * the History tab is chosen. A when-chain then picks exactly one body: an error, a history
 * placeholder, an empty state, or a lazy list of cards. DeskStudyBookRow draws each study card and
 * uses BookMeta for the small label/value pairs. DeskSegmented is the public pill switch that
 * drives the tab index.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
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
import `in`.evrivik.app.presentation.components.EmptyState
import `in`.evrivik.app.presentation.components.ErrorState
import `in`.evrivik.app.presentation.components.EvriVikTopBar
import `in`.evrivik.app.presentation.screens.manager.intOrDash
import `in`.evrivik.app.presentation.screens.manager.moneyOrDash
import `in`.evrivik.app.presentation.screens.manager.pnlOrDash
import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

// ══════════════════════════════════════════════════════════════════════════
// STUDIES — the running book and the settled history, read-only.
// ══════════════════════════════════════════════════════════════════════════

/**
 * The desk's study book in two segments: the running studies, and the full
 * history, which is loaded only once its segment is opened.
 */
@Composable
fun FundStudiesScreen(
    onNavigateBack: () -> Unit,
    model: FundDeskViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // off-screen state changes reach the UI when the screen returns.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val tabs = listOf("Running", "History")
    // Index 0 means Running and 1 means History. The index lives in plain remember, so it lasts
    // only as long as this composition.
    var tab by remember { mutableStateOf(0) }
    // The effect restarts whenever tab changes, so every switch back to History calls loadHistory
    // again; whether that refetches is up to the view model. Tapping the tab that is already
    // active sets the same value, so the effect does not rerun.
    LaunchedEffect(tab) { if (tab == 1) model.loadHistory() }

    Scaffold(
        topBar = { EvriVikTopBar(title = "Study book", showBack = true, onBack = onNavigateBack) },
        containerColor = bgPage,
    ) { padding ->
        Column(Modifier.fillMaxWidth().padding(padding)) {
            // The switch stays visible in every branch below, so the user can change tabs even
            // while an error or placeholder is showing.
            DeskSegmented(
                options = tabs,
                selected = tab,
                onSelect = { tab = it },
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            )
            // Both tabs read from the same uiState, and the tab index only decides which list and
            // which truncation flag to use.
            val rows = if (tab == 0) uiState.activeStudies else uiState.allStudies
            val truncated = if (tab == 0) uiState.activeTruncated else uiState.historyTruncated
            when {
                // This branch comes first, so a failure hides both tabs even when running rows are
                // present. Retry calls load(), not loadHistory().
                uiState.loadFailed -> ErrorState("Couldn't load this desk's studies.", onRetry = { model.load() })
                // This check applies only to History and runs before the empty check. Without it,
                // the not-yet-loaded empty allStudies would show "No settled studies yet".
                tab == 1 && !uiState.historyLoaded ->
                    Box(
                        Modifier.fillMaxWidth().padding(24.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            "Loading the complete study book…",
                            color = textMuted,
                            style = TextStyle(fontFamily = plusJakartaSans, fontSize = 11.sp),
                        )
                    }
                // The empty state is reached only after loading has not failed and, on History,
                // after the history has loaded.
                rows.isEmpty() -> EmptyState(
                    title =
                        if (tab == 0) "No running studies"
                        else "No settled studies yet",
                    subtitle =
                        if (tab == 0) "Studies appear here the moment they are posted."
                        else "A study lands here once the engine settles it at its target or stop loss.",
                )
                else -> LazyColumn(
                    Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // When the chosen list is truncated, a warning line is added as the first
                    // item, above the rows. It has no key.
                    if (truncated) {
                        item {
                            Text(
                                "Showing the newest rows only.",
                                color = amberWarn,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                    // Keys come from the study id, so ids must be unique within the list;
                    // LazyColumn throws on a duplicate key.
                    items(rows, key = { it.id }) { s -> DeskStudyBookRow(s) }
                }
            }
        }
    }
}

@Composable
private fun DeskStudyBookRow(s: DeskStudy) {
    // Any direction other than a case-insensitive "BUY", including a blank one, is drawn as a red
    // SELL badge.
    val isBuy = s.direction.equals("BUY", ignoreCase = true)
    // P&L is live on a running study; a closed one shows its final result when there is one.
    val pnl = if (s.isOpen) s.livePnl else s.finalPnl ?: s.livePnl
    // DeskCard's content is a vertical stack of three lines: badge, instrument and P&L; then the
    // meta values and status; then the posting day.
    DeskCard {
        Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier.clip(RoundedCornerShape(5.dp))
                        .background(if (isBuy) greenBull else redBear)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                ) {
                    Text(
                        if (isBuy) "BUY" else "SELL",
                        color = Color.White,
                        style = TextStyle(
                            fontFamily = jetBrainsMono,
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Black,
                        ),
                    )
                }
                Spacer(Modifier.width(7.dp))
                // Weight 1 lets the instrument take the leftover width and ellipsize. This keeps
                // the P&L text at the right edge.
                Text(
                    s.instrument,
                    color = textPrimary,
                    style = TextStyle(
                        fontFamily = plusJakartaSans,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                // The colour follows the sign: null is muted, above zero is green, below zero is
                // red, and exactly zero is the primary text colour. For example, -120.5 is red.
                Text(
                    pnl.pnlOrDash(),
                    color = when {
                        pnl == null -> textMuted
                        pnl > 0 -> greenBull
                        pnl < 0 -> redBear
                        else -> textPrimary
                    },
                    style = TextStyle(
                        fontFamily = jetBrainsMono,
                        fontSize = 12.5.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Each value is passed through its formatter from the manager package before
                // BookMeta draws it.
                BookMeta("Qty", s.qty.intOrDash())
                BookMeta("Entry", s.entry.moneyOrDash())
                BookMeta("Target", s.target.moneyOrDash())
                BookMeta("SL", s.sl.moneyOrDash())
                // The weighted spacer pushes the status text to the far right, after the four meta
                // columns.
                Spacer(Modifier.weight(1f))
                Text(
                    s.status.uppercase(),
                    color = when {
                        // NEAR_SL is checked before isOpen, so a near-stop study is amber whether
                        // it is open or closed. Other closed studies use textSub, and other open
                        // ones use textMuted.
                        s.status.equals("NEAR_SL", ignoreCase = true) -> amberWarn
                        !s.isOpen -> textSub
                        else -> textMuted
                    },
                    style = TextStyle(
                        fontFamily = jetBrainsMono,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.4.sp,
                    ),
                )
            }
            // take(10) keeps the first ten characters, which is the date part of a timestamp that
            // starts with yyyy-MM-dd. A shorter string is kept whole, and a null postedAt shows a
            // dash.
            val day = s.postedAt?.take(10) ?: "—"
            Text(
                day,
                color = textMuted,
                style = TextStyle(
                    fontFamily = jetBrainsMono,
                    fontSize = 8.5.sp,
                ),
            )
        }
    }
}

@Composable
private fun BookMeta(label: String, value: String) {
    // The 12 dp end padding is the only gap between neighbouring meta columns in the row.
    Column(
        Modifier.padding(end = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            label.uppercase(),
            color = textMuted,
            style = TextStyle(
                fontFamily = plusJakartaSans,
                fontSize = 7.5.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.5.sp,
            ),
        )
        Text(
            value,
            color = textSub,
            style = TextStyle(
                fontFamily = jetBrainsMono,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

// ── Segmented pill switch ─────────────────────────────────────────────────

@Composable
fun DeskSegmented(
    options: List<String>,
    selected: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer 3 dp padding and spacing leave a thin bgSubtle frame around the pills. The active
    // pill changes to bgSurface to stand out.
    Row(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(9.dp))
            .background(bgSubtle)
            .padding(3.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        // Each option gets an equal share of the width. A selected index outside the options
        // highlights no pill.
        options.forEachIndexed { i, label ->
            val active = i == selected
            Box(
                Modifier.weight(1f)
                    .clip(RoundedCornerShape(7.dp))
                    .background(if (active) bgSurface else bgSubtle)
                    .clickable { onSelect(i) }
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    label,
                    color = if (active) textPrimary else textMuted,
                    style = TextStyle(
                        fontFamily = plusJakartaSans,
                        fontSize = 11.5.sp,
                        fontWeight = if (active) FontWeight.Bold else FontWeight.Medium,
                    ),
                    maxLines = 1,
                )
            }
        }
    }
}
