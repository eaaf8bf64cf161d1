/*
 * Binds the editor state holders, the draft-change callback and one specific block into a
 * no-argument function, so a callback made for a block carries that block with it.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue

internal class RichComposerSheetLambda26(
    private val undoStack: SnapshotStateList<EditorSnapshot>,
    private val onDraftChange: (String) -> Unit,
    private val titleValue: MutableState<TextFieldValue>,
    private val blocks: SnapshotStateList<ComposerBlock>,
    private val redoStack: SnapshotStateList<EditorSnapshot>,
    private val lastRecordTime: MutableLongState,
    private val block: ComposerBlock,
) : Function0<Unit> {
    override fun invoke() {
        // The block reference is fixed at construction, while the holders are passed as live
        // mutable objects.
        richComposerSheetLambda26(undoStack, onDraftChange, titleValue, blocks, redoStack, lastRecordTime, block)
    }
}
