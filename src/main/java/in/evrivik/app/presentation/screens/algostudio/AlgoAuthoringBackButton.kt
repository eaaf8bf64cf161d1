package `in`.evrivik.app.presentation.screens.algostudio

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.google.gson.JsonObject

/**
 * IconButton to navigate back. While a document is open, go back to the
 * library; otherwise navigate back to the caller.
 */
@Composable
internal fun AlgoAuthoringBackButton(
    doc: JsonObject?,
    vm: AlgoAuthoringViewModel,
    onNavigateBack: () -> Unit,
) {
    // A non-null doc means a document is open, so Back returns to the library instead of leaving
    // the screen.
    IconButton(onClick = {
        if (doc != null) vm.library()
        else onNavigateBack()
    }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
}
