/*
 * Draws the article editor's top chrome: a serif title field with an inline placeholder and a
 * validation message, and a floating top bar whose background fades from the surface color to
 * transparent. The top bar calls a stats lambda while it composes and shows the word count and
 * time label between a close button and an undo/redo pill. Every tap goes to a callback supplied
 * by the caller. No state is held here, so the caller owns the title value, the error flag and
 * whether undo or redo is available.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Redo
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.syne

@Composable
fun ArticleTitleField(
    value: TextFieldValue,
    showError: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
) {
    // One style serves both the typed text and the placeholder, so the hint keeps the same size
    // and line height and only its color changes. While showError is true, even typed text uses
    // the error color.
    val titleStyle = TextStyle(
        color = if (showError) EditorPalette.error else EditorPalette.ink,
        fontSize = 22.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily.Serif,
        lineHeight = 30.sp,
    )

    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp)) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = titleStyle,
            cursorBrush = SolidColor(EditorPalette.brand),
            decorationBox = { inner ->
                Box {
                    // The placeholder is drawn under inner() in the same Box, and it disappears
                    // once the text has any character, even a single space.
                    if (value.text.isEmpty()) {
                        Text("Article title…", style = titleStyle.copy(color = EditorPalette.inkHint))
                    }
                    inner()
                }
            },
        )
        // The spacer and message appear only in the error state, so the field's height grows only
        // while showError is true.
        if (showError) {
            Spacer(Modifier.height(4.dp))
            Text(
                "Please add a title before publishing",
                style = TextStyle(color = EditorPalette.error, fontSize = 12.sp, fontFamily = syne),
            )
        }
    }
}

@Composable
fun FloatingEditorTopBar(
    stats: () -> Pair<Int, String>,
    canUndo: Boolean,
    canRedo: Boolean,
    onClose: () -> Unit,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Pair gives the word count first and the formatted time label second, so (120, "1 min")
    // renders as "120 words · 1 min".
    val (words, time) = stats()
    // The gradient steps from opaque surface to 92% alpha to transparent, so content drawn beneath
    // the bar fades out instead of ending at a hard edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        EditorPalette.surface,
                        EditorPalette.surface.copy(alpha = 0.92f),
                        Color.Transparent,
                    ),
                ),
            ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircleButton(Icons.Filled.Close, "Close editor", onClose)
            // This weighted spacer takes all leftover width, which pushes the stats text and the
            // pill to the end of the row.
            Spacer(Modifier.weight(1f))
            Text(
                "$words words · $time",
                style = TextStyle(color = EditorPalette.inkMuted, fontSize = 12.sp, fontFamily = syne),
            )
            Spacer(Modifier.width(10.dp))
            UndoRedoPill(canUndo, canRedo, onUndo, onRedo)
        }
    }
}

@Composable
private fun CircleButton(icon: ImageVector, contentDescription: String, onClick: () -> Unit) {
    // clip is applied before background and clickable, so both the fill and the press indication
    // are circular.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(EditorPalette.chipSurface)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(imageVector = icon, contentDescription = contentDescription, modifier = Modifier.size(20.dp), tint = EditorPalette.ink)
    }
}

@Composable
private fun UndoRedoPill(canUndo: Boolean, canRedo: Boolean, onUndo: () -> Unit, onRedo: () -> Unit) {
    // With 4dp of padding around two 34dp targets, the pill is 42dp tall, close to the 40dp close
    // button.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(24.dp))
            .background(EditorPalette.chipSurface)
            .padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A single flag drives both behavior and look: while canUndo is false, taps are ignored
        // and the icon uses the disabled tint.
        Box(
            modifier = Modifier.size(34.dp).clip(CircleShape).clickable(enabled = canUndo, onClick = onUndo),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Filled.Undo, "Undo", modifier = Modifier.size(19.dp),
                tint = if (canUndo) EditorPalette.ink else EditorPalette.disabled,
            )
        }
        // Redo follows the same pattern as undo, with canRedo gating both the click and the tint.
        Box(
            modifier = Modifier.size(34.dp).clip(CircleShape).clickable(enabled = canRedo, onClick = onRedo),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Filled.Redo, "Redo", modifier = Modifier.size(19.dp),
                tint = if (canRedo) EditorPalette.ink else EditorPalette.disabled,
            )
        }
    }
}
