/*
 * Shows the selected fund desk's watchlist and lets the user open, add or remove instruments. The
 * screen reads two flows from FundDeskViewModel: uiState, which holds the fund, rows, failure flag
 * and toast, and quotes, a map keyed by upper-cased symbol. Each row is joined to its quote by
 * that key. Effects reload the list when the fund id changes, start quote streaming on entry and
 * stop it on exit, and turn each toast into a snackbar before clearing it. The add sheet filters
 * what the user types and passes the symbol to addWatchlistSymbol.
 */
package `in`.evrivik.app.presentation.screens.funddesk

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.components.EmptyState
import `in`.evrivik.app.presentation.components.ErrorState
import `in`.evrivik.app.presentation.components.EvriVikTopBar
import `in`.evrivik.app.presentation.components.SheetNavBar
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import `in`.evrivik.app.util.FormatUtils

/**
 * FUND DESK watchlist — the selected desk's own symbol list. The list is
 * reloaded whenever the desk changes, quotes stream while the screen is shown,
 * and instruments can be opened, added or removed.
 */
@Composable
fun FundWatchlistScreen(
    onNavigateBack: () -> Unit,
    onOpenInstrument: (String) -> Unit,
    viewModel: FundDeskViewModel = hiltViewModel(),
) {
    // Collecting with the lifecycle stops while the screen is below STARTED, so neither state nor
    // quotes recompose in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val quotes by viewModel.quotes.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Opens the add sheet; the floating button and the empty-state action set it to true, and both
    // sheet callbacks set it back to false.
    var addOpen by remember { mutableStateOf(false) }

    // Keyed on the fund id, so this runs on first composition and again each time the id changes;
    // a null id is a key like any other, so the load also runs before a fund is set.
    LaunchedEffect(uiState.fund?.id) {
        viewModel.loadWatchlist()
    }

    // The Unit key means startQuotes runs once when the screen enters composition and stopQuotes
    // runs when it leaves, so streaming lasts only while the list is shown.
    DisposableEffect(Unit) {
        viewModel.startQuotes()
        onDispose { viewModel.stopQuotes() }
    }

    // showSnackbar suspends until the snackbar is dismissed or times out, and clearToast runs only
    // after that. If toast changes first, this effect is cancelled and restarted with the new
    // message, so the older message's clearToast is skipped.
    LaunchedEffect(uiState.toast) {
        uiState.toast?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearToast()
        }
    }

    // The Box stacks the list and the floating add button; the button is drawn second, so it sits
    // above the rows, and the list's 24dp bottom padding adds space at the end.
    Scaffold(
        topBar = {
            EvriVikTopBar(title = "Watchlist", showBack = true, onBack = onNavigateBack)
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = bgPage,
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The branches are checked in order, so a load failure shows the error even when an
            // older list is still held, and the rows show only when there is no failure and the
            // list is not empty.
            when {
                uiState.watchlistFailed -> ErrorState(
                    message = "Couldn't load this desk's watchlist.",
                    onRetry = { viewModel.loadWatchlist() },
                )
                uiState.watchlist.isEmpty() -> EmptyState(
                    title = "Nothing on this desk's watchlist",
                    subtitle = "Add an instrument with the + button, or from any instrument page.",
                    modifier = Modifier.padding(top = 40.dp),
                    actionButtonText = "Add instrument",
                    onActionClick = { addOpen = true },
                )
                else -> LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Column header above the watchlist rows.
                    item {
                        // The label widths of 76dp and 42dp only set the header columns; the price
                        // and change columns in the rows have no fixed width.
                        val labelStyle = TextStyle(fontFamily = jetBrainsMono, fontSize = 9.sp, color = textMuted)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 12.dp, end = 12.dp, top = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("SYMBOL", style = labelStyle, modifier = Modifier.weight(1f))
                            Text("LTP", style = labelStyle, modifier = Modifier.width(76.dp))
                            Text("CHG %", style = labelStyle, modifier = Modifier.width(42.dp))
                            // Spacer matching the remove column.
                            Box(modifier = Modifier.width(38.dp))
                        }
                    }
                    // Keying by itemId keeps each row's identity stable when another row is
                    // removed. The quote lookup upper-cases the symbol, so a row stored as
                    // "reliance" reads the quote under "RELIANCE", and a missing key yields null.
                    items(uiState.watchlist, key = { it.itemId }) { row ->
                        DeskWatchlistRow(
                            row = row,
                            quote = quotes[row.symbol.uppercase()],
                            onOpen = { onOpenInstrument(row.symbol) },
                            onRemove = { viewModel.removeWatchlistItem(row.itemId) },
                        )
                    }
                }
            }

            // Floating add button.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(16.dp)
                    .clip(RoundedCornerShape(100.dp))
                    .background(bluePrimary)
                    .clickable { addOpen = true }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The description is null because the "Add" text beside the icon labels the
                // button.
                Icon(
                    Icons.Outlined.Add,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(16.dp),
                )
                Text(
                    "Add",
                    color = Color.White,
                    style = TextStyle(
                        fontFamily = plusJakartaSans, fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }
        }
    }

    // The sheet sits outside the Scaffold and exists only while addOpen is true. onAdd closes it
    // before asking the view model to add the symbol.
    if (addOpen) {
        FundWatchlistAddSheet(
            onDismiss = { addOpen = false },
            onAdd = {
                addOpen = false
                viewModel.addWatchlistSymbol(it)
            },
        )
    }
}

/**
 * One watchlist row: symbol and exchange, last price and day change coloured
 * by direction, then a remove button.
 */
@Composable
internal fun DeskWatchlistRow(
    row: DeskWatchRow,
    quote: DeskQuote?,
    onOpen: () -> Unit,
    onRemove: () -> Unit,
) {
    // A missing quote makes both values null, and the row then shows placeholders instead of
    // numbers.
    val ltp = quote?.ltp
    val changePct = quote?.changePct
    // Colours follow the sign of the change: null is muted, above zero is green, below zero is
    // red, and exactly 0.0 falls to textSub.
    val changeColor = when {
        changePct == null -> textMuted
        changePct > 0.0 -> greenBull
        changePct < 0.0 -> redBear
        else -> textSub
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(bgSurface)
            .clickable(onClick = onOpen)
            .padding(horizontal = 12.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                row.symbol,
                color = textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    fontFamily = plusJakartaSans, fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
            // A blank exchange is shown as "NSE".
            Text(
                row.exchange.ifBlank { "NSE" },
                color = textMuted,
                style = TextStyle(fontFamily = jetBrainsMono, fontSize = 9.sp),
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            // Without a last price, an em dash is shown in the muted colour.
            Text(
                ltp?.let { FormatUtils.formatIndianCurrency(it) } ?: "\u2014",
                color = if (ltp == null) textMuted else textPrimary,
                style = TextStyle(
                    fontFamily = jetBrainsMono, fontSize = 12.5.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
            val changeText = when {
                // A null change shows "No price" only when a quote exists and is marked
                // unavailable; with no quote, or an available quote that lacks a change, it shows
                // an ellipsis. For numbers, 1.234 becomes "+1.23%", -0.5 becomes "-0.50%" and 0.0
                // becomes "0.00%" with no sign. format uses the default locale, so the decimal
                // separator can vary.
                changePct == null -> if (quote != null && !quote.available) "No price" else "\u2026"
                changePct > 0.0 -> "+${"%.2f".format(changePct)}%"
                else -> "${"%.2f".format(changePct)}%"
            }
            Text(
                changeText,
                color = changeColor,
                style = TextStyle(fontFamily = jetBrainsMono, fontSize = 9.5.sp),
            )
        }
        Spacer(Modifier.width(10.dp))
        // The 28dp button plus the 10dp spacer before it give the 38dp that the header reserves
        // for this column.
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(RoundedCornerShape(7.dp))
                .clickable(onClick = onRemove),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Outlined.DeleteOutline,
                contentDescription = "Remove ${row.symbol}",
                tint = textMuted,
                modifier = Modifier.size(16.dp),
            )
        }
    }
}

/**
 * "Add instrument" bottom sheet — the symbol is upper-cased as typed and
 * limited to letters, digits, '&' and '-'.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FundWatchlistAddSheet(
    onDismiss: () -> Unit,
    onAdd: (String) -> Unit,
) {
    // The text lives only while the sheet is composed; closing the sheet removes it, so each
    // opening starts empty.
    var symbol by remember { mutableStateOf("") }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        containerColor = bgSurface,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SheetNavBar(
                title = "Add instrument",
                onClose = onDismiss,
                eyebrow = "Goes on THIS desk's watchlist only",
            )

            OutlinedTextField(
                value = symbol,
                onValueChange = { symbol = it.uppercase().filter { c -> c.isLetterOrDigit() || c == '&' || c == '-' } },
                label = { Text("Symbol") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Done,
                ),
                modifier = Modifier.fillMaxWidth(),
            )

            // The filter removes all whitespace, so this is false only when the field is empty.
            // Duplicates are not checked here.
            val canAdd = symbol.isNotBlank()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (canAdd) bluePrimary else bgSubtle)
                    .clickable(enabled = canAdd) { onAdd(symbol) }
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The plus icon and its spacer appear only when the button is enabled; the
                // disabled state shows just the muted label.
                if (canAdd) {
                    Icon(
                        Icons.Outlined.Add,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier.size(15.dp),
                    )
                    Spacer(Modifier.width(5.dp))
                }
                Text(
                    "Add to this desk",
                    color = if (canAdd) Color.White else textMuted,
                    style = TextStyle(
                        fontFamily = plusJakartaSans, fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            }

            Text(
                "The server upper-cases the symbol and rejects one that is already on the list.",
                color = textMuted,
                style = TextStyle(
                    fontFamily = plusJakartaSans, fontSize = 9.5.sp,
                    lineHeight = 13.sp,
                ),
            )
        }
    }
}
