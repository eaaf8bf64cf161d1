/*
 * Supplies a composable lambda drawing column headings across a full-width row: a flexible "Action
 * & Strike" column, then fixed-width "Lots" and "Price" columns and a trailing gap, all in 9sp
 * bold olTextMut text.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans

// Header labels row.
internal object LegTableHeader {
    val labelActionStrike: @Composable () -> Unit = {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // As the only weighted child, this column takes all width left after the fixed 64dp,
            // 52dp and 28dp pieces, so the 1.3 value has no effect alone and Arrangement.Start has
            // no spare space to place.
            Text("Action & Strike", color = olTextMut, fontSize = 9.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, modifier = Modifier.weight(1.3f))
            Text("Lots", color = olTextMut, fontSize = 9.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, modifier = Modifier.width(64.dp), textAlign = TextAlign.Center)
            Text("Price", color = olTextMut, fontSize = 9.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans, modifier = Modifier.width(52.dp), textAlign = TextAlign.End)
            // Leaves 28dp blank after Price so its end-aligned text stops short of the row's right
            // padding.
            Spacer(Modifier.width(28.dp))
        }
    }
}
