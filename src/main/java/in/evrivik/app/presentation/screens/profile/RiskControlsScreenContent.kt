/*
 * Draws the risk-control settings in two forms: a card with only the daily loss slider, and a full
 * screen with a back bar, daily loss and trade-count sliders, square-off time chips and a kill
 * switch button. Every slider goes through LimitSlider. The card writes slider moves straight into
 * the MutableFloatState it is given. The screen holds no state and reports every change through
 * its callbacks, so the caller must pass the new values back before anything on it moves.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.redDeep
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary

/** Square-off times offered for the automatic end-of-day exit. */
private val SQUARE_OFF_TIMES = listOf("15:00 PM", "15:15 PM", "15:20 PM")

/**
 * Holds no state: the thumb sits at [value] and each move reports the snapped value through
 * [onChange]. [steps] counts the stops between the two ends of [range], so the slider has steps +
 * 2 positions.
 */
@Composable
private fun LimitSlider(label: String, value: Float, range: ClosedFloatingPointRange<Float>, steps: Int, color: Color, onChange: (Float) -> Unit) {
    Column {
        Text(label, color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        Slider(
            value = value, onValueChange = onChange, valueRange = range, steps = steps,
            colors = SliderDefaults.colors(thumbColor = color, activeTrackColor = color),
        )
    }
}

/** The daily loss limit slider of the main controls card. */
@Composable
internal fun RiskControlsCardContent(emerald: Color, dailyLoss: MutableFloatState) {
    Column(Modifier.padding(14.dp)) {
        // 98 inner steps over 1000..100000 give 100 stops spaced 1000 apart, so the limit snaps to
        // whole thousands. The label uses the default locale's grouping, so 25000f prints as
        // ₹25,000 in an English locale.
        LimitSlider("Max daily loss: ₹%,.0f".format(dailyLoss.floatValue), dailyLoss.floatValue, 1000f..100000f, 98, emerald) {
            dailyLoss.floatValue = it
        }
    }
}

/** Risk controls: daily loss and trade-count limits, auto square-off time and the kill switch. */
@Composable
internal fun RiskControlsScreenContent(
    onNavigateBack: () -> Unit,
    activeColor: Color,
    maxDailyLoss: Float,
    onMaxDailyLossChange: (Float) -> Unit,
    maxTradesPerDay: Float,
    onMaxTradesPerDayChange: (Float) -> Unit,
    autoSquareOffTime: String,
    onAutoSquareOffTimeChange: (String) -> Unit,
    onShowKillSwitchClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Back", tint = textPrimary) }
            Text("Risk Controls", color = textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
        }
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // Uses the same range and steps as the card above, so both snap to the same thousands.
            LimitSlider("Max daily loss: ₹%,.0f".format(maxDailyLoss), maxDailyLoss, 1000f..100000f, 98, activeColor, onMaxDailyLossChange)
            // 18 inner steps over 1f..20f give 20 stops spaced one apart, so the values are whole
            // counts from 1 to 20. toInt() truncates, so a fractional value passed in, such as
            // 5.7, reads as 5.
            LimitSlider("Max trades per day: ${maxTradesPerDay.toInt()}", maxTradesPerDay, 1f..20f, 18, activeColor, onMaxTradesPerDayChange)
            Text("Auto square-off at", color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // A chip is selected only on an exact string match, so a value outside
                // SQUARE_OFF_TIMES leaves every chip unselected. Tapping a chip only reports its
                // text.
                SQUARE_OFF_TIMES.forEach { time ->
                    FilterChip(selected = time == autoSquareOffTime, onClick = { onAutoSquareOffTimeChange(time) }, label = { Text(time) })
                }
            }
            Text(
                "The kill switch squares off every open position in every wallet.",
                color = textMuted, fontSize = 11.sp, fontFamily = plusJakartaSans,
            )
            // The press only forwards to onShowKillSwitchClick; nothing is squared off in this
            // composable.
            Button(
                onClick = onShowKillSwitchClick,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = redDeep, contentColor = Color.White),
            ) { Text("Emergency kill switch") }
        }
    }
}
