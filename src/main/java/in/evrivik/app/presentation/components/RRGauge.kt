/*
 * Draws a horizontal risk/reward bar for a trade and the price details beneath it. Stop loss,
 * entry, target and last traded price are mapped onto one 0..1 scale, and that scale's bounds come
 * from the smallest and largest of the relevant prices. Each position is then multiplied by the
 * measured width to place the zones and markers. Whether the trade is a buy or a sell is inferred
 * from whether target is at or above entry, and this decides which prices bound the scale. Two
 * text rows show the formatted prices, the rounded risk and reward amounts, and the reward-to-risk
 * ratio.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.PriceTextStyles
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.greenSurface
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.redSurface
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub

import java.util.Locale
import kotlin.math.abs

/**
 * Entry-screen Risk/Reward gauge.
 * Markers: SL (red) • Entry (gray) • Target (green), plus the live LTP (blue).
 *
 *   ─────○──────────○──────────○═══════════════
 *        SL       Entry      Target
 *
 * Positions are normalised to the price range and scaled by the
 * container width.
 */
@Composable
fun RRGauge(
    stopLoss: Double,
    entry: Double,
    ltp: Double,
    target: Double,
    modifier: Modifier = Modifier,
) {
    // Find bounds for normalising the gauge range.
    // For Buy: SL < Entry < Target
    // For Sell: Target < Entry < SL
    val isBuy = target >= entry
    // For a buy the target is left out of the minimum and the stop loss out of the maximum; for a
    // sell it is the reverse. For example, a buy with SL 95, entry 100, LTP 104 and target 110
    // gives min 95 and max 110.
    val gaugeMin = if (isBuy) minOf(stopLoss, entry, ltp) else minOf(target, entry, ltp)
    val gaugeMax = if (isBuy) maxOf(target, entry, ltp) else maxOf(stopLoss, entry, ltp)
    // If every price is equal, the range falls back to 1 to avoid dividing by zero; every position
    // then becomes 0.
    val range = if (gaugeMax == gaugeMin) 1.0 else gaugeMax - gaugeMin

    // The ratio is clamped, so a price outside the bounds is pinned to an edge of the bar. With
    // the buy example, entry maps to 5/15 ≈ 0.33 and LTP to 9/15 = 0.6. A stop loss above entry on
    // a buy would clamp to 1.
    fun pos(v: Double): Float {
        return ((v - gaugeMin) / range).toFloat().coerceIn(0f, 1f)
    }

    val slPos = pos(stopLoss)
    val entryPos = pos(entry)
    val targetPos = pos(target)
    val ltpPos = pos(ltp)
    // The first composition starts at ltpPos with no animation. Later LTP changes slide the blue
    // marker over 600 ms, while the other markers jump straight to their new positions.
    val animatedCurrentPos by animateFloatAsState(
        targetValue = ltpPos,
        animationSpec = tween(600),
        label = "rrCurrentPos"
    )

    // Risk and reward are absolute distances, so the same arithmetic serves buys and sells.
    val risk = abs(entry - stopLoss)
    val reward = abs(target - entry)
    // For example, risk 5 and reward 10 give "1:2.0". A zero risk shows "1:1" whatever the reward
    // is.
    val riskRewardText = if (risk > 0) {
        "1:%.1f".format(Locale.US, reward / risk)
    } else "1:1"

    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // Gauge line
        BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(36.dp)) {
            // Every offset below is a position fraction times this width. Each marker also
            // subtracts half its own size (4.dp for the 8.dp dots, 7.dp for the 14.dp LTP dot) so
            // that its centre sits on the price.
            val containerWidth = maxWidth
            // Track line
            Box(modifier = Modifier.fillMaxWidth()
                .height(6.dp)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(3.dp))
                .background(strokeSoft)) {
                // Red portion (risk zone)
                val (redStart, redWidthRatio) = if (slPos < entryPos) slPos to (entryPos - slPos) else entryPos to (slPos - entryPos)
                // The red zone spans between stop loss and entry in whichever order they fall. Its
                // width is a fraction of the track, which fills the container, so the width and
                // the offset share the same scale.
                Box(modifier = Modifier.fillMaxWidth(redWidthRatio)
                    .height(6.dp)
                    .offset(x = containerWidth * redStart, y = 0.dp)
                    .background(redSurface))
                // Green portion (reward zone)
                val (greenStart, greenWidthRatio) = if (entryPos < targetPos) entryPos to (targetPos - entryPos) else targetPos to (entryPos - targetPos)
                // The green zone is built the same way between entry and target. For a sell it
                // therefore lies to the left of entry.
                Box(modifier = Modifier.fillMaxWidth(greenWidthRatio)
                    .height(6.dp)
                    .offset(x = containerWidth * greenStart, y = 0.dp)
                    .background(greenSurface))
            }
            // SL marker (filled red circle)
            Box(modifier = Modifier
                .offset(x = containerWidth * slPos - 4.dp, y = 0.dp)
                .size(8.dp)
                .align(Alignment.CenterStart)
                .clip(CircleShape)
                .background(redBear))
            // Entry marker (gray)
            Box(modifier = Modifier
                .offset(x = containerWidth * entryPos - 4.dp, y = 0.dp)
                .size(8.dp)
                .align(Alignment.CenterStart)
                .clip(CircleShape)
                .background(textMuted))
            // Target marker (green)
            Box(modifier = Modifier
                .offset(x = containerWidth * targetPos - 4.dp, y = 0.dp)
                .size(8.dp)
                .align(Alignment.CenterStart)
                .clip(CircleShape)
                .background(greenBull))
            // LTP marker (blue, filled, bigger)
            Box(modifier = Modifier
                .offset(x = containerWidth * animatedCurrentPos - 7.dp, y = 0.dp)
                .size(14.dp)
                .align(Alignment.CenterStart)
                .clip(CircleShape)
                .background(bluePrimary)
                .border(2.dp, Color.White, CircleShape))
        }

        // Labels row
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            // Prices of 1000 or more are truncated to whole rupees, so 1234.56 shows as "1234".
            // Smaller prices keep one decimal, so 99.46 shows as "99.5". Locale.US keeps the
            // decimal separator a dot on every device.
            Text(text = "SL ₹${if (stopLoss >= 1000) stopLoss.toInt() else "%.1f".format(Locale.US, stopLoss)}",
                color = redBear, style = PriceTextStyles.micro.copy(fontSize = 10.sp, fontWeight = FontWeight.W600))
            Text(text = "Entry ₹${if (entry >= 1000) entry.toInt() else "%.1f".format(Locale.US, entry)}",
                color = textSub, style = PriceTextStyles.micro.copy(fontSize = 10.sp, fontWeight = FontWeight.W600))
            Text(text = "Study Target ₹${if (target >= 1000) target.toInt() else "%.1f".format(Locale.US, target)}",
                color = greenBull, style = PriceTextStyles.micro.copy(fontSize = 10.sp, fontWeight = FontWeight.W600))
        }

        Spacer(modifier = Modifier.height(4.dp))

        // LTP row with R:R chip
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            // The LTP uses the same formatting rule as the three labels above, but with heavier
            // weight.
            Text(text = "LTP ₹${if (ltp >= 1000) ltp.toInt() else "%.1f".format(Locale.US, ltp)}",
                color = bluePrimary, style = PriceTextStyles.micro.copy(fontSize = 10.sp, fontWeight = FontWeight.W700))
            // Risk and reward are truncated toward zero rather than rounded, so a risk of 4.9
            // shows as ₹4.
            Text(text = "Risk ₹${risk.toInt()} • Rew ₹${reward.toInt()}",
                color = textMuted, style = PriceTextStyles.micro.copy(fontSize = 10.sp))
            // The ratio shown here is the text computed earlier.
            Text(text = "R:R $riskRewardText",
                color = textPrimary, style = PriceTextStyles.micro.copy(fontSize = 10.sp, fontWeight = FontWeight.W700))
        }
    }
}
