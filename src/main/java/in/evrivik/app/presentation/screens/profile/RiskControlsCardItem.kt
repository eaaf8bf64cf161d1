/*
 * Wraps the risk-controls content in a full-width, flat card with rounded corners and a soft
 * border, for use as an item in a lazy list. The class holds an accent color and a
 * MutableFloatState for the daily-loss value. Its invoke extension on LazyItemScope draws the card
 * and passes both values down to RiskControlsCardContent.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.strokeSoft

private class RiskControlsCardItem(
    private val emerald: Color,
    private val dailyLoss: MutableFloatState
) {
    /**
     * Because this is an operator extension on LazyItemScope, it can only be called where a
     * LazyItemScope receiver is in scope, such as inside an item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Main Controls Card
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = bgSurface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            border = BorderStroke(0.8.dp , strokeSoft)
        ) {
            // The state object itself is passed, not its current float, so anything the content
            // writes to it changes the caller's state.
            RiskControlsCardContent(
                emerald = emerald,
                dailyLoss = dailyLoss
            )
        }
    }
}
