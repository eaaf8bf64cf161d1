/*
 * Renders a collapsible "Strike Controls" panel whose open flag lives in a MutableState owned by
 * the caller. The header's arrow icon toggles that flag. While the flag is true, a row of three
 * equal-weight steppers appears, and each one sends its value as an Int to a different view model
 * adjustment: strike shift, spread width or hedge.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

@Composable
internal fun ActiveTradesStrikeControls(
  strikeOpen: MutableState<Boolean>,
  viewModel: OptionsLabViewModel,
) {
  // This delegate shadows the parameter, so reads and writes go straight to the caller's state
  // object.
  var strikeOpen by strikeOpen
  Column(modifier = Modifier.padding(10.dp), verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      Text("Strike Controls", color = olText, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold,
          fontFamily = plusJakartaSans)
      Spacer(Modifier.weight(1f))
      // Only the 14dp icon toggles the panel; the title and the spacer do not respond to taps.
      Icon(if (strikeOpen) Icons.Outlined.KeyboardArrowUp else Icons.Outlined.KeyboardArrowDown,
          null, tint = olTextMut,
          modifier = Modifier.size(14.dp).clickable { strikeOpen = !strikeOpen })
    }
    // The steppers leave composition while the panel is closed.
    AnimatedVisibility(visible = strikeOpen) {
      Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
        // The callback's value is converted with toInt() before it reaches the view model.
        OlStepper("Shift", { viewModel.shiftStrikes(it.toInt()) }, Modifier.weight(1f))
        Spacer(Modifier.width(6.dp))
        OlStepper("Width", { viewModel.widenSpread(it.toInt()) }, Modifier.weight(1f))
        Spacer(Modifier.width(6.dp))
        OlStepper("Hedge", { viewModel.adjustHedge(it.toInt()) }, Modifier.weight(1f))
      }
    }
  }
}
