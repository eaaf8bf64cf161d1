@file:JvmName("EvriVikBottomSheetKt")

package `in`.evrivik.app.presentation.components.sheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import `in`.evrivik.app.presentation.theme.bgSurface

/**
 * Base Composable for EvriVik Bottom Sheets
 *
 * Provides standard sheet drag handle, corner radius (10dp top corners),
 * background surface color, and bottom padding (28dp).
 *
 * @param onDismiss invoked when the user clicks outside or swipes down to close.
 * @param color optional sheet background color (defaults to [bgSurface]).
 * @param content the content to render inside the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EvriVikBottomSheet(
    onDismiss: () -> Unit,
    color: Color = bgSurface,
    content: @Composable ColumnScope.() -> Unit
) {
    // Skipping the partially expanded state opens the sheet at full height, and a swipe down goes
    // straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // onDismiss fires on scrim tap, swipe down or back press; the caller must then remove this
    // composable, or the sheet stays. The scrim dims the screen behind to 50% black.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        containerColor = color,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        // Padding follows fillMaxWidth, so content spans the full width minus 20dp per side, with
        // 28dp kept clear at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 28.dp),
            content = content
        )
    }
}
