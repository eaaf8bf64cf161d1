/*
 * Lets the user author a rule-based strategy as a Gson JSON document held by
 * AlgoAuthoringViewModel. The screen collects the view model state. Every edit deep-copies the
 * document, changes the copy and hands it to vm.edit or vm.create, so the state's own document is
 * never changed in place. Four remembered values decide which bottom sheet is open: the setup
 * draft, the condition being edited, the risk flag and the review flag. Rule groups nest, and a
 * condition is addressed by its section plus a slash-separated path of child indices.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Redo
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import `in`.evrivik.app.presentation.theme.bgPage
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textSub
import java.util.UUID

/** One comparison the rule language offers, and how many operands it takes. */
data class StudioOperatorDto(
    val id: String,
    val label: String,
    val arity: Int,
)

/**
 * Algo Studio: the strategy library, then the open draft's four sections, with undo, redo, save
 * and review. Its sheets edit the market and universe, one condition, and protection and sizing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlgoStudioScreen(
    onBack: () -> Unit,
    vm: AlgoAuthoringViewModel = hiltViewModel(),
) {
    /**
     * The State object is kept as well as its current value, because SaveLabel receives the State
     * itself rather than a snapshot.
     */
    val state = vm.state.collectAsState()
    val ui = state.value
    val doc = ui.document
    /**
     * A non-null value opens the setup sheet on that draft. Edits replace it with changed copies
     * until Apply hands it to the view model or a dismiss clears it.
     */
    val setup = remember { mutableStateOf<JsonObject?>(null) }
    /**
     * Pairs a key such as entry:0/2 with the condition under edit, and a non-null value opens the
     * condition sheet.
     */
    val editing = remember { mutableStateOf<Pair<String, JsonObject>?>(null) }
    val risk = remember { mutableStateOf(false) }
    val showReview = remember { mutableStateOf(false) }
    // With a draft open, back returns to the library, as the back button does.
    BackHandler(enabled = doc != null) { vm.library() }
    Scaffold(
        containerColor = bgPage,
        topBar = {
            TopAppBar(
                title = { Text("Algo Studio") },
                navigationIcon = { AlgoAuthoringBackButton(doc, vm, onBack) },
                actions = {
                    if (doc != null) {
                        // Undo and redo depend on the history flags from the view model and are
                        // also disabled while ui.busy is true.
                        IconButton(onClick = UndoAction(vm), enabled = ui.canUndo && !ui.busy) { Icon(Icons.AutoMirrored.Filled.Undo, "Undo") }
                        IconButton(onClick = RedoAction(vm), enabled = ui.canRedo && !ui.busy) { Icon(Icons.AutoMirrored.Filled.Redo, "Redo") }
                        // Save appears only with a draft open and, like undo and redo, is blocked
                        // while busy.
                        TextButton(onClick = { vm.save() }, enabled = !ui.busy) { SaveLabel(state) }
                    }
                },
            )
        },
    ) { pad ->
        AlgoAuthoringScreenContent(pad, ui, ui.catalogue, vm, doc, setup, editing, risk, showReview)
    }
    /**
     * All four sheets come after this return, so none shows until the catalogue has loaded, and
     * the flags keep their values meanwhile.
     */
    val catalogue = ui.catalogue ?: return
    setup.value?.let { draft ->
        ModalBottomSheet(onDismissRequest = { setup.value = null }, containerColor = bgSurface) {
            // SetupSheet writes its changes back into setup and closes itself by setting it to
            // null.
            SetupSheet(draft, catalogue, ui, vm, setup)
        }
    }
    editing.value?.let { (key, condition) ->
        if (doc != null) ModalBottomSheet(onDismissRequest = { editing.value = null }, containerColor = bgSurface) {
            ConditionSheet(condition, catalogue) { edited ->
                // The key is "entry:<path>" or "exit:<path>"; the path indexes children, group by group.
                val (section, path) = key.split(":", limit = 2)
                // Example: for key entry:1/0 the document is copied, child 0 of child 1 in the
                // entry group is replaced with the edited condition, and the rebuilt entry section
                // is stored on the copy before it goes to vm.edit.
                vm.edit(doc.deepCopy().apply { add(section, doc.obj(section).replaceAt(path, edited)) })
                // The sheet closes only after the edit has been handed over, and a dismiss
                // discards the edited condition.
                editing.value = null
            }
        }
    }
    /**
     * The risk sheet needs an open draft, so a set flag without a draft shows nothing.
     */
    if (risk.value && doc != null) {
        ModalBottomSheet(onDismissRequest = { risk.value = false }, containerColor = bgSurface) {
            // Apply passes the edited copy to vm.edit and closes the sheet, while a dismiss drops
            // the changes.
            RiskSheet(doc) { vm.edit(it); risk.value = false }
        }
    }
    /**
     * The review needs no open draft: it shows whatever validation or error ui holds.
     */
    if (showReview.value) {
        ModalBottomSheet(onDismissRequest = { showReview.value = false }, containerColor = bgSurface) {
            ReviewSheet(ui)
        }
    }
}

/** A titled section of the open draft. */
@Composable
internal fun AuthorSection(title: String, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().border(1.dp, strokeSoft, RoundedCornerShape(10.dp)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        content()
    }
}

/**
 * One rule group: whether all or any of its children must hold, each condition as a sentence
 * with edit and remove, nested groups, and ways to add either. [onEdit] gets the changed group;
 * [onEditCondition] gets a condition's path (child indices joined by "/") within the top group.
 */
@Composable
internal fun NativeRuleGroup(
    group: JsonObject,
    catalogue: StudioCatalogueDto,
    onEdit: (JsonObject) -> Unit,
    onEditCondition: (String, JsonObject) -> Unit,
    setupTimeframe: String,
    path: String = "",
) {
    // Any match value other than all is treated as any.
    val all = group.text("match", "all") == "all"
    val children = group.array("children")
    Column(
        Modifier.fillMaxWidth().border(1.dp, strokeSoft, RoundedCornerShape(8.dp)).padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // An empty setup timeframe reads as "each candles" in the heading.
            Text(
                "${if (all) "All" else "Any"} of these, on ${setupTimeframe.ifEmpty { "each" }} candles",
                Modifier.weight(1f), style = MaterialTheme.typography.labelMedium, color = textSub,
            )
            // The toggle flips the match mode on a copy and passes the whole group up, so nothing
            // changes until the parent applies it.
            TextButton(onClick = { onEdit(group.deepCopy().apply { addProperty("match", if (all) "any" else "all") }) }) {
                Text(if (all) "Match any" else "Match all")
            }
        }
        if (children.size() == 0) Text("No conditions yet.", style = MaterialTheme.typography.bodySmall, color = textSub)
        children.forEachIndexed { i, element ->
            val node = element.asJsonObject
            // Example: child 2 of the group at path 1 gets path 1/2, while at the top group it is
            // just 2. replaceAt later walks these same paths.
            val at = if (path.isEmpty()) "$i" else "$path/$i"
            // without is a lambda, so the copy with child i removed is built only when a remove
            // button is tapped.
            val without = { group.withChildren { it.remove(i) } }
            if (node.text("kind") == "group") {
                // The nested group reports changes through its own onEdit, and this level wraps
                // that call by setting child i in a copy of this group. Changes therefore climb
                // one level at a time up to the section root.
                NativeRuleGroup(
                    node, catalogue,
                    onEdit = { changed -> onEdit(group.withChildren { it.set(i, changed) }) },
                    onEditCondition = onEditCondition,
                    setupTimeframe = setupTimeframe,
                    path = at,
                )
                TextButton(onClick = { onEdit(without()) }) { Text("Remove group") }
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(conditionSentence(node, catalogue), Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                    // Edit changes nothing itself; it reports the path and node so the screen can
                    // open the condition sheet.
                    TextButton(onClick = { onEditCondition(at, node) }) { Text("Edit") }
                    TextButton(onClick = { onEdit(without()) }) { Text("Remove") }
                }
            }
        }
        Row {
            // New conditions and groups are appended at the end, so the paths of existing children
            // stay valid.
            TextButton(onClick = { onEdit(group.withChildren { it.add(newCondition(catalogue)) }) }) { Text("+ Condition") }
            TextButton(onClick = { onEdit(group.withChildren { it.add(studioGroup()) }) }) { Text("+ Group") }
        }
    }
}

/** A copy of this group with [change] applied to its children. */
private fun JsonObject.withChildren(change: (JsonArray) -> Unit): JsonObject = deepCopy().also { copy ->
    copy.add("children", copy.array("children").also(change))
}

/** A copy of this group with the node at [path] (child indices joined by "/") replaced by [node]. */
private fun JsonObject.replaceAt(path: String, node: JsonObject): JsonObject {
    // Example: path 1/0 gives head 1 and rest 0, so child 1 is rebuilt with its own child 0
    // replaced, and the result becomes child 1 of a copy of this group. A head that is not an
    // integer throws NumberFormatException.
    val head = path.substringBefore("/").toInt()
    // With no slash left, substringAfter returns the empty default, which marks the last step of
    // the walk.
    val rest = path.substringAfter("/", "")
    return withChildren { it.set(head, if (rest.isEmpty()) node else it[head].asJsonObject.replaceAt(rest, node)) }
}

/** A condition on the catalogue's first function and operator against zero. */
private fun newCondition(catalogue: StudioCatalogueDto): JsonObject = json(
    "kind" to "condition", "id" to UUID.randomUUID().toString(),
    "left" to operandOf(catalogue.functions.firstOrNull()),
    "op" to (catalogue.operators.firstOrNull()?.id ?: ">"),
    "right" to json("value" to 0),
)

/** A function operand with its parameters at their defaults, or a zero value without one. */
private fun operandOf(fn: StudioFunctionDto?): JsonObject =
    if (fn == null) json("value" to 0)
    else json("fn" to fn.id).also { o -> fn.parameters.forEach { o.addProperty(it.key, it.defaultValue) } }

/** "SMA(20)" for a function operand, the number for a value. */
private fun operandText(o: JsonObject, catalogue: StudioCatalogueDto): String {
    // An empty fn id means a plain value operand, shown as its value or a dash.
    val id = o.text("fn")
    if (id.isEmpty()) return o.text("value", "—")
    // An id the catalogue does not know is shown raw, without parameters.
    val fn = catalogue.functions.firstOrNull { it.id == id } ?: return id
    // A parameter missing from the operand prints its default, trimmed, so a length defaulting to
    // 20.0 still reads as (20).
    val params = fn.parameters.joinToString(", ") { o.text(it.key, trimNumber(it.defaultValue)) }
    return if (params.isEmpty()) fn.name else "${fn.name}($params)"
}

/**
 * Whole numbers drop their decimal part: 20.0 gives 20, and 2.5 stays 2.5.
 */
private fun trimNumber(x: Double) = if (x == Math.floor(x)) x.toLong().toString() else x.toString()

/** A condition as one sentence: "SMA(20) crosses above SMA(50)". */
private fun conditionSentence(c: JsonObject, catalogue: StudioCatalogueDto): String {
    // An operator id not in the catalogue appears in the sentence as the raw id.
    val op = catalogue.operators.firstOrNull { it.id == c.text("op") }?.label ?: c.text("op")
    return "${operandText(c.obj("left"), catalogue)} $op ${operandText(c.obj("right"), catalogue)}"
}

/** Chips for [options], [selected] marked; a tap reports the option. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Choice(label: String, options: List<Pair<String, String>>, selected: String, onSelect: (String) -> Unit) {
    Text(label, style = MaterialTheme.typography.labelMedium, color = textSub)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Selection compares ids, so an empty selected id marks no chip except one whose id is
        // also empty, such as the Value choice in OperandEditor.
        options.forEach { (id, name) -> FilterChip(selected = id == selected, onClick = { onSelect(id) }, label = { Text(name) }) }
    }
}

/**
 * The decimal keyboard only suggests digits and the field still accepts any text, which
 * putNumberOrText then stores as text.
 */
@Composable
private fun NumberField(label: String, value: String, onChange: (String) -> Unit, modifier: Modifier = Modifier) =
    OutlinedTextField(
        value = value, onValueChange = onChange, label = { Text(label) }, singleLine = true, modifier = modifier,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    )

/** Stores [text] under [key] as a number, or as text when it is not one. */
private fun JsonObject.putNumberOrText(key: String, text: String) =
    // A trailing point stays text until a digit follows, and a number typed with a point keeps
    // its digits as typed (trailing zeros too), so decimals can be typed.
    text.takeUnless { it.endsWith(".") }?.toDoubleOrNull()?.let { add(key, JsonPrimitive(if ('.' in text) text.toBigDecimalOrNull() ?: it else if (it == Math.floor(it)) it.toLong() else it)) } ?: addProperty(key, text)

/**
 * Market and universe of a new or open draft: name, a catalogue preset (new drafts only),
 * segment, exchange, direction, holding, timeframe and the instruments. Applying creates the
 * draft or edits the open one.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SetupSheet(draft: JsonObject, catalogue: StudioCatalogueDto, ui: AlgoAuthoringState, vm: AlgoAuthoringViewModel, setup: MutableState<JsonObject?>) {
    // update always starts from the draft passed in on this composition, so each change builds on
    // the current setup value.
    fun update(change: JsonObject.() -> Unit) { setup.value = draft.deepCopy().apply(change) }
    // updateSetup replaces the nested setup object on the copy with its changed version.
    fun updateSetup(change: JsonObject.() -> Unit) = update { add("setup", obj("setup").apply(change)) }
    val s = draft.obj("setup")
    val segment = catalogue.segments.firstOrNull { it.id == s.text("segment") }
    Column(Modifier.padding(horizontal = 20.dp).padding(bottom = 24.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(draft.text("name"), { v -> update { addProperty("name", v) } }, label = { Text("Strategy name") }, modifier = Modifier.fillMaxWidth(), singleLine = true)
        OutlinedTextField(draft.text("description"), { v -> update { addProperty("description", v) } }, label = { Text("Description") }, modifier = Modifier.fillMaxWidth())
        // Presets appear only before the draft is created, and picking one replaces the whole
        // draft, including the name and description typed so far.
        if (ui.document == null && catalogue.presets.isNotEmpty()) {
            Choice("Start from", catalogue.presets.map { it.id to it.label }, "") { id ->
                catalogue.presets.firstOrNull { it.id == id }?.let { setup.value = it.template.deepCopy() }
            }
        }
        // Changing the segment resets the exchange to the segment's first one, or to empty if it
        // lists none. It also clears the picked symbols, which were chosen for the old market.
        Choice("Segment", catalogue.segments.map { it.id to it.name }, s.text("segment")) { id ->
            val seg = catalogue.segments.first { it.id == id }
            val exchange = seg.exchanges.firstOrNull().orEmpty()
            updateSetup { addProperty("segment", id); addProperty("exchange", exchange); add("symbols", JsonArray()) }
            // For a derivative segment, underlyings are requested for the new segment and its
            // default exchange, and again on each exchange change below.
            if (seg.derivatives) vm.loadUnderlyings(id, exchange)
        }
        // The exchange choice appears only once the chosen segment is found in the catalogue.
        segment?.let { seg ->
            Choice("Exchange", seg.exchanges.map { it to it }, s.text("exchange")) { ex ->
                updateSetup { addProperty("exchange", ex) }
                if (seg.derivatives) vm.loadUnderlyings(seg.id, ex)
            }
        }
        Choice("Direction", listOf("BUY" to "Buy", "SELL" to "Sell"), s.text("direction")) { v -> updateSetup { addProperty("direction", v) } }
        Choice("Holding", listOf("intraday" to "Intraday", "positional" to "Positional"), s.text("holding")) { v -> updateSetup { addProperty("holding", v) } }
        Choice("Timeframe", catalogue.timeframes.map { it to it }, s.text("timeframe")) { v -> updateSetup { addProperty("timeframe", v) } }
        // Converting to a set drops duplicate symbols from the stored array.
        val picked = s.array("symbols").map { it.asString }.toSet()
        // Derivative segments pick underlyings; cash segments pick from the equity universe.
        val choices = if (segment?.derivatives == true) ui.underlyings.map { it.symbol } else ui.universe.map { it.symbol }
        Text("Instruments (${picked.size} picked)", style = MaterialTheme.typography.labelMedium, color = textSub)
        // The spinner shows while underlyings load, above whatever chip list is current.
        if (ui.loadingUnderlyings) CircularProgressIndicator(color = bluePrimary)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // A tap toggles the symbol, and the picks are stored as a fresh array with new ones
            // appended after the existing ones.
            choices.forEach { sym ->
                FilterChip(
                    selected = sym in picked,
                    onClick = { updateSetup { add("symbols", stringArray(if (sym in picked) (picked - sym).toList() else picked.toList() + sym)) } },
                    label = { Text(sym) },
                )
            }
        }
        // Whether the view model already has a document decides between create and edit, and the
        // sheet closes either way.
        Button(
            onClick = { if (ui.document == null) vm.create(draft) else vm.edit(draft); setup.value = null },
            modifier = Modifier.fillMaxWidth(),
        ) { Text(if (ui.document == null) "Create strategy" else "Apply") }
    }
}

/** Edits one condition: each side a value or a function with its parameters, and the comparison. */
@Composable
private fun ConditionSheet(condition: JsonObject, catalogue: StudioCatalogueDto, onApply: (JsonObject) -> Unit) {
    // Keying remember on condition starts over whenever a different condition object arrives,
    // which drops unapplied edits.
    val edited = remember(condition) { mutableStateOf(condition.deepCopy()) }
    // Each change produces a new object, so the State sees a new value and the sheet recomposes.
    fun update(change: JsonObject.() -> Unit) { edited.value = edited.value.deepCopy().apply(change) }
    Column(Modifier.padding(horizontal = 20.dp).padding(bottom = 24.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The heading is rebuilt from the edited copy, so it follows every change before Apply.
        Text(conditionSentence(edited.value, catalogue), style = MaterialTheme.typography.titleMedium)
        OperandEditor("Left", edited.value.obj("left"), catalogue) { o -> update { add("left", o) } }
        Choice("Comparison", catalogue.operators.map { it.id to it.label }, edited.value.text("op")) { op -> update { addProperty("op", op) } }
        OperandEditor("Right", edited.value.obj("right"), catalogue) { o -> update { add("right", o) } }
        Button(onClick = { onApply(edited.value) }, modifier = Modifier.fillMaxWidth()) { Text("Apply") }
    }
}

@Composable
private fun OperandEditor(label: String, operand: JsonObject, catalogue: StudioCatalogueDto, onChange: (JsonObject) -> Unit) {
    val fnId = operand.text("fn")
    // Choosing Value resets the operand to zero, and choosing a function resets all its parameters
    // to their defaults, so the old operand is discarded.
    Choice(label, listOf("" to "Value") + catalogue.functions.map { it.id to it.name }, fnId) { id ->
        onChange(if (id.isEmpty()) json("value" to 0) else operandOf(catalogue.functions.first { it.id == id }))
    }
    val fn = catalogue.functions.firstOrNull { it.id == fnId }
    // A function id unknown to the catalogue is edited as a plain value field.
    if (fn == null) {
        // Typing replaces only the value key on a copy, and the operand's other keys stay.
        NumberField("Value", operand.text("value"), { v -> onChange(operand.deepCopy().apply { putNumberOrText("value", v) }) })
    } else {
        // Each label shows the parameter's range, so a min of 1.0 and a max of 200.0 read as
        // (1–200). The range is only displayed here, not enforced.
        fn.parameters.forEach { p ->
            NumberField("${p.label} (${trimNumber(p.min)}–${trimNumber(p.max)})", operand.text(p.key), { v -> onChange(operand.deepCopy().apply { putNumberOrText(p.key, v) }) })
        }
    }
}

/** Protection (invalidation, target, trailing) and sizing of the open draft. */
@Composable
private fun RiskSheet(doc: JsonObject, onApply: (JsonObject) -> Unit) {
    // Keyed on doc, so a new document from the view model restarts the sheet's edits.
    val edited = remember(doc) { mutableStateOf(doc.deepCopy()) }
    // field writes the typed text into one key of one section on a fresh copy, leaving the
    // document itself untouched until Apply.
    @Composable
    fun field(section: String, key: String, label: String) = NumberField(label, edited.value.obj(section).text(key), { v ->
        edited.value = edited.value.deepCopy().apply { add(section, obj(section).apply { putNumberOrText(key, v) }) }
    }, Modifier.fillMaxWidth())
    Column(Modifier.padding(horizontal = 20.dp).padding(bottom = 24.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("Invalidation & sizing", style = MaterialTheme.typography.titleMedium)
        field("protection", "stopPct", "Invalidation (stop) %")
        field("protection", "targetR", "Study target (R multiple)")
        field("protection", "trailingPct", "Trailing %")
        // The sizing mode is only stored, and every sizing field stays visible whichever mode is
        // chosen.
        Choice("Sizing", listOf("risk" to "By risk", "amount" to "By amount", "quantity" to "By quantity"), edited.value.obj("sizing").text("mode")) { m ->
            edited.value = edited.value.deepCopy().apply { add("sizing", obj("sizing").apply { addProperty("mode", m) }) }
        }
        field("sizing", "capital", "Model capital ₹")
        field("sizing", "riskPct", "Risk per study %")
        field("sizing", "amount", "Amount per study ₹")
        field("sizing", "quantity", "Quantity")
        field("sizing", "maxOpen", "Open studies at most")
        field("sizing", "maxDailyEntries", "Entries a day at most")
        field("sizing", "dailyLoss", "Daily loss limit ₹")
        // Apply hands the whole edited copy back, covering protection and sizing at once.
        Button(onClick = { onApply(edited.value) }, modifier = Modifier.fillMaxWidth()) { Text("Apply") }
    }
}

/** The review: the server's validation report of the open draft. */
@Composable
private fun ReviewSheet(ui: AlgoAuthoringState) {
    Column(Modifier.padding(horizontal = 20.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Economics, risk & data readiness", style = MaterialTheme.typography.titleMedium)
        val report = ui.validation
        // busy is checked first, so a spinner hides any older report while a request is pending.
        when {
            ui.busy -> CircularProgressIndicator(color = bluePrimary)
            // With no report, an error message takes the place of the placeholder and shows in
            // red.
            report == null -> Text(ui.error ?: "No review yet.", color = if (ui.error != null) redBear else textSub)
            else -> {
                val problems = report.array("diagnostics").map { it.asJsonObject }
                // A primitive valid flag in the report decides on its own. Otherwise validity
                // means having no diagnostics. Example: valid false with an empty diagnostics
                // array shows "0 problem(s) to fix".
                val valid = report.get("valid")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: problems.isEmpty()
                Text(if (valid) "Ready: no problems found." else "${problems.size} problem(s) to fix", color = if (valid) bluePrimary else redBear)
                problems.forEach { d ->
                    Text("• ${d.text("message")}" + d.text("path").let { if (it.isEmpty()) "" else "  ($it)" }, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
