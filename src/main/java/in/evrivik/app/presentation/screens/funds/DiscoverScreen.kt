/*
 * Draws the desk marketplace from DiscoverViewModel state: a search field and filter button,
 * category chips, an optional create button, then the filtered desk list or a loading or empty
 * state. Three bottom sheets follow the state: the filter sheet while isFilterSheetOpen is set,
 * the follow modal while selectedFundForFollow is set and the success sheet while
 * followSuccessData is set. Each one closes through a view model call rather than local state. Two
 * effects tie the screen to navigation. A lifecycle observer reloads on every resume, and a
 * saved-state flag written by the follow warning reopens the follow modal for that desk after the
 * reload. Errors surface as snackbars and are cleared once shown.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.data.models.StrategyFund
import `in`.evrivik.app.presentation.components.EmptyState
import `in`.evrivik.app.presentation.components.EvriVikTopBar
import `in`.evrivik.app.presentation.navigation.currentEntry
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/** Chips of the category row, in the order [DiscoverViewModel] filters them. */
private val DISCOVER_CATEGORIES = listOf("All", "F&O", "Equity", "Commodities", "High Win Rate", "Active Signals")
/**
 * Sort chip labels. They reuse the category chip content with selectedSort and setSort, and a tap
 * applies at once rather than waiting for Apply.
 */
private val DISCOVER_SORTS = listOf("Top ROI", "Win Rate", "Active Trades", "Most Followed")

/**
 * Strategy desk marketplace: search, category chips, sort and filter sheet, the desk list, the
 * follow modal (opened when the follow warning reports back) and the follow result sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscoverScreen(
    onBack: () -> Unit,
    onChatClick: (String) -> Unit,
    onCreateFundClick: () -> Unit,
    onFollowFundClick: (String, String, String) -> Unit,
    onFundClick: (String) -> Unit,
    viewModel: DiscoverViewModel = hiltViewModel(),
) {
    // The State holder is kept for the list items, while ui is the snapshot used by everything
    // else in this composition.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val ui = state.value
    val snackbar = remember { SnackbarHostState() }
    val owner = LocalLifecycleOwner.current
    // Back from a desk, the builder or the warning: reload so follow counts and the wallet are fresh.
    DisposableEffect(owner) {
        // Adding the observer replays lifecycle events up to the current state. A screen that is
        // already resumed gets ON_RESUME at once, so it refreshes on first display as well as on
        // every return.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.loadFunds(isRefresh = true)
        }
        owner.lifecycle.addObserver(observer)
        // The effect's dispose result is built from the same owner and observer registered above.
        // A new owner restarts the effect.
        DiscoverScreenObserverDisposable(owner, observer)
    }
    // The follow warning writes `follow_warning_accepted_<id>` here before popping; the desk it
    // names (as listed before the reload) then gets the allocation modal.
    val handle = currentEntry.savedStateHandle
    LaunchedEffect(ui.allFunds) {
        // remove both reads and deletes the flag, so each acceptance fires once. firstOrNull stops
        // at the first match in list order. With flags set for f1 and f2, only f1's is used now,
        // and f2's waits for the next list change. A flagged desk missing from allFunds leaves its
        // flag in place.
        ui.allFunds.firstOrNull { handle.remove<Boolean>("follow_warning_accepted_${it.id}") == true }
            ?.let { viewModel.onFollowButtonClick(it) }
    }
    LaunchedEffect(ui.errorMessage) {
        // The error is cleared only after the snackbar leaves. An equal message that arrives while
        // it is still set does not show again.
        ui.errorMessage?.let { snackbar.showSnackbar(it); viewModel.clearFollowError() }
    }

    Scaffold(
        topBar = { EvriVikTopBar(title = "Discover Desks", showBack = true, onBack = onBack) },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = bgPage,
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The clear icon exists only while the query is non-empty, and it sets the query
                // back to an empty string.
                OutlinedTextField(
                    value = ui.searchQuery,
                    onValueChange = viewModel::setSearchQuery,
                    placeholder = { Text("Search desks, experts, categories") },
                    trailingIcon = if (ui.searchQuery.isEmpty()) null else {
                        { IconButton(onClick = { viewModel.setSearchQuery("") }, content = DiscoverScreenComposables.clearSearchIcon) }
                    },
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                )
                TextButton(onClick = viewModel::openFilterSheet, content = DiscoverScreenComposables.filtersButtonLabel)
            }
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(
                    DISCOVER_CATEGORIES.size,
                    DiscoverCategoryTabsItemKey({ it }, DISCOVER_CATEGORIES),
                    DiscoverCategoryTabsItemType(DiscoverCategoryTabsNoType, DISCOVER_CATEGORIES),
                ) { index -> DiscoverCategoryTabsItemContent(DISCOVER_CATEGORIES, ui.selectedCategory, viewModel::setCategory)(this, index) }
            }
            if (ui.canCreateFund) Button(
                onClick = onCreateFundClick,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                content = DiscoverScreenComposables.createDeskButtonContent,
            )
            val funds = ui.filteredFunds
            when {
                // The spinner replaces the list only when there is nothing to show yet. Loading
                // with 5 desks keeps the list, loading with none shows the spinner, and no desks
                // without loading shows the empty state.
                ui.isLoading && funds.isEmpty() -> DiscoverScreenComposables.deskListLoadingIndicator()
                funds.isEmpty() -> EmptyState(
                    title = "No desks found",
                    subtitle = "No strategy desk matches these filters yet.",
                )
                else -> LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Each row gets the list, the State holder, the view model and the three
                    // navigation callbacks. funds is the view model's already filtered list, not
                    // allFunds.
                    items(
                        funds.size,
                        DiscoverScreenItemKey({ it.id }, funds),
                        DiscoverScreenItemType(DiscoverScreenItemNoType, funds),
                    ) { index ->
                        DiscoverScreenItemContent(funds, state, viewModel, onFollowFundClick, onFundClick, onChatClick)(this, index)
                    }
                }
            }
        }
    }

    // The sheet is composed only while the flag is set, so its local criteria copy is rebuilt from
    // state each time it opens.
    if (ui.isFilterSheetOpen) DiscoverFilterSheet(ui, viewModel)
    ui.selectedFundForFollow?.let { fund ->
        ModalBottomSheet(onDismissRequest = viewModel::dismissFollowModal, dragHandle = DiscoverScreenComposables.followSheetDragHandle, containerColor = bgSurface) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                DiscoverScreenComposables.followDeskTitle()
                Text("${fund.emoji} ${fund.name}", style = evriVikTypography.titleMedium, color = textPrimary)
                // Amounts are shown truncated to whole rupees, so 1500.75 shows as ₹1500.
                Text("Available virtual margin: ₹${ui.userVirtualBalance.toInt()}", color = textSub)
                OutlinedTextField(
                    value = ui.followAllocatedMargin.toInt().toString(),
                    onValueChange = { viewModel.setFollowAllocatedMargin(it.filter(Char::isDigit).toDoubleOrNull() ?: 0.0) },
                    label = { Text("Virtual margin to allocate (min ₹${ui.minFollowAllocation.toInt()})") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(ui.isDisclaimerAgreed, viewModel::setDisclaimerAgreed)
                    Text("I understand this is simulated paper trading and no real money moves.", color = textSub)
                }
                // Enablement depends only on the disclaimer box; the minimum allocation appears
                // only in the field label.
                Button(
                    onClick = viewModel::confirmFollow,
                    enabled = ui.isDisclaimerAgreed,
                    modifier = Modifier.fillMaxWidth(),
                ) { FollowFundConfirmationModalConfirmText(ui.isDisclaimerAgreed) }
            }
        }
    }
    ui.followSuccessData?.let { data ->
        ModalBottomSheet(onDismissRequest = viewModel::clearSuccessData, dragHandle = DiscoverScreenComposables.sheetDragHandle, containerColor = bgSurface) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // Falls back to "Following <name>" when the view model gives no message.
                Text(ui.followSuccessMessage ?: "Following ${data.fund.name}", color = greenBull, style = evriVikTypography.titleSmall)
                Text("Allocated ₹${data.allocatedMargin.toInt()} · wallet ₹${data.availableBalance.toInt()} → ₹${data.remainingBalance.toInt()}", color = textPrimary)
                // Formats to two decimals through String.format with the default locale, so 1.5
                // shows as ×1.50.
                Text("Copy size ×${"%.2f".format(data.copyMultiplier)}", color = textSub)
                // Clears the success data first, then opens that desk's chat by its id.
                Button(onClick = { viewModel.clearSuccessData(); onChatClick(data.fund.id) }, modifier = Modifier.fillMaxWidth(), content = DiscoverScreenComposables.openDeskChatButtonContent)
                OutlinedButton(onClick = viewModel::clearSuccessData, modifier = Modifier.fillMaxWidth(), content = DiscoverScreenComposables.keepExploringButtonLabel)
            }
        }
    }
}

/** Sort and filter criteria; edits apply only on "Apply Filters". */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DiscoverFilterSheet(ui: DiscoverUiState, viewModel: DiscoverViewModel) {
    // remember has no key, so the copy is taken once when the sheet enters composition. Later
    // state changes do not overwrite edits in progress.
    var criteria by remember { mutableStateOf(ui.filterCriteria) }
    ModalBottomSheet(onDismissRequest = viewModel::closeFilterSheet, dragHandle = DiscoverScreenComposables.sheetDragHandle, containerColor = bgSurface) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            DiscoverScreenComposables.sortFilterTitle()
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Sort chips call setSort at once. The fields and switches below only change the
                // local copy.
                items(DISCOVER_SORTS.size) { DiscoverCategoryTabsItemContent(DISCOVER_SORTS, ui.selectedSort, viewModel::setSort)(this, it) }
            }
            OutlinedTextField(
                value = criteria.minWinRate.toInt().toString(),
                onValueChange = { criteria = criteria.copy(minWinRate = it.toDoubleOrNull() ?: 0.0) },
                label = { Text("Minimum win rate %") },
                singleLine = true,
            )
            OutlinedTextField(
                value = criteria.minRoi.toInt().toString(),
                onValueChange = { criteria = criteria.copy(minRoi = it.toDoubleOrNull() ?: 0.0) },
                label = { Text("Minimum return %") },
                singleLine = true,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Active trades only", color = textPrimary, modifier = Modifier.weight(1f))
                Switch(criteria.activeTradesOnly, { criteria = criteria.copy(activeTradesOnly = it) })
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Verified experts only", color = textPrimary, modifier = Modifier.weight(1f))
                Switch(criteria.verifiedOnly, { criteria = criteria.copy(verifiedOnly = it) })
            }
            // Apply hands the edited copy to the view model, while Reset calls resetFilters
            // directly.
            Button(onClick = { viewModel.applyFilters(criteria) }, modifier = Modifier.fillMaxWidth(), content = DiscoverScreenComposables.applyFiltersButtonLabel)
            TextButton(onClick = viewModel::resetFilters, modifier = Modifier.fillMaxWidth()) { Text("Reset") }
        }
    }
}

/** One desk in the marketplace list. */
@Composable
internal fun FundDiscoveryCard(
    fund: StrategyFund,
    isOwnFund: Boolean,
    onClick: () -> Unit,
    onFollowClick: () -> Unit,
    onPrivateChatClick: () -> Unit,
) {
    // Background is drawn before clickable and padding, so the whole rounded surface, including
    // its 14dp inset, takes taps.
    Column(
        Modifier.fillMaxWidth().background(bgSurface, RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text("${fund.emoji} ${fund.name}", style = evriVikTypography.titleMedium, color = textPrimary)
        // A desk with no expert shows an em dash in place of the name.
        Text("${fund.category} · by ${fund.expert?.name ?: "—"}", color = textSub, style = evriVikTypography.labelSmall)
        fund.description?.let { Text(it, color = textSub, maxLines = 2) }
        // Return and win rate use one decimal, so 12.345 reads 12.3. The colour follows the sign
        // of the return: 0.0 is green and -3.2 is red.
        Text(
            "Return ${"%.1f".format(fund.totalReturnPct)}% · Win ${"%.1f".format(fund.winRate)}% · ${fund.followerCount} followers · ${fund.activeTrades} active",
            color = if (fund.totalReturnPct >= 0) greenBull else redBear,
            style = evriVikTypography.labelSmall,
        )
        // For your own desk, only the open button remains, and its weight fills the row.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Your own desk can't be followed; it only opens its chat.
            if (!isOwnFund) {
                Button(onClick = onFollowClick, modifier = Modifier.weight(1f)) { FundDiscoveryCardFollowLabel(fund) }
            }
            OutlinedButton(onClick = onPrivateChatClick, modifier = Modifier.weight(1f), content = DiscoverScreenComposables.openDeskButtonContent)
        }
    }
}

@Composable
internal fun CreateDeskButtonContent() {
    Icon(Icons.Filled.Add, null, tint = Color.White)
    Text("Create a Desk", color = Color.White)
}

@Composable
internal fun SortFilterTitle() {
    Text("Sort & Filter", style = evriVikTypography.titleMedium, color = textPrimary)
}

@Composable
internal fun FollowDeskTitle() {
    Text("Follow Desk", style = evriVikTypography.titleMedium, color = textPrimary)
}

@Composable
internal fun FiltersButtonLabel() {
    Text("Filters", color = bluePrimary)
}

@Composable
internal fun DeskListLoadingIndicator() {
    // A centred spinner with a 32dp inset, shown while the first desk list loads.
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}
