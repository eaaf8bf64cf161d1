/*
 * Holds one shared composable lambda that draws an 18 dp slate-tinted close icon, announced as
 * "Close" by accessibility services.
 */
package `in`.evrivik.app.presentation.screens.options

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * As a top-level value this is a single lambda instance, so every caller passes the same object
 * rather than building a new one.
 */
internal val OptionChainCloseIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Close",
        modifier = Modifier.size(18.dp),
        tint = Color(0xFF475569)
    )
}
