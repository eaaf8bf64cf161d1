/*
 * Stores the Material 3 default drag handle as a reusable composable value; the opt-in is required
 * because BottomSheetDefaults is experimental API.
 */
package `in`.evrivik.app.presentation.components.sheets

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
internal object ComposableSingletonsEvriVikBottomSheetKt {
    val defaultDragHandle: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }
}
