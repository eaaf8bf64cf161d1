/*
 * Renders a two-segment toggle inside a section card that switches a Boolean state between
 * intraday and delivery. The MutableState is owned and passed in by the caller, so a tap writes
 * straight into the shared value, and every composable reading it recomposes with the new choice,
 * including this card's own description. Content is an extension on LazyItemScope, so it can only
 * be called from inside a lazy list item.
 */
package `in`.evrivik.app.presentation.screens.stock

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.bgSunken
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

/**
 * isDelivery true selects Delivery and false selects Intraday; this class only reads and writes
 * the state and never creates it.
 */
class MarginsTabOrderType(private val isDelivery: MutableState<Boolean>) {
    @Composable
    fun LazyItemScope.Content() {
        // The description repeats the current choice, so it changes on the same tap that moves the
        // highlight.
        SectionCard(
            title = "Order Type",
            desc = if (isDelivery.value) "Delivery" else "Intraday",
        ) {
            // The sunken background and 3dp inner padding leave a visible rim around the raised
            // active segment.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(bgSunken)
                    .padding(3.dp),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each pair maps a label to the isDelivery value it selects, and list order puts
                // Intraday on the left; with isDelivery false, only the Intraday box is active.
                listOf("Intraday" to false, "Delivery" to true).forEach { (label, truth) ->
                    val active = (isDelivery.value == truth)
                    // Equal weights split the row in half, clip comes before background so the
                    // fill gets rounded corners, and clickable comes before padding so the padded
                    // area also takes taps.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(6.dp))
                            .background(if (active) bgSurface else Color.Transparent)
                            .clickable { isDelivery.value = truth }
                            .padding(vertical = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = label,
                            style = uiStyle(
                                size = 12.sp,
                                weight = if (active) FontWeight.SemiBold else FontWeight.Medium,
                            ),
                            color = if (active) textPrimary else textSub,
                        )
                    }
                }
            }
        }
    }

}
