/*
 * Renders the article editor as one full-screen layout. A lazy list of the title and the view
 * model's blocks scrolls beneath a floating top bar and a floating bottom dock, and a stock
 * suggestion strip appears only while suggestions exist. All document edits, undo/redo and
 * publishing go through the injected view model. The screen itself keeps only dialog visibility
 * flags and the dock's measured height, which the dock reports through onSizeChanged and which
 * feeds back into the list's bottom padding. Publishing errors appear as a toast and are then
 * reset.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun RichArticleEditorScreen(
    onBack: () -> Unit,
    onSend: (markdown: String) -> Unit,
    model: RichArticleEditorViewModel = hiltViewModel()
) {
    // Needed both for the error toast and for model.publish.
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    val listState = rememberLazyListState()
    var showBlockMenu by remember { mutableStateOf(false) }
    var showTableDialog by remember { mutableStateOf(false) }
    var showDatePicker by remember { mutableStateOf(false) }
    // Starts at 0, so the list has no dock padding until the dock's first measurement triggers a
    // recomposition with its real height.
    var dockHeightPx by remember { mutableIntStateOf(0) }
    val dockHeight = with(LocalDensity.current) { dockHeightPx.toDp() }

    // The picker returns null when the user leaves without choosing, and only a chosen uri adds an
    // image block.
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri -> if (uri != null) model.addImage(uri) }

    // True during both the upload and publish phases, and passed to the dock as isBusy.
    val isBusy = model.publishState is PublishState.Uploading || model.publishState is PublishState.Publishing

    // Keyed on publishState, so the effect reruns whenever the state changes. Resetting after the
    // toast lets the effect fire again when the state next changes.
    LaunchedEffect(model.publishState) {
        val state = model.publishState
        if (state is PublishState.Error) {
            Toast.makeText(context, state.message, Toast.LENGTH_LONG).show()
            model.resetPublishState()
        }
    }

    // Hides the keyboard first. The markdown reaches onSend through the model's callback, not as a
    // return value.
    val publish = {
        keyboard?.hide()
        model.publish(context) { markdown -> onSend(markdown) }
    }

    Box(Modifier.fillMaxSize().background(EditorPalette.surface), contentAlignment = Alignment.TopStart) {
        // Scrolling document. Bottom padding keeps the last block clear of the floating dock.
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize().imePadding().padding(bottom = dockHeight),
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp, top = 124.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Item keys must be unique across the list, so block ids must never equal "title".
            item(key = "title") {
                ArticleTitleField(model.title, model.isTitleError, model::onTitleChange)
            }
            // Keying by block id keeps each field's composition state attached to its block when
            // blocks are inserted, removed or reordered.
            items(model.blocks, key = { it.id }) { block ->
                when (block) {
                    is RichParagraph -> RichParagraphField(
                        p = block,
                        focused = block.id == model.activeId,
                        placeholder = "Write something…",
                        onText = { model.onParagraphTextChanged(block.id, it) },
                        onFocus = { model.focusBlock(block.id) }
                    )
                    is RichTable -> EditorTableBlock(block, model)
                    is RichImage -> EditorImageBlock(block) { model.removeBlock(block.id) }
                }
            }
        }

        // Floating top controls (don't move with scroll)
        FloatingEditorTopBar(
            stats = { model.wordCount to model.readTime },
            canUndo = model.canUndo,
            canRedo = model.canRedo,
            onClose = onBack,
            onUndo = model::undo,
            onRedo = model::redo,
            modifier = Modifier.align(Alignment.TopCenter)
        )

        // Floating dock anchored above the IME
        EditorDock(
            model = model,
            isBusy = isBusy,
            onInsertOpenMenu = { showBlockMenu = true },
            onAddImage = { imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
            onInsertDate = { showDatePicker = true },
            onInsertTable = { showTableDialog = true },
            onPublish = publish,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .imePadding()
                .onSizeChanged { dockHeightPx = it.height }
        )

        // Stock @ autocomplete strip above the dock
        if (model.suggestions.isNotEmpty()) {
            // Picking or dismissing only delegates to the model. The strip disappears once the
            // model's suggestions list becomes empty.
            StockSuggestionBar(
                suggestions = model.suggestions,
                onPick = { model.acceptStockSuggestion(it) },
                onDismiss = { model.dismissMention() },
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 88.dp)
            )
        }
    }

    // Each dialog below is shown while its flag is set by a dock callback. The flag is cleared on
    // dismiss or on completion.
    if (showBlockMenu) {
        // Choosing a kind applies it to the active line through the model and closes the menu in
        // the same callback.
        BlockInserterMenu(
            activeKind = model.activeLineKind,
            onDismiss = { showBlockMenu = false },
            onSelect = { kind -> model.setLineKind(kind); showBlockMenu = false }
        )
    }
    if (showTableDialog) {
        // Closes the dialog before handing the chosen table data to the model.
        NewTableDialog(
            onDismiss = { showTableDialog = false },
            onInsert = { data -> showTableDialog = false; model.insertTable(data) }
        )
    }
    if (showDatePicker) {
        // The selected date and time go to the model together, which inserts them as a chip.
        EvrivikDatePickerDialog(
            onDismiss = { showDatePicker = false },
            onDateTimeSelected = { date, time -> showDatePicker = false; model.insertDateChip(date, time) }
        )
    }
}
