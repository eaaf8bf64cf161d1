/*
 * Holds the same kind of captured state as a no-argument function, including the draft-change
 * callback and one block, and hands it all to richComposerSheetLambda27.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue

internal class RichComposerSheetLambda27(
    private val undoStack: SnapshotStateList<EditorSnapshot>,
    private val onDraftChange: (String) -> Unit,
    private val titleValue: MutableState<TextFieldValue>,
    private val blocks: SnapshotStateList<ComposerBlock>,
    private val redoStack: SnapshotStateList<EditorSnapshot>,
    private val lastRecordTime: MutableLongState,
    private val block: ComposerBlock,
) : Function0<Unit> {
    override fun invoke() {
        // The order differs from the constructor, with redoStack after blocks and block last.
        richComposerSheetLambda27(undoStack, onDraftChange, titleValue, blocks, redoStack, lastRecordTime, block)
    }
}
