/*
 * Binds the undo and redo stacks, the title value, the block list and the active text id into a
 * no-argument function, so they can be handed on as a plain callback.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue

internal class RichComposerSheetLambda0(
    private val undoStack: SnapshotStateList<EditorSnapshot>,
    private val redoStack: SnapshotStateList<EditorSnapshot>,
    private val titleValue: MutableState<TextFieldValue>,
    private val blocks: SnapshotStateList<ComposerBlock>,
    private val activeTextId: MutableLongState,
) : Function0<Unit> {
    override fun invoke() {
        // Each call forwards the same captured holders.
        richComposerSheetLambda0(undoStack, redoStack, titleValue, blocks, activeTextId)
    }
}
