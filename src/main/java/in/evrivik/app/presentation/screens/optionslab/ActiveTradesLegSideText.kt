/*
 * Shows a leg's side tag as small bold text that asks the view model to flip that leg's side when
 * tapped.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

@Composable
internal fun ActiveTradesLegSideText(
  leg: OlLeg,
  buy: Boolean,
  viewModel: OptionsLabViewModel,
) {
  // The colour follows the buy argument, not leg.side, so the caller must keep the two in step;
  // because clickable comes before padding, the padded area is part of the tap target.
  Text(
      text = leg.side.tag,
      color = if (buy) olAccentT else olRed,
      fontSize = 9.sp,
      fontWeight = FontWeight.ExtraBold,
      fontFamily = plusJakartaSans,
      modifier = Modifier.clickable { viewModel.flipLegSide(leg.id) }.padding(horizontal = 5.dp,
          vertical = 2.dp),
  )
}
