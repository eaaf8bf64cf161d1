/*
 * Draws a horizontal price-range gauge: an optional header row with the low price, a center label
 * and the high price, and below it a rounded track with a colored pill and a small upward triangle
 * marking where the price falls. The composable first turns low, high and price into a progress
 * fraction between 0 and 1. Both the header labels and the canvas drawing then read that fraction
 * and the adjusted bounds. The compact flag shrinks every size, and each show flag hides part of
 * the header.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import java.util.Locale

/**
 * The markerColor default is chosen from isBullish. lowText and highText, when given, replace the
 * formatted bound labels.
 */
@Composable
fun StockPriceRangeIndicator(
    price: Double,
    low: Double,
    high: Double,
    modifier: Modifier = Modifier,
    centerLabel: String = "DAY'S RANGE",
    isBullish: Boolean = true,
    markerColor: Color = if (isBullish) GreenBull else RedBear,
    pointerColor: Color = TextPrimary,
    trackColor: Color = BgSubtle,
    compact: Boolean = false,
    showCenterLabel: Boolean = true,
    showLowHigh: Boolean = true,
    currency: String = "",
    decimals: Int = 2,
    lowText: String? = null,
    highText: String? = null,
) {
    // Fall back to a small band around the known bound when low/high are missing or inverted
    val lo = if (low <= 0 && high > 0) high * 0.98 else low
    // Example: low=0 and high=100 give lo=98 and hi=100. low=50 and high=0 give lo=50 and hi=51.
    val hi = if (high <= lo) lo * 1.02 else high
    // The floor keeps the division finite when both bounds are zero, so lo=hi=0.
    val rangeSpan = (hi - lo).coerceAtLeast(0.0001)
    // A price outside the band pins the fraction to an end. With lo=100 and hi=200, a price of 150
    // gives 0.5 and a price of 250 gives 1.
    val progress = ((price - lo) / rangeSpan).toFloat().coerceIn(0f, 1f)

    val barHeight = if (compact) 3.dp else 4.5.dp
    val currentPriceWidth = if (compact) 14.dp else 22.dp
    val triangleWidth = if (compact) 7.dp else 9.dp
    val triangleHeight = if (compact) 5.dp else 6.5.dp
    val edgeTextSize = if (compact) 8.5.sp else 12.sp
    val centerTextSize = if (compact) 7.5.sp else 9.5.sp

    // The labels show the adjusted lo and hi, not the raw low and high arguments.
    val lowStr = lowText ?: formatPrice(lo, currency, decimals)
    val highStr = highText ?: formatPrice(hi, currency, decimals)

    Column(modifier = modifier.fillMaxWidth()) {
        // The spacer sits inside this branch, so hiding both kinds of header text also removes the
        // gap above the bar.
        if (showLowHigh || showCenterLabel) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showLowHigh) {
                    Text(
                        text = lowStr,
                        style = TextStyle(
                            color = TextPrimary,
                            fontSize = edgeTextSize,
                            fontWeight = FontWeight.W600,
                            fontFamily = JetBrainsMono,
                        ),
                    )
                }
                if (showCenterLabel) {
                    Text(
                        text = centerLabel,
                        style = TextStyle(
                            color = TextMuted,
                            fontSize = centerTextSize,
                            fontWeight = FontWeight.W600,
                            fontFamily = PlusJakartaSans,
                            letterSpacing = 0.6.sp,
                        ),
                        textAlign = TextAlign.Center,
                    )
                }
                if (showLowHigh) {
                    Text(
                        text = highStr,
                        style = TextStyle(
                            color = TextPrimary,
                            fontSize = edgeTextSize,
                            fontWeight = FontWeight.W600,
                            fontFamily = JetBrainsMono,
                        ),
                        textAlign = TextAlign.End,
                    )
                }
            }
            Spacer(modifier = Modifier.height(if (compact) 3.dp else 5.dp))
        }

        // The height stacks the bar, a 2dp gap and the triangle, which matches the triangle top
        // computed below.
        val totalHeight = barHeight + 2.dp + triangleHeight
        Canvas(modifier = Modifier
            .fillMaxWidth()
            .height(totalHeight)
        ) {
            val barH = barHeight.toPx()
            val markerW = currentPriceWidth.toPx()
            val triW = triangleWidth.toPx()
            val triH = triangleHeight.toPx()
            val w = size.width

            drawRoundRect(
                color = trackColor,
                topLeft = Offset(0f, 0f),
                size = Size(w, barH),
                cornerRadius = CornerRadius(barH / 2f, barH / 2f),
            )

            // The pill is centered on the progress point but kept inside the canvas. With w=300
            // and a 60px pill, progress 0 gives -30, clamped to 0, and progress 1 gives 270,
            // clamped to 240. The inner coerceAtLeast keeps the upper bound from falling below 0
            // on a canvas narrower than the pill, since coerceIn throws when its maximum is below
            // its minimum.
            val markerLeft = (w * progress - markerW / 2f).coerceIn(0f, (w - markerW).coerceAtLeast(0f))
            drawRoundRect(
                color = markerColor,
                topLeft = Offset(markerLeft, 0f),
                size = Size(markerW, barH),
                cornerRadius = CornerRadius(barH / 2f, barH / 2f),
            )

            val triTop = barH + 2.dp.toPx()
            // The triangle uses the same centering and clamping as the pill, so both stay aligned
            // except where their different widths clamp differently near the edges.
            val triLeft = (w * progress - triW / 2f).coerceIn(0f, (w - triW).coerceAtLeast(0f))
            // The apex sits at the top center, so the triangle points up at the bar.
            val path = Path().apply {
                moveTo(triLeft + triW / 2f, triTop)
                lineTo(triLeft + triW, triTop + triH)
                lineTo(triLeft, triTop + triH)
                close()
            }
            drawPath(path, color = pointerColor)
        }
    }
}

private fun formatPrice(price: Double, prefix: String, decimals: Int): String {
    // Locale.US fixes comma grouping and a dot decimal. For example, 1234.5 with 2 decimals
    // becomes "1,234.50" before the prefix is added.
    val pattern = if (decimals == 0) "%,.0f" else "%,.${decimals}f"
    return prefix + String.format(Locale.US, pattern, price)
}
