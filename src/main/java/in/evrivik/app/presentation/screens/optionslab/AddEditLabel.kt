/*
 * Supplies a composable lambda that draws the bold "Add / Edit" text in olAccent at 11.5sp, padded
 * 15dp sideways and 9dp vertically, for any slot taking a no-argument composable.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans

internal object AddEditLabel {
    val labelAddEdit: @Composable () -> Unit = {
        Text("Add / Edit", color = olAccent, fontSize = 11.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans,
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 9.dp))
    }
}
