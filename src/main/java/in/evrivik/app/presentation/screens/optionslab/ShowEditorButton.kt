/*
 * Draws the centered, bold label "Show Editor" in olAccentT across the full available width. It
 * has no parameters or state.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

@Composable
internal fun ShowEditorButton() {
    // Size, weight, padding, alignment and full-width layout match ClearAllButton exactly; only
    // the text and color differ.
    Text(
        text = "Show Editor",
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        color = olAccentT,
        fontSize = 11.5.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = plusJakartaSans,
        textAlign = TextAlign.Center
    )
}
