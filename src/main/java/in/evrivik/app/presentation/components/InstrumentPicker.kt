/*
 * Renders an instrument chooser that shows either a summary row for the chosen instrument or a
 * search field with a result list beneath it. The local changing flag and whether an instrument
 * was passed in decide which of the two appears. The search side reads query, isSearching, results
 * and error from the view model's state and sends each keystroke back through onQueryChange. Taps
 * call into the view model: reset before entering search, and on a result pick with the caller's
 * onPick, then reset, then changing is set back to false.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import `in`.evrivik.app.presentation.theme.AmberWarn
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import java.util.Locale

/**
 * Instrument picker. Shows the picked instrument with its LTP once chosen (a missing LTP is shown
 * as "Price unavailable"). To change it, the row is replaced by a search field whose dropdown
 * shows LTP per row; tapping a row picks it.
 *
 * @param instrument the currently-picked instrument, or null while none is picked.
 * @param onPick called once the user taps an instrument in the dropdown.
 */
@Composable
fun InstrumentPicker(
    instrument: PickedInstrument?,
    onPick: (PickedInstrument) -> Unit,
    modifier: Modifier = Modifier,
    model: InstrumentPickerViewModel = hiltViewModel(key = "instrument-picker"),
) {
    // Lifecycle-aware collection, so the picker recomposes on each state emission only while the
    // lifecycle is at least started.
    val state by model.state.collectAsStateWithLifecycle()
    // "Change" swaps the picked row for the search field.
    var changing by rememberSaveable { mutableStateOf(false) }
    // changing is kept with rememberSaveable, so a configuration change does not drop the user
    // back out of search mode.
    Column(modifier = modifier.fillMaxWidth()) {
        // With a null instrument the search field shows whatever changing holds, so a first-time
        // pick never needs the Change button.
        if (instrument != null && !changing) {
            PickedInstrumentRow(
                instrument = instrument,
                onChange = { model.reset(); changing = true },
            )
        } else {
            // The requester is remembered so the same instance stays attached to the text field
            // across recompositions. The effect keyed on changing fires when Change flips it to
            // true, and runCatching swallows any exception requestFocus raises. When the picker
            // opens with no instrument, changing starts false, so the field is not focused
            // automatically.
            val focus = remember { FocusRequester() }
            // Focus the search field the moment the user taps Change so the keyboard opens.
            LaunchedEffect(changing) { if (changing) runCatching { focus.requestFocus() } }
            // Search field with an upper-case keyboard and a search IME action.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The outline turns blue once there is any query text and falls back to the soft
                // stroke when the query is empty.
                Surface(
                    modifier = Modifier.weight(1f).height(40.dp),
                    shape = RoundedCornerShape(8.dp),
                    color = BgSubtle.copy(alpha = 0.5f),
                    border = BorderStroke(1.dp, if (state.query.isNotEmpty()) BluePrimary.copy(alpha = 0.6f) else StrokeSoft),
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(Icons.Outlined.Search, contentDescription = null, modifier = Modifier.size(16.dp), tint = TextMuted)
                        Spacer(Modifier.width(8.dp))
                        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                            // The placeholder sits in the same Box under the text field and is
                            // drawn only while the query is empty. It names the current symbol
                            // when there is one to replace.
                            if (state.query.isEmpty()) {
                                Text(
                                    text = if (instrument != null) "Search to replace ${instrument.symbol}" else "Search symbol or company",
                                    color = TextMuted, fontSize = 12.5.sp, fontFamily = plusJakartaSans,
                                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                                )
                            }
                            // The field holds no text of its own: its value is read from view
                            // model state and every edit goes through onQueryChange. A keystroke
                            // therefore appears only after the state flow emits it back.
                            BasicTextField(
                                value = state.query,
                                onValueChange = model::onQueryChange,
                                singleLine = true,
                                textStyle = TextStyle(color = TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans),
                                cursorBrush = SolidColor(BluePrimary),
                                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters, imeAction = ImeAction.Search),
                                modifier = Modifier.fillMaxWidth().focusRequester(focus),
                            )
                        }
                        // The clear icon sends an empty string down the same onQueryChange path.
                        // Because clickable comes before padding, the whole 28dp box is the touch
                        // target while the glyph draws in the inner 16dp.
                        if (state.query.isNotEmpty()) {
                            Icon(
                                Icons.Outlined.Close, contentDescription = "Clear search", tint = TextMuted,
                                modifier = Modifier.size(28.dp).clickable { model.onQueryChange("") }.padding((6).dp),
                            )
                        }
                    }
                }
                // Cancel is offered only when there is an instrument to fall back to. It resets
                // the view model and sets changing to false, which shows the picked row again.
                if (instrument != null) {
                    Text(
                        text = "Cancel",
                        color = TextSub, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold,
                        fontFamily = plusJakartaSans,
                        modifier = Modifier.clickable { model.reset(); changing = false }.padding(horizontal = 4.dp, vertical = 10.dp),
                    )
                }
            }

            // ── Dropdown ─────────────────────────────────────────────────
            val q = state.query.trim()
            // Branch order matters. The spinner shows only while a search runs with no results
            // yet, so earlier results stay listed during a new search. An error outranks the hint.
            // A trimmed empty query shows the hint even if results exist; for example, a query of
            // two spaces gives q = "" and the hint appears.
            when {
                state.isSearching && state.results.isEmpty() -> PickerNote { CircularProgressIndicator(strokeWidth = 2.dp, modifier = Modifier.size(18.dp)) }
                state.error != null -> PickerNote { Text(state.error!!, color = RedBear, fontSize = 11.5.sp, fontFamily = plusJakartaSans) }
                q.isEmpty() -> PickerNote { Text("Type a ticker or company (e.g. RELIANCE, HDFC) and pick from the list", color = TextMuted, fontSize = 11.5.sp, fontFamily = plusJakartaSans) }
                state.results.isEmpty() -> PickerNote { Text("No instruments match \"$q\"", color = TextSub, fontSize = 11.5.sp, fontFamily = plusJakartaSans) }
                else -> Column(
                    modifier = Modifier.fillMaxWidth().padding(top = 6.dp).heightIn(max = 320.dp),
                ) {
                    // At most eight results are drawn, inside a column capped at 320dp. The
                    // divider is added for index 1 onward, so it appears only between rows and
                    // never above the first.
                    state.results.take(8).forEachIndexed { i, ins ->
                        if (i > 0) HorizontalDivider(thickness = 0.5.dp, color = StrokeSoft.copy(alpha = 0.7f))
                        // A tap runs pick with the caller's onPick, then reset, then sets changing
                        // to false. The outer if then shows the picked row when the instrument
                        // passed in is non-null.
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .clickable { model.pick(ins, onPick); model.reset(); changing = false }
                                .padding(horizontal = 4.dp, vertical = 9.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(ins.symbol, color = TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, maxLines = 1)
                                ins.name?.let {
                                    Text(it, color = TextMuted, fontSize = 10.5.sp, fontFamily = plusJakartaSans, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                }
                            }
                            // Locale.US with "%,.2f" fixes comma grouping and a dot decimal on any
                            // device, so an LTP of 2847.5 renders as ₹2,847.50.
                            Spacer(Modifier.width(8.dp))
                            // LTP shows a dash and greys out when no quote is available.
                            Text(
                                text = ins.ltp?.let { "₹" + String.format(Locale.US, "%,.2f", it) } ?: "—",
                                color = if (ins.ltp != null) TextPrimary else TextMuted,
                                fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = jetBrainsMono,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** The chosen-instrument row: symbol + name + LTP (or a clear "missing" state), with a Change affordance. */
@Composable
private fun PickedInstrumentRow(instrument: PickedInstrument, onChange: () -> Unit) {
    // The symbol column takes the remaining width through weight, so a long name ellipsizes
    // instead of pushing the price and the Change pill off screen.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(instrument.symbol, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, maxLines = 1)
            instrument.name?.let {
                Text(it, color = TextMuted, fontSize = 10.5.sp, fontFamily = plusJakartaSans, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            // let returns the Unit from the last Text, which is non-null, so the elvis branch runs
            // only when ltp is null. When a price is shown, isPreviousClose picks the "Last close"
            // or "Live" label under it.
            instrument.ltp?.let {
                Text("₹" + String.format(Locale.US, "%,.2f", it), color = TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = jetBrainsMono)
                Text(
                    if (instrument.isPreviousClose) "Last close" else "Live",
                    color = TextMuted, fontSize = 9.5.sp, fontFamily = plusJakartaSans,
                )
            } ?: Text("Price unavailable", color = AmberWarn, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        }
        Spacer(Modifier.width(10.dp))
        // The onClick overload of Surface makes the whole pill the touch target. The caller's
        // onChange resets the view model and enters search mode.
        Surface(
            onClick = onChange, shape = RoundedCornerShape(50),
            color = BluePrimary.copy(alpha = 0.08f), border = BorderStroke(0.8.dp, BluePrimary.copy(alpha = 0.35f)),
        ) {
            Text("Change", color = BluePrimary, fontSize = 11.5.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans, modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp))
        }
    }
}

/** A padded one-line dropdown message (loading / hint / error / no-match). */
@Composable
private fun PickerNote(content: @Composable () -> Unit) {
    // Uses the same 4dp horizontal and 10dp vertical padding as the result rows, so the spinner,
    // hint, error and no-match messages line up with the listed instruments.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}
