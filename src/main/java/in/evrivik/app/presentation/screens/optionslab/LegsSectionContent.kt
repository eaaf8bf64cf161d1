/*
 * Renders the options lab's leg adjustment panel: three steppers (shift, width, hedge) and a row
 * of lot-multiplier chips. The class keeps no state of its own. It reads values from the
 * OptionsLabUiState it was built with and sends every tap to OptionsLabViewModel, so the numbers
 * on screen change only when a new state is supplied. Content is an extension on
 * AnimatedVisibilityScope, so it can only be called inside an animated visibility block.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

internal class LegsSectionContent(
  private val state: OptionsLabUiState,
  private val viewModel: OptionsLabViewModel,
) {
  @Composable
  fun AnimatedVisibilityScope.Content() {
    Column(Modifier.fillMaxWidth().padding(top = 9.dp)) {
      Row(Modifier.fillMaxWidth()) {
        // Each stepper gets weight 1f, so the three boxes split the row width evenly. The first
        // lambda sends -1 and the second sends +1.
        StepperBox("Shift", fmtSigned(state.shiftApplied), { viewModel.shiftStrikes(-1) }, { viewModel.shiftStrikes(1) }, Modifier.weight(1f))
        Spacer(Modifier.width(8.dp))
        StepperBox("Width", fmtSigned(state.widthApplied), { viewModel.widenSpread(-1) }, { viewModel.widenSpread(1) }, Modifier.weight(1f))
        Spacer(Modifier.width(8.dp))
        // Hedge shows its raw value, while shift and width go through fmtSigned.
        StepperBox("Hedge", "${state.hedgeApplied}", { viewModel.adjustHedge(-1) }, { viewModel.adjustHedge(1) }, Modifier.weight(1f))
      }
      Spacer(Modifier.height(8.dp))
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text("Lot Multiplier:", color = olTextSub, fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        Spacer(Modifier.width(8.dp))
        // Only these four multipliers are offered. If state.multiplier holds any other value, no
        // chip is highlighted.
        listOf(1, 2, 3, 5).forEach { mult ->
          val sel = state.multiplier == mult
          Surface(
            modifier = Modifier.clip(RoundedCornerShape(5.dp)).clickable { viewModel.setMultiplier(mult) },
            shape = RoundedCornerShape(5.dp),
            color = if (sel) olAccent else olSurface,
            border = BorderStroke(1.dp, if (sel) olAccent else olStroke),
          ) {
            Text(
              when (mult) { 1 -> "1×"; 2 -> "2×"; 3 -> "3×"; else -> "5×" },
              color = if (sel) Color.White else olText,
              fontSize = 11.sp,
              fontWeight = FontWeight.Bold,
              fontFamily = plusJakartaSans,
              modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            )
          }
          // A spacer also follows the last chip.
          Spacer(Modifier.width(6.dp))
        }
      }
    }
  }
}
