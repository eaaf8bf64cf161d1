/*
 * Shows the document's "entry" rules through NativeRuleGroup with the setup timeframe. A group
 * edit goes to vm.edit as a copy of the document with "entry" replaced. A single condition goes
 * into editing, keyed "entry:" plus its path.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.gson.JsonObject
import kotlin.Pair

@Composable
internal fun ColumnScope.EntryRulesSection(
    doc: JsonObject,
    catalogue: StudioCatalogueDto,
    vm: AlgoAuthoringViewModel,
    editing: MutableState<Pair<String, JsonObject>?>,
) {
    val setup = doc.obj("setup")
    val timeframe = setup.text("timeframe")
    // Because the document is deep-copied first, the shown doc is not changed; only vm.edit
    // receives the new version.
    NativeRuleGroup(
        doc.obj("entry"),
        catalogue,
        onEdit = { doc2 -> vm.edit(doc.deepCopy().apply { add("entry", doc2) }) },
        onEditCondition = { path, condition -> editing.value = "entry:$path" to condition },
        setupTimeframe = timeframe,
    )
}
