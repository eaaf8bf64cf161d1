/*
 * Shows parsed.display in the text field in place of the text passed to filter, and maps cursor
 * offsets through the rawToDisp and dispToRaw tables of parsed.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class EvrivikVisualTransformation(private val parsed: ParsedRichText) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                // In both directions the offset is clamped into the table, so with 5 entries
                // offset 9 reads index 4, and an empty table gives 0.
                if (parsed.rawToDisp.isEmpty()) return 0
                return parsed.rawToDisp[offset.coerceIn(0, parsed.rawToDisp.size - 1)]
            }

            override fun transformedToOriginal(offset: Int): Int {
                if (parsed.dispToRaw.isEmpty()) return 0
                return parsed.dispToRaw[offset.coerceIn(0, parsed.dispToRaw.size - 1)]
            }
        }
        return TransformedText(parsed.display, mapping)
    }
}
