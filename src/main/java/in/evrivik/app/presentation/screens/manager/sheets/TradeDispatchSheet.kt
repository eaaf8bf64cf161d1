/*
 * Builds a bottom-sheet form that turns a trade idea into a dispatched signal for one managed
 * desk. Every field lives in local remembered state, seeded once from the optional dispatch
 * context and the fund list. A derived ready flag gates the Dispatch button. Dispatch converts the
 * text fields to numbers, passes them to the send callback and then dismisses the sheet. The
 * broadcast button instead builds a one-line note from the raw field text and leaves dismissal to
 * its caller.
 */
package `in`.evrivik.app.presentation.screens.manager.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.screens.manager.FilterPillRow
import `in`.evrivik.app.presentation.screens.manager.ManagedFund
import `in`.evrivik.app.presentation.screens.manager.TinyLabel
import `in`.evrivik.app.presentation.screens.manager.TradeDispatchContext
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * Trade signal dispatch: the desk, scrip, side, segment, entry, quantity, three targets, stop and
 * thesis, prefilled from [context]. Dispatch hands the levels to [onSend] and closes the sheet;
 * "Broadcast instead" hands a "⚡ Signal:" note for the desk feed to [onOpenBroadcast].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TradeDispatchSheet(
    funds: List<ManagedFund>,
    context: TradeDispatchContext?,
    onDismiss: () -> Unit,
    onSend: (
        fundId: String, symbol: String, direction: String, segment: String, entry: Double, qty: Int,
        target1: Double, target2: Double?, target3: Double?, sl: Double, thesis: String?,
    ) -> Unit,
    onOpenBroadcast: (String) -> Unit,
) {
    val hint = { value: Double? -> value?.let { "%.2f".format(java.util.Locale.US, it) } ?: "" }
    // State is remembered without keys, so these seeds apply only on first composition; a new
    // context arriving while the sheet stays open does not refill the fields. The desk falls back
    // to the first fund, and stays null when the list is empty, which keeps Dispatch disabled.
    var fundId by remember { mutableStateOf(context?.fundId ?: funds.firstOrNull()?.fund?.id) }
    var symbol by remember { mutableStateOf(context?.symbol.orEmpty()) }
    var direction by remember { mutableStateOf(context?.direction ?: "BUY") }
    // Segment and quantity take no seed from the context: they always open at CASH and 1.
    var segment by remember { mutableStateOf("CASH") }
    var entry by remember { mutableStateOf(hint(context?.entryHint)) }
    var qty by remember { mutableStateOf("1") }
    var t1 by remember { mutableStateOf(hint(context?.t1Hint)) }
    // T2, T3 and the thesis start blank; they are optional and are sent as null when left that
    // way.
    var t2 by remember { mutableStateOf("") }
    var t3 by remember { mutableStateOf("") }
    var sl by remember { mutableStateOf(hint(context?.slHint)) }
    var thesis by remember { mutableStateOf("") }
    // Dispatch needs a desk, a scrip and positive entry, quantity, T1 and SL.
    val ready = fundId != null && symbol.isNotBlank() && (entry.toDoubleOrNull() ?: 0.0) > 0 &&
        (qty.toIntOrNull() ?: 0) > 0 && (t1.toDoubleOrNull() ?: 0.0) > 0 && (sl.toDoubleOrNull() ?: 0.0) > 0
    // Decimal keyboard shared by the price fields; quantity uses the integer Number keyboard
    // instead, matching its toIntOrNull check.
    val numbers = KeyboardOptions(keyboardType = KeyboardType.Decimal)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = bgSurface,
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 18.dp).padding(bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("Dispatch Trade Signal", color = textPrimary, style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
            // If two funds share a name, the name lookup below resolves to the first of them, so
            // the other cannot be picked.
            TinyLabel("DESK")
            // Pills show fund names; the chosen name maps back to its id.
            FilterPillRow(funds.map { it.fund.name }, funds.find { it.fund.id == fundId }?.fund?.name.orEmpty(), { name ->
                fundId = funds.find { it.fund.name == name }?.fund?.id
            })
            // The symbol is uppercased on every keystroke; surrounding spaces are kept here and
            // trimmed only when dispatching.
            OutlinedTextField(symbol, { symbol = it.uppercase() }, Modifier.fillMaxWidth(), label = { Text("Symbol") }, singleLine = true)
            FilterPillRow(listOf("BUY", "SELL"), direction, { direction = it })
            FilterPillRow(listOf("CASH", "FNO"), segment, { segment = it })
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Price fields hold raw text; a value such as "12," or "abc" just leaves ready
                // false rather than failing.
                OutlinedTextField(entry, { entry = it }, Modifier.weight(1f), label = { Text("Entry") }, singleLine = true, keyboardOptions = numbers)
                OutlinedTextField(qty, { qty = it }, Modifier.weight(1f), label = { Text("Qty") }, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                OutlinedTextField(sl, { sl = it }, Modifier.weight(1f), label = { Text("SL") }, singleLine = true, keyboardOptions = numbers)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(t1, { t1 = it }, Modifier.weight(1f), label = { Text("T1") }, singleLine = true, keyboardOptions = numbers)
                OutlinedTextField(t2, { t2 = it }, Modifier.weight(1f), label = { Text("T2") }, singleLine = true, keyboardOptions = numbers)
                OutlinedTextField(t3, { t3 = it }, Modifier.weight(1f), label = { Text("T3") }, singleLine = true, keyboardOptions = numbers)
            }
            OutlinedTextField(thesis, { thesis = it }, Modifier.fillMaxWidth(), label = { Text("Thesis") })
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Broadcast needs only a symbol and embeds entry, T1 and SL exactly as typed, so a
                // blank level shows as an empty ₹ amount; the sheet stays open.
                OutlinedButton(
                    onClick = { onOpenBroadcast("⚡ Signal: $symbol $direction · Entry ₹$entry · T1 ₹$t1 · SL ₹$sl. ") },
                    modifier = Modifier.weight(1f),
                    enabled = symbol.isNotBlank(),
                ) { Text("Broadcast instead") }
                // Dispatch is enabled only while ready holds, so fundId is non-null and entry,
                // qty, T1 and SL already parse to positive numbers before the plain conversions
                // run. Blank T2, T3 and thesis become null. The sheet closes right after onSend
                // returns.
                Button(
                    onClick = {
                        onSend(
                            fundId!!, symbol.trim(), direction, segment, entry.toDouble(), qty.toInt(), t1.toDouble(),
                            t2.toDoubleOrNull(), t3.toDoubleOrNull(), sl.toDouble(), thesis.ifBlank { null },
                        )
                        onDismiss()
                    },
                    modifier = Modifier.weight(1f),
                    enabled = ready,
                    colors = ButtonDefaults.buttonColors(containerColor = bluePrimary),
                ) { Text("Dispatch") }
            }
        }
    }
}
