/*
 * Summarises the document's "setup" object: segment name and exchange, direction, holding and
 * timeframe, then the selected symbols. "Refine universe" puts a deep copy of the whole document
 * into setup, then calls vm.loadUniverse. It is disabled while busy.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import `in`.evrivik.app.presentation.theme.TextSub

@Composable
internal fun ColumnScope.MarketUniverseSection(
    doc: JsonObject,
    catalogue: StudioCatalogueDto,
    ui: AlgoAuthoringState,
    vm: AlgoAuthoringViewModel,
    setup: MutableState<JsonObject?>,
) {
    val s = doc.obj("setup")
    // This looks up the segment id in the catalogue. With no match the name is null, and the
    // template prints "null".
    val seg = catalogue.segments.firstOrNull { it.id == s.text("segment") }?.name
    Text("${seg} · ${s.text("exchange")}")
    Text(
        "${s.text("direction")} · ${s.text("holding")} · ${s.text("timeframe")}",
        color = TextSub,
    )
    // Symbols join with ", ", so INFY and TCS show as "INFY, TCS". An empty array gives a blank
    // string, so the fallback text is shown.
    Text(
        s.array("symbols").joinToString { it.asString }.ifBlank { "No instruments selected" },
        style = MaterialTheme.typography.bodySmall,
    )
    OutlinedButton(
        {
            setup.value = doc.deepCopy()
            vm.loadUniverse()
        },
        enabled = !ui.busy,
    ) { Text("Refine universe") }
}
