/*
 * Renders the watchlist screen's header. The top row switches between a normal mode (back,
 * active-watchlist dropdown, search and add buttons) and a search mode with an inline text field.
 * An optional row of sector filter chips sits below it. The caller owns all state: this composable
 * writes the passed MutableState holders directly, while search text goes to the view model
 * through setSearchQuery and comes back as uiState.searchQuery. The dropdown body is delegated to
 * WatchlistMenuContent, which gets the same holders, and the chip counts are recomputed from
 * currentRawList on every composition.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.syne
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * Takes state holders rather than plain values so that every write made here, such as opening
 * search or picking a sector, lands in the caller's state. selectedSymbolState and
 * showCreateWatchlistDialogState are not read here and are only handed on to the menu content.
 */
@Composable
internal fun WatchlistTopBar(
    sectors: List<String>,
    onNavigateBack: () -> Unit,
    searchOpenState: MutableState<Boolean>,
    watchlistMenuOpenState: MutableState<Boolean>,
    uiState: State<WatchlistUiState>,
    viewModel: WatchlistViewModel,
    selectedSymbolState: MutableState<String?>,
    showCreateWatchlistDialogState: MutableState<Boolean>,
    showAddDialogState: MutableState<Boolean>,
    searchFocus: FocusRequester,
    currentRawList: List<StockResult>,
    selectedSectorFilterState: MutableState<String?>
) {
    // The delegated properties read and write straight through to the caller's MutableState
    // objects, so an assignment like searchOpen = true recomposes every reader of that state.
    // watchlistUiState is read-only because uiState is only a State.
    var searchOpen by searchOpenState
    var watchlistMenuOpen by watchlistMenuOpenState
    val watchlistUiState by uiState
    var showAddDialog by showAddDialogState
    var selectedSectorFilter by selectedSectorFilterState

    Column(
        modifier            = Modifier.statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // ── Top bar: back + tab + search + add ───────────────────────────
        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 4.dp),
            verticalAlignment     = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The two branches take turns filling the same 52dp row, so back navigation is hidden
            // while searching and the close-search button is the only way back to normal mode.
            if (!searchOpen) {
                IconButton(
                    onClick  = onNavigateBack,
                    modifier = Modifier.size(42.dp)
                ) {
                    Icon(
                        imageVector        = Icons.AutoMirrored.Outlined.ArrowBack,
                        contentDescription = "Back",
                        tint               = textPrimary,
                        modifier           = Modifier.size(20.dp)
                    )
                }

                // ── Watchlist dropdown ──
                Box(contentAlignment = Alignment.TopStart) {
                    // clip comes before clickable so the ripple follows the rounded corners, and
                    // padding comes after it so the padded area is part of the tap target.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { watchlistMenuOpen = true }
                            .padding(horizontal = 6.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Shows the active watchlist's name on one line, cut off with an ellipsis
                        // when it does not fit beside the buttons.
                        Text(
                            text       = watchlistUiState.activeTab,
                            color      = textPrimary,
                            fontSize   = 16.5.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = syne,
                            overflow   = TextOverflow.Ellipsis,
                            maxLines   = 1
                        )
                        Icon(
                            imageVector        = Icons.Outlined.KeyboardArrowDown,
                            contentDescription = "Switch Watchlist",
                            modifier           = Modifier.size(17.dp),
                            tint               = textMuted
                        )
                    }

                    // The menu is anchored to the enclosing Box. Dismissing it resets the flag,
                    // and WatchlistMenuContent receives watchlistMenuOpenState so it can close the
                    // menu itself after an action.
                    DropdownMenu(
                        expanded  = watchlistMenuOpen,
                        onDismissRequest = { watchlistMenuOpen = false },
                        content   = {
                            WatchlistMenuContent(
                                uiState,
                                viewModel,
                                selectedSymbolState,
                                watchlistMenuOpenState,
                                showCreateWatchlistDialogState
                            )
                        }
                    )
                }

                // The weighted spacer takes up all leftover width, pushing the search and add
                // buttons to the right edge.
                Spacer(Modifier.weight(1f))
                // Only flips the mode flag; the next composition draws the else branch with the
                // text field.
                IconButton(
                    onClick  = { searchOpen = true },
                    modifier = Modifier.size(42.dp)
                ) {
                    Icon(
                        imageVector        = Icons.Outlined.Search,
                        contentDescription = "Search",
                        tint = textPrimary,
                        modifier           = Modifier.size(19.dp)
                    )
                }
                // Only raises the flag; the add dialog itself is not drawn in this composable.
                IconButton(
                    onClick  = { showAddDialog = true },
                    modifier = Modifier.size(42.dp)
                ) {
                    Icon(
                        imageVector        = Icons.Default.Add,
                        contentDescription = "Add to watchlist",
                        tint = textPrimary,
                        modifier           = Modifier.size(19.dp)
                    )
                }

            } else {
                // Leaving search also sets the query to an empty string, so the text field is
                // empty the next time search opens.
                IconButton(
                    onClick  = {
                        searchOpen                = false
                        viewModel.setSearchQuery("")
                    },
                    modifier = Modifier.size(42.dp)
                ) {
                    Icon(
                        imageVector        = Icons.AutoMirrored.Outlined.ArrowBack,
                        contentDescription = "Close search",
                        tint = textMuted,
                        modifier           = Modifier.size(19.dp)
                    )
                }
                Box(
                    modifier         = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // BasicTextField has no placeholder of its own, so a hint Text is stacked
                    // under it in the same Box and shown only while the query is empty.
                    if (watchlistUiState.searchQuery.isEmpty()) {
                        Text(
                            text = "Search to add stocks…",
                            color = textMuted,
                            fontSize = 13.sp,
                            fontFamily = plusJakartaSans
                        )
                    }
                    // The field is controlled: its value always comes from uiState, and each
                    // keystroke goes through viewModel.setSearchQuery, so the visible text only
                    // changes once the view model publishes new state. focusRequester lets the
                    // caller move focus into the field.
                    BasicTextField(
                        value         = watchlistUiState.searchQuery,
                        onValueChange = { viewModel.setSearchQuery(it) },
                        modifier      = Modifier
                            .fillMaxWidth()
                            .focusRequester(searchFocus),
                        textStyle     = TextStyle(
                            color      = textPrimary,
                            fontSize   = 13.5.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = plusJakartaSans
                        ),
                        singleLine    = true,
                        cursorBrush   = SolidColor(bluePrimary)
                    )
                }
                // This button appears only while there is text to clear, and unlike the close
                // button it leaves search mode open.
                if (watchlistUiState.searchQuery.isNotEmpty()) {
                    IconButton(
                        onClick  = { viewModel.setSearchQuery("") },
                        modifier = Modifier.size(38.dp)
                    ) {
                        Icon(
                            imageVector        = Icons.Outlined.Search,
                            contentDescription = "Clear",
                            tint               = textMuted,
                            modifier           = Modifier.size(16.dp)
                        )
                    }
                }
            }
        }

        // Separates the top row from the chip row, or from the second divider when there are no
        // chips.
        HorizontalDivider(thickness = 0.8.dp, color = strokeSoft)

        // ── Sector filter bar (shown when sectors exist and search is closed) ──
        if (sectors.isNotEmpty() && !searchOpen) {
            LazyRow(
                contentPadding        = PaddingValues(
                    start = 14.dp, end = 14.dp, top = 8.dp, bottom = 8.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // "All" chip to clear filter
                item {
                    // The All chip counts the whole unfiltered list and is highlighted whenever no
                    // sector is chosen; for example, 12 stocks give "All · 12".
                    SectorChip(
                        label      = "All · ${currentRawList.size}",
                        isSelected = selectedSectorFilter == null,
                        onClick    = { selectedSectorFilter = null }
                    )
                }
                // Each chip scans the full raw list, so each composition costs about sectors times
                // stocks comparisons. With three "IT" stocks and two "Energy" stocks the labels
                // read "IT · 3" and "Energy · 2"; stocks whose sector is not in sectors are
                // counted only under All.
                items(sectors) { sector ->
                    val count = currentRawList.count { it.sector == sector }
                    SectorChip(
                        label      = "$sector · $count",
                        isSelected = selectedSectorFilter == sector,
                        onClick    = {
                            selectedSectorFilter = if (selectedSectorFilter == sector) null
                            else sector
                        }
                    )
                }
            }
        }

        // The bottom padding leaves a small gap between the header and the content below it.
        HorizontalDivider(modifier = Modifier.padding(bottom = 2.dp), thickness = 0.8.dp, color = strokeSoft)
    }
}
