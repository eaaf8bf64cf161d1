/*
 * Holds one shared composable lambda that draws a 20 dp grey close icon, announced as "Close".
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
 * This icon is larger and a lighter grey than the option chain close icon, which is 18 dp.
 */
internal val OptionLegCloseIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, "Close", modifier = Modifier.size(20.dp), tint = Color(0xFF64748B))
}
