/*
 * Draws one tappable chip in a sentiment picker, labelled from OptionsLabViewModel.SENTIMENTS by
 * its index. The chip compares its index with the shared UI state's current sentiment to pick
 * highlighted or plain colours, and a tap sends that index to the view model's setSentiment.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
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

// One sentiment-picker chip.
class ReadyMadePanelItem(private val state: OptionsLabUiState, private val viewModel: OptionsLabViewModel) {
  @Composable
  operator fun invoke(items: LazyItemScope, index: Int) {
                    // Exactly one chip is highlighted when state.sentiment matches one shown
                    // index; none are highlighted if it matches no index.
                    val sel = index == state.sentiment
                    // Any index above 2, such as 3, gets the amber dot.
                    val dot = when (index) { 0 -> olGreen; 1 -> olRed; 2 -> olTextMut; else -> olAmber }
                    // The clip comes before clickable so the touch ripple stays inside the rounded
                    // corners.
                    Surface(modifier = Modifier.clip(RoundedCornerShape(10.dp)).clickable { viewModel.setSentiment(index) }, shape = RoundedCornerShape(10.dp),
                        color = if (sel) olAccent else olSurface,
                        border = BorderStroke(1.dp, if (sel) olAccent else olStroke)) {
                        Row(Modifier.padding(horizontal = 11.dp, vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                            // The dot turns white when selected so it stays visible on the accent
                            // fill.
                            Box(Modifier.size(5.dp).clip(CircleShape).background(if (sel) Color.White else dot))
                            // The index must lie within SENTIMENTS, or this lookup fails.
                            Text(OptionsLabViewModel.SENTIMENTS[index], color = if (sel) Color.White else olTextSub,
                                fontSize = 10.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans)
                        }
                    }
  }
}
