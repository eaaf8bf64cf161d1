/*
 * Maps each rich span type to a Compose text style and provides a controlled text field that shows
 * a RichEditState through a visual transformation built from its line styles and spans. Each raw
 * edit from the field goes through RichTextEngine.applyEdit together with the current state, and
 * the result is handed to the caller. The caller must pass that result back in as the new state,
 * or the edit never appears.
 */
package `in`.evrivik.app.presentation.screens.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.Syne
import `in`.evrivik.app.presentation.theme.textMuted

// ─── Span / style mapping ────────────────────────────────────────────────────

internal val HeadingSpanStyle = SpanStyle(
    fontSize = 19.sp,
    fontWeight = FontWeight.W800,
    fontFamily = Syne,
    letterSpacing = (-0.2).sp
)

/**
 * Each branch returns a partial SpanStyle that sets only its own attributes, so anything it leaves
 * unset, such as colour or size, comes from the field's base textStyle.
 */
internal fun richSpanStyle(type: RichSpanType): SpanStyle = when (type) {
    RichSpanType.BOLD -> SpanStyle(fontWeight = FontWeight.W700)
    RichSpanType.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
    RichSpanType.UNDERLINE -> SpanStyle(textDecoration = TextDecoration.Underline)
    RichSpanType.STRIKETHROUGH -> SpanStyle(textDecoration = TextDecoration.LineThrough)
    RichSpanType.MONO -> SpanStyle(
        fontFamily = JetBrainsMono,
        fontSize = 13.sp,
        fontWeight = FontWeight.W500,
        background = Color(0x0D1C1917)   // ink @ ~5% — "code chip" fill
    )
    // DATE uses the same monospace family and size as MONO, but with heavier weight, blue text and
    // a blue fill at 9% alpha.
    RichSpanType.DATE -> SpanStyle(
        fontFamily = JetBrainsMono,
        fontSize = 13.sp,
        fontWeight = FontWeight.W700,
        color = bluePrimary,
        background = bluePrimary.copy(alpha = 0.09f)
    )
}

// ─── The field ───────────────────────────────────────────────────────────────

/**
 * Controlled rich-text field. [onStateChange] replaces state after applying
 * [RichTextEngine.applyEdit] to the raw value.
 */
@Composable
internal fun RichTextField(
    state: RichEditState,
    onStateChange: (RichEditState) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    textStyle: TextStyle = TextStyle(color = Color(0xFF1C1917), fontSize = 15.sp, lineHeight = 22.sp),
    focusRequester: FocusRequester? = null,
    minHeight: Dp? = null
) {
    // The transformation is rebuilt only when lineStyles or spans differ by equality, so typing
    // that leaves formatting unchanged reuses the same instance.
    val visual = remember(state.document.lineStyles, state.document.spans) {
        RichVisualTransformation(state.document.lineStyles, state.document.spans)
    }
    // The minimum height goes on the outer Box only when one is given; with null, the caller's
    // modifier passes through unchanged.
    Box(modifier = if (minHeight != null) modifier.heightIn(min = minHeight) else modifier) {
        // The raw TextFieldValue is never shown directly. It is merged by applyEdit, and the field
        // shows it only once the caller supplies the resulting state.
        BasicTextField(
            value = state.tfv,
            onValueChange = { onStateChange(RichTextEngine.applyEdit(state, it)) },
            modifier = Modifier.fillMaxWidth().let { withFill ->
                if (focusRequester != null) withFill.focusRequester(focusRequester) else withFill
            },
            textStyle = textStyle,
            visualTransformation = visual,
            cursorBrush = SolidColor(Color(0xFF1C1917)),
            decorationBox = { inner ->
                Box {
                    // The check uses the document text, not tfv. The placeholder is composed
                    // before inner(), so the cursor and text draw over it.
                    if (state.document.text.isEmpty()) {
                        Text(placeholder, style = textStyle, color = textMuted)
                    }
                    inner()
                }
            }
        )
    }
}
