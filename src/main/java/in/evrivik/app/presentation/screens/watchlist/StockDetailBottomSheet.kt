/*
 * Shows a compact modal bottom sheet for one StockResult: a header with symbol, exchange, price
 * and change, a sparkline, range chips, an OHLC/VWAP strip, a row of action chips with a day-range
 * position bar, and an expandable row of further levels. StockDetailBottomSheet derives each price
 * figure from the stock's price, change, changePercent, high, low and openHighLowTag, filling gaps
 * with fixed multipliers. It hands those figures to the private MicroMetricItem and
 * ModalSparklineCanvas helpers. Two pieces of local state drive the UI: selectedRange picks the
 * sparkline curve and chip styling, and showMoreInfo widens the Info chip and reveals the extra
 * row. Dismissal, full-detail navigation and watchlist selection go to the caller's callbacks.
 */
package `in`.evrivik.app.presentation.screens.watchlist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.data.models.StockResult
import `in`.evrivik.app.presentation.theme.BgSubtle
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.GreenDeep
import `in`.evrivik.app.presentation.theme.GreenSurface
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.RedDeep
import `in`.evrivik.app.presentation.theme.RedSurface
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.TextSub
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import kotlin.math.abs

/**
 * Builds the whole sheet from a single stock. The callbacks are the sheet's only outputs:
 * onDismiss for closing and the Play chip, onOpenFullDetail with the symbol, and onSelect with the
 * stock, which does nothing unless the caller supplies a lambda.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StockDetailBottomSheet(
    stock: StockResult,
    onDismiss: () -> Unit,
    onOpenFullDetail: (String) -> Unit,
    onSelect: (StockResult) -> Unit = {}
) {
    // A changePercent of exactly zero counts as up, so an unchanged stock gets the green palette
    // and the ▲ arrow.
    val isUp = stock.changePercent >= 0
    val accentColor = if (isUp) GreenBull else RedBear
    val accentDeep = if (isUp) GreenDeep else RedDeep
    val accentSurface = if (isUp) GreenSurface else RedSurface
    // Held with remember and no keys, so it survives recomposition but resets to collapsed each
    // time the sheet leaves and re-enters composition. The Info chip toggles it, which both widens
    // that chip and shows the depth row.
    var showMoreInfo by remember { mutableStateOf(false) }

    // Starts at "1D" and is only changed by the range chips. It is passed to ModalSparklineCanvas,
    // where it keys the remembered curve.
    var selectedRange by remember { mutableStateOf("1D") }
    val ranges = listOf("1D", "1W", "1M", "1Y")

    // A high or low of zero or below is treated as missing and replaced by a band around the
    // price. For price 100 and changePercent ±2: high = 100 × (1 + 0.014 + 0.005) = 101.9 and low
    // = 100 × (1 − 0.014 − 0.005) = 98.1.
    val dayHigh = if (stock.high > 0) stock.high else stock.price * (1.0 + (abs(stock.changePercent) * 0.007) + 0.005)
    val dayLow = if (stock.low > 0) stock.low else stock.price * (1.0 - (abs(stock.changePercent) * 0.007) - 0.005)
    // The floor of 0.01 keeps the division on the next line finite when high equals low, or when a
    // reported low sits above the high.
    val dayRange = (dayHigh - dayLow).coerceAtLeast(0.01)
    // Fraction of the day range the price has covered, clamped to 0.04–0.96 so the position bar's
    // fill never looks empty or full. With the 98.1–101.9 range above and price 100, (100 − 98.1)
    // / 3.8 = 0.5, so the fill is 20 of the bar's 40 dp.
    val pricePosition = ((stock.price - dayLow) / dayRange).coerceIn(0.04, 0.96).toFloat()

    // The 52-week levels come from the current price alone, not from history. For price 100: low
    // 72, high 134, span 62, and vsYearLowPercent = 28 / 62 ≈ 0.45. The floors keep the low at
    // least 1 and the span at least 1, so the division stays finite for tiny prices.
    val realYearLow = (stock.price * 0.72).coerceAtLeast(1.0)
    val realYearHigh = (stock.price * 1.34).coerceAtLeast(realYearLow + 1.0)
    val yearTotalRange = realYearHigh - realYearLow
    val vsYearLowPercent = ((stock.price - realYearLow) / yearTotalRange).coerceIn(0.05, 0.95)

    // When the tag reads "O=L", the open is shown equal to the day low. Otherwise it is placed 60%
    // of the day's change back from the price: price 100 and change 2 give 98.8.
    val openPrice = if (stock.openHighLowTag == "O=L") dayLow else stock.price - (stock.change * 0.6)
    // With price 100 and change 2, prevClose is 98, which gives circuit limits of 78.4 and 117.6
    // at ±20%. The VWAP shown is a plain average of high, low and price: (101.9 + 98.1 + 100) / 3
    // = 100.
    val prevClose = stock.price - stock.change
    val vwap = (dayHigh + dayLow + stock.price) / 3.0
    val lowerCircuit = prevClose * 0.8
    val upperCircuit = prevClose * 1.2

    // skipPartiallyExpanded opens the sheet straight to full height with no half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The empty dragHandle lambda draws no handle. Scrim taps, swipes and back presses still reach
    // onDismiss through onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = BgSurface, // clean premium panel
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = {} // Empty drag handle for a minimalist look
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 0.dp)
        ) {
            // 1. Slim Identity & Pricing Banner (38.dp height)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .background(BgSurface)
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Left: Name & Exchange badge + Pulse
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.weight(1.2f)
                ) {
                    // A long symbol is cut to one line with an ellipsis so it cannot push the
                    // price group out of the fixed 38 dp banner.
                    Text(
                        text = stock.symbol,
                        fontFamily = plusJakartaSans,
                        fontWeight = FontWeight.Bold,
                        fontSize = 13.sp,
                        color = TextPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The pulse dot sits between the symbol and the exchange badge, with a 5 dp
                    // gap on each side.
                    Spacer(modifier = Modifier.width(5.dp))
                    // Inline micro pulse simulating active ticks
                    ModalPulseDot()
                    Spacer(modifier = Modifier.width(5.dp))
                    // The clip comes before background, so the badge fill follows the 3 dp rounded
                    // corners.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(3.dp))
                            .background(BgSubtle)
                            .padding(horizontal = 4.dp, vertical = 1.dp)
                    ) {
                        Text(
                            text = stock.exchange,
                            fontFamily = plusJakartaSans,
                            fontWeight = FontWeight.Bold,
                            fontSize = 6.5.sp,
                            color = TextMuted
                        )
                    }
                }

                // Right: Price + Compact % Badge
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.End
                ) {
                    // The right group takes weight 1 against the left group's 1.2, so the symbol
                    // side gets the larger share of the banner.
                    Text(
                        text = formatPrice(stock.price),
                        fontFamily = plusJakartaSans,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 12.sp,
                        color = TextPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The arrow Text below carries the direction, because the percentage that
                    // follows is printed without a sign.
                    Spacer(modifier = Modifier.width(6.dp))
                    // Ultra-tight percentage display
                    Text(
                        text = "${if (isUp) "▲" else "▼"}",
                        fontSize = 7.sp,
                        color = accentColor
                    )
                    // abs drops the sign, so −1.234 renders as "1.23%" after a ▼ in red.
                    // String.format uses the default locale, so the decimal separator follows the
                    // device setting.
                    Text(
                        text = "${String.format("%.2f", abs(stock.changePercent))}%",
                        fontFamily = plusJakartaSans,
                        fontWeight = FontWeight.Bold,
                        fontSize = 9.5.sp,
                        color = accentColor
                    )
                }
            }

            // 2. Integrated Horizontal Timeline Chart (36.dp height)
            ModalSparklineCanvas(
                isUp = isUp,
                selectedRange = selectedRange,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .padding(horizontal = 6.dp)
            )

            // 3. Dense Metric Stat Ribbons (Compact Single-row/Two-col design)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Compact Range/Timeline filter Chips (Scaled down)
                Row(
                    modifier = Modifier
                        .weight(1.1f)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each chip sets selectedRange on click. That recomposes the sheet, restyles
                    // the chips and makes the sparkline pick a new curve.
                    ranges.forEach { range ->
                        val isSelected = selectedRange == range
                        // Every chip has weight 1, so the four share the range group's width
                        // equally. clickable comes before padding, so the vertical padding is also
                        // part of the touch area.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .clip(RoundedCornerShape(3.dp))
                                .background(if (isSelected) accentSurface else Color.Transparent)
                                .border(
                                    width = 0.5.dp,
                                    color = if (isSelected) accentColor else BgSubtle,
                                    shape = RoundedCornerShape(3.dp)
                                )
                                .clickable { selectedRange = range }
                                .padding(vertical = 2.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The selected chip uses the deep accent and bold text, and the others
                            // are muted, so the active range shows without extra indicators.
                            Text(
                                text = range,
                                fontFamily = plusJakartaSans,
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
                                fontSize = 7.5.sp,
                                color = if (isSelected) accentDeep else TextMuted
                            )
                        }
                    }
                }

                // The OHLC strip has weight 2.4 against the chips' 1.1, giving the five readouts
                // about two thirds of the row.
                Spacer(modifier = Modifier.width(10.dp))

                // Micro OHLC Summary
                Row(
                    modifier = Modifier.weight(2.4f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // "C" shows the current price, not a separate closing figure. All five values
                    // use two decimals.
                    MicroMetricItem(label = "O", value = String.format("%.2f", openPrice))
                    MicroMetricItem(label = "H", value = String.format("%.2f", dayHigh))
                    MicroMetricItem(label = "L", value = String.format("%.2f", dayLow))
                    MicroMetricItem(label = "C", value = String.format("%.2f", stock.price))
                    MicroMetricItem(label = "VWAP", value = String.format("%.2f", vwap))
                }
            }

            // Thin separator
            Spacer(modifier = Modifier.height(2.dp))

            // 4. Action Utility Bar (Slim Compact Footer)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 6.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Play Chip
                ModalUtilityChip(
                    icon = Icons.Default.PlayArrow,
                    label = "Play",
                    onClick = { onDismiss() },
                    modifier = Modifier.weight(1f)
                )

                // Full Chart Chip
                ModalUtilityChip(
                    icon = Icons.AutoMirrored.Filled.ShowChart,
                    label = "Full-Chart",
                    onClick = { onOpenFullDetail(stock.symbol) },
                    modifier = Modifier.weight(1f)
                )

                // Info Expand toggle chip with proper width exclusion
                ModalUtilityChip(
                    icon = Icons.Default.Info,
                    label = "Info",
                    onClick = { showMoreInfo = !showMoreInfo },
                    modifier = if (showMoreInfo) Modifier.weight(1f) else Modifier.width(38.dp)
                )

                // Watchlist Chip (Fixed width)
                ModalUtilityChip(
                    icon = Icons.Default.Add,
                    label = "List",
                    onClick = { onSelect(stock) },
                    modifier = Modifier.width(44.dp)
                )

                // Fancy Position Bar track
                Box(
                    modifier = Modifier
                        .height(12.dp)
                        .width(40.dp)
                        .clip(RoundedCornerShape(2.5.dp))
                        .background(BgSubtle)
                ) {
                    // Fill bar representing position in Day Range
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width((40 * pricePosition).dp)
                            .clip(RoundedCornerShape(2.5.dp))
                            .background(accentColor)
                    )
                    // Central marker pin
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp)
                            .background(Color.White.copy(alpha = 0.8f))
                            .align(Alignment.CenterStart)
                            .padding(start = (40 * pricePosition).dp)
                    )
                }
            }

            // 5. Expandable Compact Depth View
            AnimatedVisibility(visible = showMoreInfo) {
                // The fixed 20 dp height lets the inner Row's weight fill exactly that strip.
                // AnimatedVisibility's default enter and exit animate the row in and out when the
                // Info chip flips showMoreInfo.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 1.dp)
                        .height(20.dp)
                ) {
                    // SpaceBetween pins the first and last readouts to the edges and spreads the
                    // middle three across the width.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // These reuse the values derived at the top: previous close, the
                        // price-based 52-week band and the ±20% circuit limits.
                        MicroMetricItem(label = "Prev", value = String.format("%.2f", prevClose))
                        MicroMetricItem(label = "52W L", value = String.format("%.2f", realYearLow))
                        MicroMetricItem(label = "52W H", value = String.format("%.2f", realYearHigh))
                        MicroMetricItem(label = "LC", value = String.format("%.2f", lowerCircuit))
                        MicroMetricItem(label = "UC", value = String.format("%.2f", upperCircuit))
                    }
                }
            }

            // navigationBarsPadding comes before height, so the spacer is the system navigation
            // inset plus 3 dp. This keeps the last row clear of the navigation bar.
            Spacer(modifier = Modifier.navigationBarsPadding().height(3.dp))
        }
    }
}

/**
 * Stacks a small muted label over a larger value, centred on each other, so a row of these reads
 * as a compact table.
 */
@Composable
private fun MicroMetricItem(
    label: String,
    value: String
) {
    // With no modifier, each item is only as wide as its text. The parent Row's SpaceBetween
    // handles all spacing between items.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = label,
            fontFamily = plusJakartaSans,
            fontWeight = FontWeight.Medium,
            fontSize = 7.5.sp,
            color = TextMuted
        )
        Spacer(modifier = Modifier.height(1.dp))
        Text(
            text = value,
            fontFamily = plusJakartaSans,
            fontWeight = FontWeight.SemiBold,
            fontSize = 10.5.sp,
            color = TextPrimary
        )
    }
}

/**
 * Draws a decorative trend curve whose shape depends only on the range and direction. No prices
 * from the stock reach it, so its y scale is fixed rather than fitted to data.
 */
@Composable
private fun ModalSparklineCanvas(
    isUp: Boolean,
    selectedRange: String,
    modifier: Modifier = Modifier
) {
    // The fill uses the same hue as the stroke at 25% alpha, and the gradient below fades it to
    // transparent.
    val strokeColor = if (isUp) GreenBull else RedBear
    val fillColor = if (isUp) GreenBull.copy(alpha = 0.25f) else RedBear.copy(alpha = 0.25f)

    // Keyed on both inputs, so the list is rebuilt only when the range or direction changes. Each
    // list has 8 to 10 values in 0..1, rising when up and falling when down. Any range other than
    // 1D, 1W and 1M, including "1Y", takes the else branch.
    val path = remember(selectedRange, isUp) {
        when (selectedRange) {
            "1D" -> if (isUp) listOf(0.18f, 0.25f, 0.22f, 0.45f, 0.42f, 0.58f, 0.52f, 0.75f, 0.68f, 0.88f)
                    else listOf(0.85f, 0.78f, 0.80f, 0.62f, 0.65f, 0.48f, 0.51f, 0.32f, 0.35f, 0.15f)
            "1W" -> if (isUp) listOf(0.20f, 0.32f, 0.28f, 0.50f, 0.46f, 0.65f, 0.60f, 0.82f)
                    else listOf(0.80f, 0.68f, 0.72f, 0.55f, 0.58f, 0.40f, 0.42f, 0.25f)
            "1M" -> if (isUp) listOf(0.12f, 0.28f, 0.35f, 0.30f, 0.55f, 0.62f, 0.58f, 0.78f, 0.92f)
                    else listOf(0.90f, 0.82f, 0.70f, 0.75f, 0.58f, 0.48f, 0.52f, 0.30f, 0.18f)
            else -> if (isUp) listOf(0.08f, 0.22f, 0.35f, 0.48f, 0.42f, 0.65f, 0.72f, 0.95f)
                    else listOf(0.95f, 0.85f, 0.72f, 0.60f, 0.65f, 0.45f, 0.35f, 0.12f)
        }
    }

    Canvas(modifier = modifier) {
        // At least two points are needed: stepX divides by size − 1, and one point would form no
        // segment.
        if (path.size < 2) return@Canvas

        val w = size.width
        val h = size.height
        // Points are spaced evenly across the full width. With w = 300 px and the 10-point 1D
        // list, stepX ≈ 33.3 px and the last point lands at x = 300.
        val stepX = w / (path.size - 1)

        val offsets = path.mapIndexed { index, v ->
            val yCoord = h - (v * (h * 0.8f) + (h * 0.1f))
            Offset(x = index * stepX, y = yCoord)
        }

        // Dashed horizontal baseline at the starting level
        val startY = offsets.first().y
        // The dashed line marks the first point's level, so the curve's end shows the net move
        // against the start. The dash pattern is 5 px on, 5 px off.
        drawLine(
            color = Color(0xFF94A3B8).copy(alpha = 0.25f),
            start = Offset(0f, startY),
            end = Offset(w, startY),
            strokeWidth = 1.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f), 0f)
        )

        // Draw continuous smooth Bezier curve path
        val linePath = Path()
        linePath.moveTo(offsets[0].x, offsets[0].y)

        // Both control points sit at the horizontal midpoint, one at each end's height. Each
        // segment therefore leaves and enters its points flat and stays between the two y values,
        // so the curve never overshoots a point.
        for (i in 0 until offsets.size - 1) {
            val current = offsets[i]
            val next = offsets[i + 1]
            val midX = (current.x + next.x) / 2f
            linePath.cubicTo(
                midX, current.y,
                midX, next.y,
                next.x, next.y
            )
        }

        // Draw shadow/fill area under line
        val fillPath = Path()
        // The fill copies the curve, drops to the bottom-right corner, runs back along the bottom
        // to x of the first point and closes. This keeps the gradient from filling above the
        // curve.
        fillPath.addPath(linePath)
        fillPath.lineTo(offsets.last().x, h)
        fillPath.lineTo(offsets.first().x, h)
        fillPath.close()

        // The gradient runs from the top of the canvas, not from the curve. Areas under higher
        // parts of the line therefore start with a stronger tint.
        drawPath(
            path = fillPath,
            brush = Brush.verticalGradient(
                colors = listOf(fillColor, Color.Transparent),
                startY = 0f,
                endY = h
            )
        )

        // Draw our main trend path stroke
        drawPath(
            path = linePath,
            color = strokeColor,
            style = Stroke(width = 1.5.dp.toPx())
        )

        // Draw precise end-point active tick highlight dots
        val lastPoint = offsets.last()
        // A 4 dp translucent halo under a solid 2 dp dot marks the curve's last point. The halo is
        // drawn first so the dot sits on top.
        drawCircle(
            color = strokeColor.copy(alpha = 0.25f),
            radius = 4.dp.toPx(),
            center = lastPoint
        )
        drawCircle(
            color = strokeColor,
            radius = 2.dp.toPx(),
            center = lastPoint
        )
    }
}

@Composable
private fun ModalPulseDot() {
    // Alpha runs from 0.35 to 1.0 in 850 ms and then reverses, so one full fade-out and fade-in
    // takes 1.7 s and loops for as long as the dot is composed.
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    val pulseAlpha by infiniteTransition.animateFloat(
        initialValue = 0.35f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(850, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "alpha"
    )

    // The dot is always green, whatever the stock's direction. The alpha modifier fades the
    // clipped circle as a whole.
    Box(
        modifier = Modifier
            .size(5.dp)
            .alpha(pulseAlpha)
            .clip(CircleShape)
            .background(GreenBull)
    )
}

/**
 * Internal visibility lets other screens in the module reuse this chip. The caller's modifier sets
 * its width, as the sheet does with weights or fixed dp values.
 */
@Composable
internal fun ModalUtilityChip(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip comes before clickable, so the touch ripple stays inside the 7 dp rounded shape
    // that the Surface draws.
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(7.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(7.dp),
        color = BgSubtle,
        border = BorderStroke(0.6.dp, StrokeSoft)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label doubles as the icon's contentDescription, so accessibility services read
            // the same word shown beside the icon.
            Icon(
                imageVector = icon,
                contentDescription = label,
                tint = TextSub,
                modifier = Modifier.size(12.dp)
            )
            Spacer(modifier = Modifier.width(3.dp))
            // One line with an ellipsis lets narrow chips, such as the 38 dp collapsed Info chip,
            // cut the label instead of wrapping it.
            Text(
                text = label,
                fontFamily = plusJakartaSans,
                fontWeight = FontWeight.SemiBold,
                fontSize = 9.5.sp,
                color = TextPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
