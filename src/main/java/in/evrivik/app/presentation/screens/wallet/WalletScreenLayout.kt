/*
 * Builds the wallet screen and the cards its list items use. WalletScreen reads uiState and
 * account from WalletViewModel and lays everything out as one keyed LazyColumn of item builders.
 * Remembered values hold whether the info and kill-switch sheets are open, and which ledger filter
 * is chosen; they are passed to the builders that change them. The add-funds sheet instead follows
 * isAddFundsSheetOpen in the view model. Errors appear inside that sheet, as a one-time snackbar,
 * or in the summary item. The cards below are stateless: they draw the numbers given and report
 * taps through callbacks.
 */
package `in`.evrivik.app.presentation.screens.wallet

// Not WalletScreen.kt: the Compose compiler would name that file's lambda holder
// ComposableSingletons$WalletScreenKt, the object ComposableSingletonsWalletScreen.kt declares.

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import `in`.evrivik.app.data.models.AllocatedFundRow
import `in`.evrivik.app.data.models.ManagedFundRow
import `in`.evrivik.app.presentation.components.charts.AreaLineChart
import `in`.evrivik.app.presentation.components.sheets.EmergencyKillSwitchSheet
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.greenDeep
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.redDeep
import `in`.evrivik.app.presentation.theme.redSurface
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/** Ledger filter chips: every entry, credits only, debits only. */
private val TX_FILTERS = listOf("All", "Credits", "Debits")

/**
 * Wallet: header, credits hero, wallet split, performance, kill switch and the transaction ledger,
 * with the add-funds, info and kill-switch sheets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WalletScreen(
    onNavigateBack: () -> Unit,
    viewModel: WalletViewModel = hiltViewModel(),
) {
    // Kept as a State, not delegated, because several item builders below take the State object
    // itself.
    val state = viewModel.uiState.collectAsState()
    val account by viewModel.account.collectAsState()
    val showWalletInfoSheet = remember { mutableStateOf(false) }
    val showKillSwitchDialog = remember { mutableStateOf(false) }
    // Index into TX_FILTERS, 0 being "All".
    val selectedTxFilter = remember { mutableStateOf(0) }
    val snackbarHostState = remember { SnackbarHostState() }

    // Errors after the summary has loaded (a failed deposit, reset or kill switch) show once;
    // before that the summary card shows them with a retry.
    LaunchedEffect(state.value.errorMessage, state.value.walletSummaryLoaded) {
        // Read from the current state, since the keys only decide when the effect restarts.
        val message = state.value.errorMessage
        // Skipped while the add-funds sheet is open, because the sheet prints the error inline.
        if (message != null && state.value.walletSummaryLoaded && !state.value.isAddFundsSheetOpen) {
            // showSnackbar suspends until the snackbar goes away, so clearError follows it. A new
            // message restarts the effect, which cancels the one showing.
            snackbarHostState.showSnackbar(message)
            viewModel.clearError()
        }
    }

    // Scaffold padding is applied to the list so it keeps clear of the snackbar host area and any
    // insets Scaffold reports.
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }, containerColor = bgPage) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Each item is built elsewhere from the state, the view model or local state. Some
            // builders return content that is invoked with the item scope.
            item(key = "header") { WalletHeaderBarItem(onNavigateBack, showWalletInfoSheet) }
            item(key = "summary") { WalletSummaryItem(state, viewModel) }
            item(key = "split") { WalletSplitCardItem(state) }
            item(key = "performance") { WalletPerformanceItem(state, viewModel)(this) }
            item(key = "kill_switch") { WalletKillSwitchItem(state, showKillSwitchDialog)(this) }
            item(key = "transactions") { WalletTransactionsItem(state, selectedTxFilter, TX_FILTERS)(this) }
        }
    }

    // Whether the sheet is shown follows the view model, and dismissing it asks the view model to
    // close it instead of hiding it here.
    if (state.value.isAddFundsSheetOpen) {
        // Remembered inside the if, so the typed amount is lost when the sheet closes and starts
        // empty each time it opens.
        var amount by remember { mutableStateOf("") }
        ModalBottomSheet(
            onDismissRequest = viewModel::closeAddFundsSheet,
            containerColor = bgSurface,
            dragHandle = `ComposableSingletons$WalletScreenKt`.lambda_2,
        ) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("Add virtual funds", color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Amounts are in rupees; 1_00_000.0 is 100000 written with Indian digit
                    // grouping. A chip is selected when the text parses to its value, so "50000"
                    // and "50000.0" both light the 50,000 chip. A tap writes "50000" without a
                    // decimal point.
                    listOf(10_000.0, 50_000.0, 1_00_000.0).forEach { preset ->
                        FilterChip(
                            selected = amount.toDoubleOrNull() == preset,
                            onClick = { amount = preset.toLong().toString() },
                            label = { Text(inr(preset)) },
                        )
                    }
                }
                `ComposableSingletons$WalletScreenKt`.lambda_3()
                OutlinedTextField(
                    amount, { amount = it }, Modifier.fillMaxWidth(), label = { Text("Amount (₹)") }, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                )
                // The inline error is the only place a message shows while the sheet is open, as
                // the snackbar effect skips that case.
                state.value.errorMessage?.let { Text(it, color = redBear, fontSize = 11.sp, fontFamily = plusJakartaSans) }
                `ComposableSingletons$WalletScreenKt`.lambda_4()
                // The button is enabled only for a parseable amount above zero while no load runs,
                // so "abc" or "0" keep it disabled. The click parses again and passes the Double
                // to addFunds.
                Button(
                    onClick = { amount.toDoubleOrNull()?.let(viewModel::addFunds) },
                    enabled = (amount.toDoubleOrNull() ?: 0.0) > 0.0 && !state.value.isLoading,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = bluePrimary),
                ) { Text("Add funds") }
            }
        }
    }

    // Opened and closed only through the local flag, which the header builder receives.
    if (showWalletInfoSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { showWalletInfoSheet.value = false },
            containerColor = bgSurface,
            dragHandle = `ComposableSingletons$WalletScreenKt`.lambda_1,
        ) {
            Text(
                "Your wallet holds virtual credits for paper trading. The main wallet funds your own trades; " +
                    "followed and created desks block margin in their own sub-wallets. No real money moves.",
                Modifier.padding(horizontal = 20.dp).padding(bottom = 28.dp),
                color = textSub, fontSize = 13.sp, fontFamily = plusJakartaSans,
            )
        }
    }

    // The sheet gets the number of open positions and unrealised P&L from account. Confirming
    // hides it first, then calls executeKillSwitch.
    if (showKillSwitchDialog.value) {
        EmergencyKillSwitchSheet(
            account.positions.size,
            account.unrealizedPnl,
            onDismiss = { showKillSwitchDialog.value = false },
            onConfirm = {
                showKillSwitchDialog.value = false
                viewModel.executeKillSwitch()
            },
        )
    }
}

/** Back, the title and the info button. */
@Composable
internal fun WalletHeaderBar(onInfoClick: () -> Unit, onNavigateBack: () -> Unit) {
    // weight(1f) on the title pushes the info button to the row's end, with back at the start.
    Row(Modifier.fillMaxWidth().statusBarsPadding().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back", tint = textPrimary) }
        Text("Wallet", Modifier.weight(1f), color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        IconButton(onClick = onInfoClick) { Icon(Icons.Outlined.Info, "About the wallet", tint = textMuted) }
    }
}

/**
 * Shared frame for the split, performance and ledger cards: 14dp outer gutter, rounded surface,
 * 14dp inner padding and 6dp between children.
 */
@Composable
private fun WalletCard(content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 14.dp).background(bgSurface, RoundedCornerShape(12.dp)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) { content() }
}

@Composable
private fun SplitLine(label: String, value: String) {
    // The label takes the free width, so values line up on the right edge.
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), color = textSub, fontSize = 12.sp, fontFamily = plusJakartaSans)
        Text(value, color = textPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
    }
}

/** The main wallet, each followed and created desk's sub-wallet, blocked and free margin. */
@Composable
internal fun WalletSplitCard(
    loaded: Boolean,
    main: Double,
    followed: List<AllocatedFundRow>,
    created: List<ManagedFundRow>,
    totalBlocked: Double,
    freeMargin: Double,
) {
    // Nothing is drawn until the summary has loaded, so the split never shows figures from before
    // it arrives.
    if (!loaded) return
    // deployedPoolShare turns free and blocked margin into the two percentages shown in the
    // heading.
    val (freePct, deployedPct) = deployedPoolShare(freeMargin, totalBlocked)
    WalletCard {
        Text("WALLET SPLIT · free $freePct% · deployed $deployedPct%", color = textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        SplitLine("Main wallet", inr(main))
        // Followed desks are listed before created desks, each with its emoji, name and own
        // balance.
        followed.forEach { SplitLine("${it.fundEmoji} ${it.fundName} (following)", inr(it.balance)) }
        created.forEach { SplitLine("${it.fundEmoji} ${it.fundName} (your desk)", inr(it.balance)) }
        SplitLine("Blocked margin", inr(totalBlocked))
        SplitLine("Free margin", inr(freeMargin))
    }
}

/** Timeframe chips over the performance line, with unrealised and today's P&L. */
@Composable
internal fun PerformanceGraphCard(
    points: List<Double>,
    selectedFrame: WalletTimeframe,
    unrealizedPnl: Double,
    todayPnl: Double,
    lockedInTrades: Double,
    onFrameChange: (WalletTimeframe) -> Unit,
) {
    WalletCard {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // One chip per WalletTimeframe entry in declaration order. A tap only reports the
            // frame, so the selection moves when selectedFrame changes.
            WalletTimeframe.entries.forEach { frame ->
                FilterChip(selected = frame == selectedFrame, onClick = { onFrameChange(frame) }, label = { Text(frame.label, fontSize = 10.sp) })
            }
        }
        // A line needs at least two points. Its colour compares the last point with the first, so
        // a flat series such as 100 then 100 draws green.
        if (points.size >= 2) {
            AreaLineChart(points, Modifier.fillMaxWidth().height(80.dp), if (points.last() >= points.first()) greenBull else redBear)
        } else {
            Text("No performance history for this timeframe yet.", color = textMuted, fontSize = 11.sp, fontFamily = plusJakartaSans)
        }
        SplitLine("Unrealised P&L", inr(unrealizedPnl))
        SplitLine("Today's P&L", inr(todayPnl))
        SplitLine("Locked in trades", inr(lockedInTrades))
    }
}

/** Red card whose button opens the kill-switch sheet; disabled while one runs. */
@Composable
internal fun EmergencyKillSwitchCard(isExecuting: Boolean, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 14.dp).background(redSurface, RoundedCornerShape(12.dp)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text("Emergency kill switch", color = redDeep, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        Text("Square off every open position across your wallets at once.", color = textSub, fontSize = 11.sp, fontFamily = plusJakartaSans)
        // Disabled while isExecuting, so the sheet cannot be opened again during a run, and the
        // label shows the progress.
        Button(
            onClick = onClick,
            enabled = !isExecuting,
            colors = ButtonDefaults.buttonColors(containerColor = redDeep, contentColor = Color.White),
        ) { Text(if (isExecuting) "Closing positions…" else "Close everything") }
    }
}

/** Filter chips over the wallet's transactions. */
@Composable
internal fun TransactionLedgerSection(
    transactions: List<WalletTransaction>,
    selectedFilter: Int,
    filters: List<String>,
    onFilterChange: (Int) -> Unit,
) {
    // The filter is matched by label text, so an index out of range, or a label other than
    // "Credits" or "Debits", shows every transaction.
    val shown = when (filters.getOrNull(selectedFilter)) {
        "Credits" -> transactions.filter { it.isCredit }
        "Debits" -> transactions.filter { !it.isCredit }
        else -> transactions
    }
    WalletCard {
        Text("TRANSACTION LEDGER", color = textMuted, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Each chip is built by TransactionLedgerFilterItem from its index, the selected index
            // and the shared callback.
            items(filters.size) { TransactionLedgerFilterItem(it, selectedFilter, onFilterChange, filters) }
        }
        // The same empty text shows when a filter leaves nothing, for example "Debits" with only
        // credits.
        if (shown.isEmpty()) Text("No transactions yet.", color = textMuted, fontSize = 11.sp, fontFamily = plusJakartaSans)
        // A plain forEach inside the card composes every shown transaction at once, within a
        // single item of the outer list.
        shown.forEach { tx ->
            Row(Modifier.fillMaxWidth()) {
                Column(Modifier.weight(1f)) {
                    Text(tx.title, color = textPrimary, fontSize = 12.sp, fontFamily = plusJakartaSans)
                    Text("${tx.subtitle} · ${tx.date}", color = textMuted, fontSize = 10.sp, fontFamily = plusJakartaSans)
                }
                // The sign comes from isCredit and the amount is made absolute, so -250.0 marked
                // as a credit shows "+₹250".
                Text(
                    (if (tx.isCredit) "+" else "-") + inr(kotlin.math.abs(tx.amount)),
                    color = if (tx.isCredit) greenDeep else redBear, fontSize = 12.sp, fontFamily = plusJakartaSans,
                )
            }
        }
    }
}
