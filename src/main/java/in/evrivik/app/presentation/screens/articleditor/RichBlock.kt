package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import java.util.UUID

@Stable
sealed interface RichBlock { val id: String }

/**
 * A text paragraph: its field value, one [LineKind] per line, the inline format spans over its
 * text and the chips whose codes stand in it. Each is observable state, so edits recompose it.
 */
class RichParagraph(
    override val id: String = UUID.randomUUID().toString(),
    tfv: TextFieldValue = TextFieldValue(""),
    kinds: List<LineKind> = RichLineEngine.initialKinds(),
    formats: List<FormatSpan> = emptyList(),
    chips: List<Chip> = emptyList(),
) : RichBlock {
    var tfv by mutableStateOf(tfv)
    var kinds by mutableStateOf(kinds)
    var formats by mutableStateOf(formats)
    var chips by mutableStateOf(chips)
    val text: String get() = tfv.text
}

/** A table block; edits replace the block with a new [data]. */
class RichTable(
    override val id: String = UUID.randomUUID().toString(),
    val data: TableData,
) : RichBlock
