/*
 * Holds the editor's two input surfaces: the field for one paragraph and the key dock.
 * RichParagraphField keeps one RichBlockTransformation and one FocusRequester per paragraph id,
 * and hands edits and focus gains back through callbacks. EditorDock reads the view model's active
 * formats, line kind, mention query and publish state, and sends taps either to the view model or
 * to the screen's callbacks. Focus runs both ways: a tap on a field reports onFocus, and a true
 * focused flag pulls focus into it.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One paragraph's text field. Its raw text stays markdown; [RichBlockTransformation] draws the
 * line kinds, inline formats and chips over it. The focused paragraph takes the keyboard.
 */
@Composable
fun RichParagraphField(
    p: RichParagraph,
    focused: Boolean,
    placeholder: String,
    onText: (TextFieldValue) -> Unit,
    onFocus: () -> Unit,
) {
    // Keyed on the paragraph id, so the same transformation object survives recomposition. The
    // three assignments below refresh its kinds, formats and chips on every composition, so it
    // always draws the paragraph's current state.
    val transformation = remember(p.id) { RichBlockTransformation() }
    transformation.kinds = p.kinds
    transformation.formats = p.formats
    transformation.chips = p.chips
    // Also keyed on the paragraph id, so a different paragraph in this slot gets its own
    // requester.
    val focusRequester = remember(p.id) { FocusRequester() }
    // Runs when focused changes and requests focus only when it becomes true; turning false does
    // not clear focus here.
    LaunchedEffect(focused) { if (focused) focusRequester.requestFocus() }
    val style = TextStyle(color = EditorPalette.ink, fontSize = 16.sp, lineHeight = 25.sp, fontFamily = FontFamily.Serif)
    BasicTextField(
        value = p.tfv,
        onValueChange = onText,
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).focusRequester(focusRequester)
            .onFocusChanged { if (it.isFocused) onFocus() },
        textStyle = style,
        cursorBrush = SolidColor(EditorPalette.brand),
        visualTransformation = transformation,
        decorationBox = { inner ->
            Box {
                // The placeholder is drawn under the field only while the paragraph's text is
                // empty.
                if (p.text.isEmpty()) Text(placeholder, style = style.copy(color = EditorPalette.inkHint))
                inner()
            }
        },
    )
}

/**
 * The dock above the keyboard: inline formats (lit while active), the block-kind menu, a stock
 * mention, image, date and table inserts, and publish, which waits while [isBusy].
 */
@Composable
fun EditorDock(
    model: RichArticleEditorViewModel,
    isBusy: Boolean,
    onInsertOpenMenu: () -> Unit,
    onAddImage: () -> Unit,
    onInsertDate: () -> Unit,
    onInsertTable: () -> Unit,
    onPublish: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val active = model.activeFormats
    Row(
        modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)
            .background(EditorPalette.surface, RoundedCornerShape(14.dp))
            .border(1.dp, EditorPalette.hairline, RoundedCornerShape(14.dp))
            .padding(horizontal = 6.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Takes the width left beside the publish button and scrolls sideways when the keys don't
        // fit.
        Row(Modifier.weight(1f).horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
            FormatKey("B", InlineFormat.BOLD, active, model, TextStyle(fontWeight = FontWeight.Bold))
            FormatKey("I", InlineFormat.ITALIC, active, model, TextStyle(fontStyle = FontStyle.Italic))
            FormatKey("U", InlineFormat.UNDERLINE, active, model, TextStyle(textDecoration = TextDecoration.Underline))
            FormatKey("S", InlineFormat.STRIKETHROUGH, active, model, TextStyle(textDecoration = TextDecoration.LineThrough))
            FormatKey("</>", InlineFormat.CODE, active, model, TextStyle(fontFamily = FontFamily.Monospace))
            // Shows ¶ for a normal line and the kind's enum name otherwise; this key is never
            // drawn as selected.
            DockKey(if (model.activeLineKind == LineKind.NORMAL) "¶" else model.activeLineKind.name, false, onInsertOpenMenu)
            // Lit while the model's mention query is not null.
            DockKey("$", model.mentionQuery != null, model::openStockPicker)
            DockKey("Image", false, onAddImage)
            DockKey("Date", false, onInsertDate)
            DockKey("Table", false, onInsertTable)
        }
        // The colour follows both canPublish and isBusy, while the click below is switched off
        // only by isBusy.
        val enabled = model.canPublish && !isBusy
        Box(
            Modifier.background(if (enabled) EditorPalette.brand else EditorPalette.disabled, RoundedCornerShape(10.dp))
                .clickable(enabled = !isBusy, onClick = onPublish).padding(horizontal = 14.dp, vertical = 9.dp),
            contentAlignment = Alignment.Center,
        ) {
            // While busy, a 16 dp spinner replaces the label.
            if (isBusy) CircularProgressIndicator(Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
            else Text("Publish", style = TextStyle(color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold))
        }
    }
}

/**
 * A format key is lit when its format is in the active set, and a tap toggles that format.
 */
@Composable
private fun FormatKey(label: String, format: InlineFormat, active: Set<InlineFormat>, model: RichArticleEditorViewModel, style: TextStyle) =
    DockKey(label, format in active, { model.toggleFormat(format) }, style)

/**
 * The copy sets colour and size last, so a caller's style can only add weight, slant, decoration
 * or font family.
 */
@Composable
private fun DockKey(label: String, selected: Boolean, onClick: () -> Unit, style: TextStyle = TextStyle()) {
    Text(
        label,
        Modifier.background(if (selected) EditorPalette.chipSurface else Color.Transparent, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 8.dp),
        style = style.copy(color = if (selected) EditorPalette.brand else EditorPalette.inkMuted, fontSize = 13.sp),
    )
}
