/*
 * Renders the price-alert screen from the view model's uiState: the alert list drives the header
 * counts and decides between the empty state and a keyed list of swipeable AlertRow items.
 * Deleting a row calls deleteAlert right away, then shows a snackbar whose UNDO calls restoreAlert
 * with the row's former index. The create sheet's visibility is owned by the view model through
 * toggleCreateSheet, while the form fields live in this composable and are passed to createAlert.
 * Each row looks up its live price by symbol and derives a signed percent distance to the target.
 */
package `in`.evrivik.app.presentation.screens.alerts

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import `in`.evrivik.app.data.models.PriceAlert
import `in`.evrivik.app.presentation.components.*
import `in`.evrivik.app.presentation.theme.*
import kotlinx.coroutines.launch

/**
 * Quick-pick symbols offered in the create sheet.
 */
private val QUICK_SYMBOLS = listOf("RELIANCE", "TCS", "INFY", "HDFCBANK")

/**
 * Alerts: the user's price alerts with a monitored/triggered count in the
 * header, swipe-to-delete rows with an UNDO snackbar, and a create sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertsScreen(
    onNavigateBack: () -> Unit,
    viewModel: AlertsViewModel = hiltViewModel()
) {
    // Collecting the flow as state recomposes the screen on every new uiState, so the counts, list
    // and sheet below always reflect the latest snapshot.
    val uiState by viewModel.uiState.collectAsState()
    var lastRemoved by remember { mutableStateOf<IndexedValue<PriceAlert>?>(null) }
    // One remembered host serves every delete, which lets a new deletion dismiss the snackbar of
    // the previous one.
    val snackbarHostState = remember { SnackbarHostState() }
    // The scope is tied to this composition, so the snackbar coroutines launched on delete are
    // cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Create-sheet form inputs.
    var newSymbol by remember { mutableStateOf("") }
    // The price is kept as raw text and only parsed at the button, so half-typed or empty input
    // stays editable and simply keeps the button disabled.
    var newPrice by remember { mutableStateOf("") }
    // The condition is a plain string toggled between ABOVE and BELOW; AlertRow tests only for
    // ABOVE, so any other value renders as a below alert.
    var newCondition by remember { mutableStateOf("ABOVE") }

    // The two counts split the list by isTriggered, so their sum is the list size; with 3 alerts
    // of which 1 has triggered, the eyebrow reads "2 MONITORED · 1 TRIGGERED", and with none it
    // falls back to PRICE WATCHER.
    val monitoredCount = uiState.alerts.count { !it.isTriggered }
    val triggeredCount = uiState.alerts.count { it.isTriggered }

    Scaffold(
        topBar = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = bgSurface,
                border = BorderStroke(1.dp, strokeSoft)
            ) {
                Column {
                    // The trailing bell opens the same create sheet as the empty-state button.
                    MintCenterBar(
                        title = "Alerts",
                        eyebrow = if (monitoredCount + triggeredCount > 0)
                            "$monitoredCount MONITORED · $triggeredCount TRIGGERED"
                        else "PRICE WATCHER",
                        leadingIcon = Icons.AutoMirrored.Filled.ArrowBack,
                        leadingDescription = "Back",
                        onLeadingClick = onNavigateBack,
                        trailingIcon = Icons.Outlined.Notifications,
                        trailingDescription = "Set new alert",
                        onTrailingClick = { viewModel.toggleCreateSheet(true) },
                        showDivider = false
                    )
                    MintRule()
                }
            }
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = bgPage
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
            ) {
                // An empty list replaces the LazyColumn entirely with the empty state, whose
                // button also opens the create sheet.
                if (uiState.alerts.isEmpty()) {
                    EmptyAlerts(onCreate = { viewModel.toggleCreateSheet(true) })
                } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(top = 14.dp, bottom = 96.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Keying by alert id keeps each row's swipe state attached to its alert when
                    // rows are removed or restored; the index captured here is the row's position
                    // at composition time and is what UNDO restores to.
                    itemsIndexed(uiState.alerts, key = { _, a -> a.id }) { index, alert ->
                        AlertRow(
                            alert = alert,
                            livePrice = uiState.livePrices[alert.symbol],
                            onDelete = {
                                viewModel.deleteAlert(alert.id)
                                lastRemoved = IndexedValue(index, alert)
                                scope.launch {
                                    // showSnackbar queues behind an already visible snackbar, so
                                    // the current one is dismissed first; that resumes the earlier
                                    // delete's showSnackbar as Dismissed, leaving only the most
                                    // recent deletion undoable.
                                    snackbarHostState.currentSnackbarData?.dismiss()
                                    // Suspends until the user taps UNDO, the short duration runs
                                    // out or another delete dismisses it.
                                    val result = snackbarHostState.showSnackbar(
                                        message = "${alert.symbol} alert deleted",
                                        actionLabel = "UNDO",
                                        duration = SnackbarDuration.Short
                                    )
                                    // Only the UNDO action restores; timeout or dismissal leaves
                                    // the deletion as already sent to the view model.
                                    if (result == SnackbarResult.ActionPerformed) {
                                        // Restore the alert this snackbar deleted: the swipe can confirm twice, and
                                        // the first snackbar, dismissed by the second, clears lastRemoved.
                                        viewModel.restoreAlert(alert, index)
                                    }
                                    lastRemoved = null
                                }
                            }
                        )
                    }
                }
                }
            }

            // Create sheet: pick a symbol, enter a target and a direction.
            if (uiState.showCreateSheet) {
                // Dismissing the sheet by scrim tap or drag calls toggleCreateSheet(false); the
                // form values live outside the sheet, so they survive closing and reopening it.
                androidx.compose.material3.ModalBottomSheet(
                    onDismissRequest = { viewModel.toggleCreateSheet(false) },
                    containerColor = bgSurface
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(bottom = 24.dp)
                    ) {
                        Text(
                            text = "New price alert",
                            color = textPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = plusJakartaSans
                        )
                        Spacer(Modifier.height(12.dp))
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // These chips are the only way to set the symbol, so an alert can be
                            // created only for one of the quick-pick symbols; tapping a selected
                            // chip again keeps it selected.
                            QUICK_SYMBOLS.forEach { symbol ->
                                FilterChip(
                                    selected = newSymbol == symbol,
                                    onClick = { newSymbol = symbol },
                                    label = { Text(symbol) }
                                )
                            }
                        }
                        Spacer(Modifier.height(12.dp))
                        // The decimal keyboard is only a hint: onValueChange stores any text, and
                        // validity is decided by parsing below.
                        OutlinedTextField(
                            value = newPrice,
                            onValueChange = { newPrice = it },
                            label = { Text("Target price") },
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                            modifier = Modifier.fillMaxWidth()
                        )
                        Spacer(Modifier.height(12.dp))
                        // The button flips between ABOVE and BELOW and shows the current choice as
                        // its label.
                        TextButton(
                            onClick = {
                                newCondition = if (newCondition == "ABOVE") "BELOW" else "ABOVE"
                            }
                        ) {
                            Text(newCondition)
                        }
                        Spacer(Modifier.height(16.dp))
                        // Parsed again on each recomposition; "250.5" gives 250.5 and enables the
                        // button once a symbol is picked, while "" or "-" gives null and keeps it
                        // disabled.
                        val targetPrice = newPrice.toDoubleOrNull()
                        // Enabled only with a picked symbol and a parsable price; the null check
                        // inside onClick still narrows targetPrice to Double for createAlert.
                        Button(
                            onClick = {
                                if (targetPrice != null) {
                                    // After creating, the form is reset to its defaults; this
                                    // handler does not touch showCreateSheet, so the sheet stays
                                    // open unless the view model closes it.
                                    viewModel.createAlert(newSymbol, targetPrice, newCondition)
                                    newSymbol = ""
                                    newPrice = ""
                                    newCondition = "ABOVE"
                                }
                            },
                            enabled = newSymbol.isNotBlank() && targetPrice != null,
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = bluePrimary,
                                contentColor = Color.White
                            )
                        ) {
                            Text("Create alert")
                        }
                    }
                }
            }
        }
    }
}

/**
 * One alert row: a direction dot, a state strip (stroked while armed,
 * filled when triggered), symbol with condition/target line, the
 * distance to the target and the last price. Triggered alerts read amber.
 * Swiping end-to-start deletes the alert.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AlertRow(
    alert: PriceAlert,
    livePrice: Double?,
    onDelete: () -> Unit
) {
    // One flag drives the whole row's palette, the strip style, the armed chip and the last-price
    // color.
    val triggered = alert.isTriggered
    // State colors: amber when triggered, green while armed.
    val accent = if (triggered) amberWarn else greenBull
    // When triggered, both the accent and its deeper shade are the same amber; only the armed
    // state uses a separate darker green for the pill text.
    val accentDeep = if (triggered) amberWarn else greenDeep
    val accentBg = if (triggered) amberSurface else greenSurface

    // Signed distance from the last price to the target, in percent;
    // null without a live price. Negative once the price has crossed.
    val distancePct = livePrice?.let { p ->
        val raw = (alert.targetPrice - p) / p * 100.0
        // raw is the gap from live price to target as a percent of the live price, flipped for
        // BELOW so approaching is positive: ABOVE target 110 at price 100 gives +10.0, BELOW
        // target 90 at 100 gives +10.0, and ABOVE target 110 at 121 gives about -9.1; a live price
        // of 0 yields Infinity or NaN, since Double division does not throw.
        if (alert.condition == "ABOVE") raw else -raw
    }

    // confirmValueChange calls onDelete itself and accepts only the end-to-start swipe, so the row
    // settles dismissed after a delete and springs back for any other target.
    SwipeToDismissBox(
        state = rememberSwipeToDismissBoxState(
            confirmValueChange = { v ->
                if (v == SwipeToDismissBoxValue.EndToStart) { onDelete(); true } else false
            }
        ),
        backgroundContent = @Composable {
            // Revealed behind the row while swiping to delete
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(error)
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label is aligned to the end edge, where an end-to-start swipe uncovers it
                // first.
                Text(
                    text = "Delete alert",
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = plusJakartaSans
                )
            }
        },
        enableDismissFromStartToEnd = false
    ) {
        // The glyph follows the condition, not the triggered state, so a triggered ABOVE alert
        // still shows an up arrow.
        val condGlyph = if (alert.condition == "ABOVE") "▲" else "▼"
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = bgSurface),
            border = BorderStroke(1.dp, strokeSoft),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            // Left to right: direction dot, state strip, the weighted text column, the optional
            // distance pill and the last price.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Direction dot: green above, red below, amber when triggered
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(
                            if (triggered) amberWarn
                            else if (alert.condition == "ABOVE") greenBull else redBear
                        )
                )
                // State strip: stroked when armed, solid amber when triggered
                Box(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .width(1.5.dp)
                        .height(36.dp)
                        .clip(CircleShape)
                        .background(
                            if (triggered) amberWarn
                            else Color.Transparent
                        )
                        .then(
                            if (triggered) Modifier
                            else Modifier.border(
                                1.5.dp,
                                strokeSoft,
                                CircleShape
                            )
                        )
                )
                // The weight gives this column all leftover width, keeping the pill and last price
                // pinned to the end while a long symbol ellipsizes.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 10.dp)
                ) {
                    Text(
                        text = alert.symbol,
                        color = textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = plusJakartaSans,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The condition is lowercased for display, so ABOVE renders as "▲ above ".
                        Text(
                            text = "$condGlyph ${alert.condition.lowercase()} ",
                            color = accent,
                            fontSize = 10.sp,
                            fontFamily = mono
                        )
                        // The target carries a rupee prefix, while the last price on the right is
                        // shown without one.
                        Text(
                            text = "₹" + MintValues.price(alert.targetPrice),
                            color = textMuted,
                            fontSize = 10.sp,
                            fontFamily = mono
                        )
                        // The armed chip appears only while the alert has not triggered.
                        if (!triggered) {
                            Spacer(Modifier.width(6.dp))
                            MintChip(
                                label = "armed",
                                tone = MintTone.BULL,
                                outlined = true
                            )
                        }
                    }
                }
                // Distance pill
                if (distancePct != null) {
                    // The %+.1f pattern always prints a sign and one decimal, so 2.345 shows as
                    // "+2.3%"; String.format uses the default locale, so the decimal separator can
                    // differ by device.
                    Text(
                        text = "%+.1f%%".format(distancePct),
                        color = accentDeep,
                        fontSize = 10.sp,
                        fontFamily = mono,
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .background(accentBg, RoundedCornerShape(4.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp)
                    )
                }
                // Last price
                Text(
                    text = livePrice?.let { MintValues.price(it) } ?: "—",
                    color = if (triggered) textMuted else textPrimary,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = mono,
                    maxLines = 1,
                    modifier = Modifier.padding(start = 10.dp)
                )
            }
        }
    }
}

/**
 * Empty state with one button that opens the create sheet.
 */
@Composable
private fun EmptyAlerts(onCreate: () -> Unit) {
    // The column fills the list area and centers its content on both axes.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(blueLight),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Outlined.Notifications,
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = bluePrimary
            )
        }
        Spacer(Modifier.height(16.dp))
        Text(
            text = "No price alerts set",
            color = textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "Set a level on any scrip and evrivik will " +
                "watch the tape for you — above breaks, below " +
                "breakdowns, the moment it happens.",
            color = textMuted,
            fontSize = 12.sp,
            fontFamily = plusJakartaSans,
            textAlign = TextAlign.Center,
            lineHeight = 17.sp
        )
        Spacer(Modifier.height(20.dp))
        // AlertsScreen wires onCreate to toggleCreateSheet(true), so this button opens the same
        // sheet as the header bell.
        Button(
            onClick = onCreate,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = bluePrimary,
                contentColor = Color.White
            ),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp)
        ) {
            Text(
                text = "Set your first alert",
                fontWeight = FontWeight.SemiBold,
                fontFamily = plusJakartaSans
            )
        }
    }
}
