/*
 * Lays out the rich composer sheet by wrapping RichComposerSheetEditorContent in a column that
 * fills the screen and pads for system bars and the keyboard. Every constructor argument is passed
 * through unchanged. The MutableState, MutableLongState and SnapshotStateList arguments are the
 * holders the editor content reads and writes, so they must be the instances the caller owns if
 * edits, undo history and popup flags are to survive recomposition. Plain values such as
 * selectionActive, canSend, isSending and activeInline are fixed when the object is built, so
 * showing changed values needs a new instance.
 */
package `in`.evrivik.app.presentation.screens.community

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

/** Full-screen, inset-padded column that hosts the composer's editor content. */
internal class RichComposerSheetBody(
    private val selectionActive: Boolean,
    private val onDismiss: () -> Unit,
    private val undoStack: SnapshotStateList<EditorSnapshot>,
    private val redoStack: SnapshotStateList<EditorSnapshot>,
    private val titleValue: MutableState<TextFieldValue>,
    private val blocks: SnapshotStateList<ComposerBlock>,
    private val activeTextId: MutableLongState,
    private val onDraftChange: (String) -> Unit,
    private val lastRecordTime: MutableLongState,
    private val activeInline: Set<RichSpanType>,
    private val canSend: Boolean,
    private val isSending: Boolean,
    private val onSend: (String, List<Uri>) -> Unit,
    private val activeTextBlock: ComposerBlock.Text?,
    private val showStylePopup: MutableState<Boolean>,
    private val showListPopup: MutableState<Boolean>,
    private val nextId: MutableLongState,
    private val imagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val showDatePicker: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
) {
    /**
     * Must be called from a composable context; it emits one column and keeps no state of its own.
     */
    @Composable
    operator fun invoke() {
        // Inset modifiers apply in order and each consumes the insets it pads. With the keyboard
        // open, imePadding takes the bottom and navigationBarsPadding adds only the navigation
        // inset not already consumed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .imePadding()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Arguments map one to one by name.
            RichComposerSheetEditorContent(
                selectionActive = selectionActive,
                onDismiss = onDismiss,
                undoStack = undoStack,
                redoStack = redoStack,
                titleValue = titleValue,
                blocks = blocks,
                activeTextId = activeTextId,
                onDraftChange = onDraftChange,
                lastRecordTime = lastRecordTime,
                activeInline = activeInline,
                canSend = canSend,
                isSending = isSending,
                onSend = onSend,
                activeTextBlock = activeTextBlock,
                showStylePopup = showStylePopup,
                showListPopup = showListPopup,
                nextId = nextId,
                imagePicker = imagePicker,
                showDatePicker = showDatePicker,
                expanded = expanded,
            )
        }
    }
}
