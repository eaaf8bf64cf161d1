/*
 * Shows the protection summary, a button that sets risk to true, and the optional condition-based
 * exit rules. The exit rules work like the entry rules. A group edit replaces "exit" in a deep
 * copy of the document passed to vm.edit. A condition edit is stored in editing, keyed "exit:"
 * plus its path.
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
import kotlin.Pair

@Composable
internal fun ColumnScope.ExitProtectionSection(
    doc: JsonObject,
    catalogue: StudioCatalogueDto,
    ui: AlgoAuthoringState,
    vm: AlgoAuthoringViewModel,
    editing: MutableState<Pair<String, JsonObject>?>,
    risk: MutableState<Boolean>,
) {
    val p = doc.obj("protection")
    // Both values print as stored text, so stopPct 1.5 and targetR 2 read "Invalidation 1.5% ·
    // Study target 2R".
    Text("Invalidation ${p.text("stopPct")}% · Study target ${doc.obj("protection").text("targetR")}R")
    // The button is disabled while ui.busy is set.
    OutlinedButton({ risk.value = true }, enabled = !ui.busy) {
        Text("Refine invalidation")
    }
    Text(
        "Condition-based close rules · optional",
        style = MaterialTheme.typography.labelMedium,
        color = TextSub,
    )
    val setup = doc.obj("setup")
    val timeframe = setup.text("timeframe")
    NativeRuleGroup(
        doc.obj("exit"),
        catalogue,
        onEdit = { doc2 -> vm.edit(doc.deepCopy().apply { add("exit", doc2) }) },
        onEditCondition = { path, condition -> editing.value = "exit:$path" to condition },
        setupTimeframe = timeframe,
    )
}
