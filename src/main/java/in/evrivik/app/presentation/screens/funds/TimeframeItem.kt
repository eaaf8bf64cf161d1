/*
 * Holds the timeframe labels, the current selection and a callback, and draws the chip for one
 * index of a lazy list. The selected chip changes its background, text colour and weight. Tapping
 * any chip only reports its label, so the caller must change the selection.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.evriVikTypography
import `in`.evrivik.app.presentation.theme.textOnBlue
import `in`.evrivik.app.presentation.theme.textSub

// Timeframe chip in the NAV chart's selector row
internal class TimeframeItem(private val items: List<String>, private val selectedTimeframe: String, private val onTimeframeSelected: (String) -> Unit) {
    /**
     * The index must lie within items, since items[index] throws otherwise.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
                val tf = items[index]
                // The match is by string equality, so two equal labels would both be highlighted.
                val isSelected = tf == selectedTimeframe
                // Clipping comes before background and clickable, so the fill and the ripple
                // follow the rounded corners. Padding is applied last, so it sits inside the tap
                // area.
                Box(modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (isSelected) bluePrimary else bgSubtle)
                    .clickable { onTimeframeSelected(tf) }
                    .padding(horizontal = 12.dp, vertical = 6.dp)) {
                    Text(tf, color = if (isSelected) textOnBlue else textSub,
                        style = evriVikTypography.labelSmall.copy(
                            fontWeight = if (isSelected) FontWeight.W700 else FontWeight.W500,
                            fontFamily = jetBrainsMono
                        ))
                }
            }
}
