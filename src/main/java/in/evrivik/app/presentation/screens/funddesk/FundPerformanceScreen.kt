/*
 * Renders a fund desk's performance screen from the one FundDeskUiState that FundDeskViewModel
 * exposes, with a local tab index choosing between an analytics view and a followers view. The
 * top-level screen owns the tab and starts every load. The body composables only read the current
 * state and call a retry lambda handed down to them. The analytics body needs stats that are
 * present and not failed before it shows anything, while the followers body branches first on a
 * failure flag and then on an empty list. Each card is built from DeskCard and StatCell, with
 * number formatting done by helpers imported from the manager screens.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.data.models.FundStatsDto
import `in`.evrivik.app.presentation.components.EmptyState
import `in`.evrivik.app.presentation.components.ErrorState
import `in`.evrivik.app.presentation.components.EvriVikTopBar
import `in`.evrivik.app.presentation.screens.manager.intOrDash
import `in`.evrivik.app.presentation.screens.manager.moneyOrDash
import `in`.evrivik.app.presentation.screens.manager.pnlOrDash
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * The performance / analytics screen.
 *
 * A segmented control switches between the desk's analytics (lifetime stats and, when there are
 * any, recent performance entries) and its followers. Stats and performance are loaded when the
 * screen opens; followers are loaded whenever the Followers segment is selected.
 */
@Composable
fun FundPerformanceScreen(
  onNavigateBack: () -> Unit,
  model: FundDeskViewModel = hiltViewModel(),
) {
  // Collected with lifecycle awareness, so collection pauses while the screen is below the started
  // state; each new state recomposes both bodies.
  val uiState by model.uiState.collectAsStateWithLifecycle()
  // Which segment is showing: 0 = Analytics, 1 = Followers.
  var tab by remember { mutableStateOf(0) }

  // Keyed on Unit, so it runs once each time the screen enters composition, not on recomposition.
  LaunchedEffect(Unit) {
    model.loadStats()
    model.loadPerformance()
  }

  // Followers are only fetched when the Followers segment is selected.
  LaunchedEffect(tab) { if (tab == 1) model.loadFollowers() }

  // The Scaffold's padding is applied to the Column, which keeps the segmented control below the
  // top bar.
  Scaffold(
    topBar = { EvriVikTopBar("Performance", showBack = true, onBack = onNavigateBack) },
    containerColor = bgPage,
  ) { padding ->
    Column(Modifier.fillMaxWidth().padding(padding)) {
      // Selecting a segment writes the local tab, which restarts the tab-keyed effect above, so
      // every switch to Followers fetches the followers again.
      DeskSegmented(
        options = listOf("Analytics", "Followers"),
        selected = tab,
        onSelect = { tab = it },
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
      )

      // The analytics retry calls only loadStats, so a retry never refetches the performance
      // entries.
      if (tab == 0) AnalyticsBody(uiState) { model.loadStats() }
      else FollowersBody(uiState) { model.loadFollowers() }
    }
  }
}

// ── Analytics segment ────────────────────────────────────────────────────────

/**
 * Shows the stats and recent performance; when the stats failed or are missing, shows an error
 * with a retry instead.
 */
@Composable
private fun AnalyticsBody(state: FundDeskUiState, onRetry: () -> Unit) {
  // Copied into a local val so the null check below can smart-cast it; a property read straight
  // from the state object cannot be smart-cast.
  val stats = state.stats
  // Both conditions must hold: stats that are present but flagged as failed still fall through to
  // the error branch.
  if (!state.statsFailed && stats != null) {
    LazyColumn(
      modifier = Modifier.fillMaxWidth(),
      contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 24.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      item { AnalyticsSummary(stats) }
      item { AnalyticsDetails(stats) }

      // Recent performance entries, only when there are any.
      if (state.performance.isNotEmpty()) item { PerformanceTable(state) }
    }
  } else {
    // Also reached while stats are simply null, for example before the first load completes, so no
    // separate loading view exists here.
    ErrorState("Couldn't load this desk's performance.", onRetry = onRetry)
  }
}

// ── Followers segment ────────────────────────────────────────────────────────

/**
 * Three states: a failed read shows an error with a retry, an empty roster shows an empty state,
 * and otherwise a summary followed by one row per follower.
 */
@Composable
private fun FollowersBody(state: FundDeskUiState, onRetry: () -> Unit) {
  // Order matters: the failure flag is checked before emptiness, so a failed read with an empty
  // list shows the error, not "No followers yet".
  when {
    state.followersFailed ->
      ErrorState(
        "Couldn't load this desk's followers. A private desk refuses this read.",
        onRetry = onRetry,
      )
    state.followers.isEmpty() -> EmptyState("No followers yet", "Nobody has followed this desk so far.")
    else ->
      LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        item { FollowersSummary(state) }
        // Keying rows by id keeps each row's identity stable across reloads; the ids must be
        // unique within the list.
        items(state.followers, key = { it.id }) { FollowerRow(it) }
      }
  }
}

/**
 * One label / value cell: small uppercase label, a mono value beneath.
 */
@Composable
fun StatCell(label: String, value: String, modifier: Modifier = Modifier) {
  // Each call site gives this Column a weight of 1, so cells in a row share its width equally.
  Column(modifier = modifier) {
    Text(
      label.uppercase(),
      color = textMuted,
      maxLines = 1,
      style =
        TextStyle(
          fontSize = 8.5.sp,
          fontWeight = FontWeight.SemiBold,
          fontFamily = PlusJakartaSans,
          letterSpacing = 0.5.sp,
        ),
    )
    Spacer(Modifier.height(2.dp))
    // One line with an ellipsis, so a long value is cut off instead of growing its equal-width
    // cell.
    Text(
      value,
      color = textPrimary,
      maxLines = 1,
      overflow = TextOverflow.Ellipsis,
      style =
        TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = JetBrainsMono),
    )
  }
}

@Composable
private fun AnalyticsSummary(stats: FundStatsDto) {
  DeskCard {
    Row {
      // Return and win rate both use the money formatter with a "%" suffix, while P&L goes through
      // the separate pnl formatter.
      StatCell("Return", stats.totalReturnPct.moneyOrDash(suffix = "%"), Modifier.weight(1f))
      StatCell("Win rate", stats.winRate.moneyOrDash(suffix = "%"), Modifier.weight(1f))
      StatCell("P&L", stats.totalPnl.pnlOrDash(), Modifier.weight(1f))
    }
  }
}

@Composable
private fun AnalyticsDetails(stats: FundStatsDto) {
  DeskCard {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
      Row {
        StatCell("Trades", stats.totalTrades.intOrDash(), Modifier.weight(1f))
        // Won and lost are formatted independently, so one side can show a dash while the other
        // shows a number.
        StatCell("Won / lost", "${stats.winningTrades.intOrDash()} / ${stats.losingTrades.intOrDash()}", Modifier.weight(1f))
        StatCell("Active", stats.activeTrades.intOrDash(), Modifier.weight(1f))
      }
      Row {
        StatCell("Max drawdown", stats.maxDrawdownPct.moneyOrDash(suffix = "%"), Modifier.weight(1f))
        StatCell("Sharpe-like", stats.sharpeLike.moneyOrDash(), Modifier.weight(1f))
        StatCell("Followers", stats.followerCount.intOrDash(), Modifier.weight(1f))
      }
    }
  }
}

/** The recent performance entries, newest as the server lists them. */
@Composable
private fun PerformanceTable(state: FundDeskUiState) {
  // All entries are composed eagerly inside a single lazy item, so a long list is not virtualised.
  DeskCard {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
      state.performance.forEach { p ->
        Row {
          // The weighted date text takes the spare width, which pushes the return value to the
          // right edge; a missing date shows a dash.
          Text(p.date ?: "—", color = textMuted, modifier = Modifier.weight(1f),
            style = TextStyle(fontSize = 10.sp, fontFamily = JetBrainsMono))
          Text(p.returnPct.moneyOrDash(suffix = "%"), color = textPrimary,
            style = TextStyle(fontSize = 10.sp, fontFamily = JetBrainsMono, fontWeight = FontWeight.Bold))
        }
      }
    }
  }
}

@Composable
private fun FollowersSummary(state: FundDeskUiState) {
  DeskCard {
    Row {
      // Prefers the server's total over the loaded count: a total of 40 with 10 rows loaded shows
      // 40, and a null total with 10 rows shows 10.
      StatCell("Followers", (state.followersTotal ?: state.followers.size).toString(), Modifier.weight(1f))
      // Null allocations are dropped before summing: allocations of 500, null and 250 give 750. An
      // empty roster or all-null allocations gives zero rather than a missing value.
      StatCell("Allocated", state.followers.mapNotNull { it.allocated }.sum().moneyOrDash("₹"), Modifier.weight(1f))
    }
  }
}

@Composable
private fun FollowerRow(follower: DeskFollower) {
  DeskCard {
    Row {
      Column(Modifier.weight(1f)) {
        Text(follower.label, color = textPrimary, style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = PlusJakartaSans))
        // take(10) keeps the first ten characters, which is the calendar-date part of an ISO-8601
        // timestamp; a null join time shows a dash.
        Text("Joined ${follower.joinedAt?.take(10) ?: "—"}", color = textMuted, style = TextStyle(fontSize = 9.sp, fontFamily = JetBrainsMono))
      }
      // The nullable allocation is passed straight to the formatter with a "₹" prefix, unlike the
      // summary, which sums only the non-null ones.
      Text(follower.allocated.moneyOrDash("₹"), color = textPrimary, style = TextStyle(fontSize = 12.sp, fontFamily = JetBrainsMono))
    }
  }
}
