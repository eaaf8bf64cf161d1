/*
 * Models one piece of composer content: a text block with its rich edit state, an image URI, or an
 * editable table. Each block carries a Long id.
 */
package `in`.evrivik.app.presentation.screens.community

import android.net.Uri

sealed class ComposerBlock {
    abstract val id: Long

    data class Text(
        override val id: Long,
        val state: RichEditState = RichEditState()
    ) : ComposerBlock()

    data class Image(
        override val id: Long,
        val uri: Uri
    ) : ComposerBlock()

    data class Table(
        override val id: Long,
        val table: EditableTableData
    ) : ComposerBlock()
}
