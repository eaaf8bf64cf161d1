/*
 * Supplies a composable lambda that lays out a plus icon, a 4dp gap and the bold "Add from Chain"
 * text in one vertically centred row with 8dp vertical padding.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans

internal object AddFromChainLabel {
    val labelAddFromChain: @Composable () -> Unit = {
        Row(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // A null content description keeps the icon out of accessibility, leaving the text to
            // carry the meaning; the icon is tinted olAccent while the text uses olAccentT.
            Icon(Icons.Outlined.Add, null, tint = olAccent, modifier = Modifier.size(13.dp))
            Spacer(Modifier.width(4.dp))
            Text("Add from Chain", color = olAccentT, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
        }
    }
}
