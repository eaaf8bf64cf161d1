/*
 * Renders the scrollable body of the strategy authoring screen, picking one of four states in
 * order: a loading spinner, a retry button when no catalogue is present, the saved-strategy list
 * when no document is open, or the editor for the open document. Data comes from ui, catalogue and
 * doc; every user action is sent to vm. The MutableState holders are written by buttons here or
 * handed to the section composables. Each state ends the Column early with return@Column, so
 * nothing below it is emitted.
 */
package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.google.gson.JsonObject

import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textSub

import kotlin.Pair

/** The scrollable body: loading, catalogue load, strategy list, and the builder. */
@Composable
internal fun AlgoAuthoringScreenContent(
    pad: PaddingValues,
    ui: AlgoAuthoringState,
    catalogue: StudioCatalogueDto?,
    vm: AlgoAuthoringViewModel,
    doc: JsonObject?,
    setup: MutableState<JsonObject?>,
    editing: MutableState<Pair<String, JsonObject>?>,
    risk: MutableState<Boolean>,
    showReview: MutableState<Boolean>,
) {
    // The scaffold padding is applied before verticalScroll so it stays fixed, while the inner
    // 20.dp padding scrolls with the content.
    Column(
        Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Text("Educational simulation · Draft authoring", style = MaterialTheme.typography.labelSmall, color = textSub)
        // Error and notice come before the loading and catalogue checks, so they appear in every
        // state, including the retry state.
        ui.error?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = redBear) }
        ui.notice?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = bluePrimary) }
        // While loading, nothing after the spinner is drawn, even if a catalogue or document is
        // already present.
        if (ui.loading) { CircularProgressIndicator(color = bluePrimary); return@Column }
        // A null catalogue after loading is treated as a failed load, and Retry calls vm.load()
        // again.
        if (catalogue == null) {
            Button(onClick = { vm.load() }) { Text("Retry") }
            return@Column
        }

        // With no open document, the list view is shown instead of the editor.
        if (doc == null) {
            // Strategy list and create.
            Text("Your strategy workspace", style = MaterialTheme.typography.headlineSmall)
            Text("Build precise rules, one clear sentence at a time.", color = textSub)
            // Creating a strategy puts a fresh JSON object into setup, which MarketUniverseSection
            // also receives, and asks the view model to load the universe.
            Button(onClick = { setup.value = newStudioJson(); vm.loadUniverse() }) { Text("+ Create a new strategy") }
            if (vm.hasDraft()) {
                OutlinedButton(onClick = { vm.resume() }) { Text("Resume the last in-progress draft") }
            }
            // The empty-state text appears only when the list has no rows, but the create and
            // resume buttons above it still show.
            if (ui.strategies.isEmpty()) {
                Spacer(Modifier.height(32.dp))
                Text("Start with an idea.", style = MaterialTheme.typography.titleLarge)
                Text("Your saved strategies will appear here. No sample outcomes are used.", color = textSub)
            }
            for (row in ui.strategies) {
                HorizontalDivider(color = strokeSoft)
                Text(text(row, "name"), style = MaterialTheme.typography.titleMedium)
                Text("${text(row, "segment")} · ${text(row, "timeframe")} · ${text(row, "status")}", color = textSub, style = MaterialTheme.typography.bodySmall)
                OutlinedButton(onClick = { vm.open(row) }) { Text("Open") }
            }
            // A non-null cursor means more pages exist, and vm.more() is expected to fetch the
            // next one.
            if (ui.nextCursor != null) {
                OutlinedButton(onClick = { vm.more() }) { Text("Show more") }
            }
            return@Column
        }

        // Editing the open document.
        Text(text(doc, "name"), style = MaterialTheme.typography.headlineSmall)
        // A null savedId means the document has not been saved, so the label reads as a device
        // draft; otherwise it reminds that edits need Save.
        Text(
            if (ui.savedId == null) "Draft on this device" else "Saved strategy · Save to keep edits",
            style = MaterialTheme.typography.bodySmall, color = textSub,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Undo and Redo are disabled while ui.busy as well as when history is empty, so
            // history does not change during a pending operation.
            OutlinedButton(onClick = vm::undo, enabled = ui.canUndo && !ui.busy) { Text("Undo") }
            OutlinedButton(onClick = vm::redo, enabled = ui.canRedo && !ui.busy) { Text("Redo") }
        }

        // 01 · Market & universe
        AuthorSection("01 · Market & universe") {
            MarketUniverseSection(doc, catalogue, ui, vm, setup)
        }
        // 02 · Entry rules
        AuthorSection("02 · Entry rules") {
            // The editing holder is shared by the entry and exit sections, so both read and write
            // the same rule being edited.
            EntryRulesSection(doc, catalogue, vm, editing)
        }
        // 03 · Exit & protection
        AuthorSection("03 · Exit & protection") {
            // Only this section receives risk, and it also gets ui, unlike the entry section.
            ExitProtectionSection(doc, catalogue, ui, vm, editing, risk)
        }
        // 04 · Strategy limits
        AuthorSection("04 · Strategy limits") { StrategyLimitsSection(doc) }

        // Execution note from the catalogue
        Text(text(catalogue.execution, "reason"), color = textSub, style = MaterialTheme.typography.bodySmall)

        Button(
            onClick = { vm.save() }, modifier = Modifier.fillMaxWidth(),
            enabled = !ui.busy,
        ) {
            // The label switches on savedId: an existing strategy uploads changes, and a new one
            // saves a draft.
            Text(if (ui.savedId != null) "Save (upload changes)" else "Save draft")
        }
        // showReview is set to true before validate() runs, so the review is flagged as shown as
        // soon as validation starts.
        OutlinedButton(
            onClick = { showReview.value = true; vm.validate() }, modifier = Modifier.fillMaxWidth(),
            enabled = !ui.busy,
        ) {
            Text("Review economics, risk & data readiness")
        }
    }
}
