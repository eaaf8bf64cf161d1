/*
 * Converts four prices (sl, entry, cmp and target) into fractions of one shared 0..1 scale and
 * draws them as a horizontal status strip in Compose, with price captions and two small standalone
 * helpers. tradeStatusPositions does the scaling, and TradeStatusGraph multiplies each fraction by
 * the width measured in BoxWithConstraints to place the coloured bands, dots, entry notch and
 * animated cmp marker. GraphCaption formats one price with the rupee sign below the strip.
 * TradeLevelTileAligned and GraphHairline do not use the scale and can be placed anywhere.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import `in`.evrivik.app.presentation.theme.BgSunken
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.GreenSurface
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.RedSurface
import `in`.evrivik.app.presentation.theme.TextMuted
import `in`.evrivik.app.presentation.theme.TextSub
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

val GraphAccent = BluePrimary

/**
 * Scales each level between the lowest and highest of the four, so the smallest maps to 0 and the
 * largest to 1. For example, sl 90, entry 100, cmp 105 and target 120 give lo 90, hi 120 and span
 * 30, so the fractions are 0, 0.333, 0.5 and 1.
 */
fun tradeStatusPositions(
    sl: Double,
    entry: Double,
    cmp: Double,
    target: Double,
): TradeStatusPositions {
    val lo = minOf(sl, entry, target, cmp)
    val hi = maxOf(sl, entry, target, cmp)
    // When all four prices are equal, hi minus lo is zero and division would give NaN. The
    // fallback of 1.0 puts every level at 0 instead.
    val span = (hi - lo).takeIf { it > 0 } ?: 1.0
    // Clamping keeps every fraction inside 0..1, because the callers use these values directly as
    // width fractions and offsets.
    fun frac(v: Double) = ((v - lo) / span).toFloat().coerceIn(0f, 1f)
    return TradeStatusPositions(frac(sl), frac(entry), frac(cmp), frac(target))
}

/**
 * Compressed trade-status strip:
 *   SL ─── Entry ─ CMP ─── Target
 *
 * Single horizontal track that spans the full width with SL and target
 * marked as dots, entry as a thin notch, and CMP as an animated tick with
 * a triangle pointer above it. Optional captions are shown below.
 */
@Composable
fun TradeStatusGraph(
    sl: Double,
    entry: Double,
    cmp: Double,
    target: Double,
    modifier: Modifier = Modifier,
    showLabels: Boolean = true,
    compact: Boolean = false,
) {
    val positions = tradeStatusPositions(sl, entry, cmp, target)
    val slPos = positions.sl
    val entryPos = positions.entry
    val cmpPosTarget = positions.cmp
    val targetPos = positions.target
    // Changes to cmp slide the marker to its new position over 600 ms. On the first composition it
    // starts at the target value, so it does not animate in from 0.
    val animatedCmpPos by animateFloatAsState(
        targetValue = cmpPosTarget,
        animationSpec = tween(durationMillis = 600),
        label = "tradeStatusCmp",
    )
    // A cmp exactly equal to entry counts as green.
    val cmpColor = if (cmp >= entry) GreenBull else RedBear

    val graphHeight = if (compact) 22.dp else 26.dp
    val trackHeight = if (compact) 5.dp else 6.dp

    Column(modifier.fillMaxWidth()) {
        // maxWidth from BoxWithConstraints turns each 0..1 fraction into a dp offset. With a 300
        // dp strip, a fraction of 0.333 lands about 100 dp from the left.
        BoxWithConstraints(Modifier.fillMaxWidth().height(graphHeight)) {
            // Track: muted base + red/green band fills between the levels.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(trackHeight)
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(3.dp))
                    .background(BgSunken),
            )
            // Draws the red band between sl and entry whichever side sl is on. Its width is the
            // absolute gap and it starts at the smaller position, so sl 0 and entry 0.333 cover
            // the left third.
            Box(
                Modifier
                    .fillMaxWidth(abs(entryPos - slPos))
                    .height(trackHeight)
                    .offset(x = min(slPos, entryPos) * maxWidth)
                    .align(Alignment.CenterStart)
                    .background(RedSurface),
            )
            // Draws the green band between entry and target in the same way, so in the example it
            // covers 0.333 to 1.
            Box(
                Modifier
                    .fillMaxWidth(abs(targetPos - entryPos))
                    .height(trackHeight)
                    .offset(x = min(entryPos, targetPos) * maxWidth)
                    .align(Alignment.CenterStart)
                    .background(GreenSurface),
            )
            // SL and target are coloured dots on the track; entry is a thin
            // neutral vertical notch.
            Box(
                Modifier
                    .offset(x = slPos * maxWidth - 3.dp)
                    .size(6.dp)
                    .align(Alignment.CenterStart)
                    .clip(CircleShape)
                    .background(RedBear),
            )
            // Subtracting half of the 2 dp width centres the notch on the entry position. Both
            // dots subtract 3 dp, half of their 6 dp size, for the same reason.
            Box(
                Modifier
                    .offset(x = entryPos * maxWidth - 1.dp)
                    .width(2.dp)
                    .height(if (compact) 12.dp else 14.dp)
                    .align(Alignment.CenterStart)
                    .clip(RoundedCornerShape(1.dp))
                    .background(TextMuted),
            )
            // At fraction 1 the target dot is centred on the right edge, so half of it reaches
            // past the track.
            Box(
                Modifier
                    .offset(x = targetPos * maxWidth - 3.dp)
                    .size(6.dp)
                    .align(Alignment.CenterStart)
                    .clip(CircleShape)
                    .background(GreenBull),
            )
            // CMP tick on the track.
            Box(
                Modifier
                    .offset(x = animatedCmpPos * maxWidth - 1.dp)
                    .width(2.dp)
                    .height(if (compact) 14.dp else 16.dp)
                    .align(Alignment.CenterStart)
                    .clip(RoundedCornerShape(1.dp))
                    .background(cmpColor)
            )
            // Inverted triangle pointer above the CMP tick.
            Modifier
                .offset(x = maxWidth * animatedCmpPos - 4.dp)
                .size(width = 8.dp, height = 5.dp)
                .align(Alignment.CenterStart)
                .offset(y = (if (compact) -9 else -10).dp)
                .let { m ->
                    Canvas(m) {
                        // The path runs top-left, top-right, then bottom-middle, so the triangle
                        // points down at the tick. The negative y offset above lifts it from the
                        // centre line, and the 4 dp x shift centres its 8 dp width.
                        val path = androidx.compose.ui.graphics.Path().apply {
                            moveTo(0f, 0f)
                            lineTo(size.width, 0f)
                            lineTo(size.width / 2f, size.height)
                            close()
                        }
                        drawPath(path, cmpColor)
                    }
                }
        }
        // SpaceBetween spreads the four captions evenly across the row. They therefore keep a
        // fixed order and do not move with the markers on the track.
        if (showLabels) {
            Spacer(Modifier.height(4.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom,
            ) {
                GraphCaption("Invalidation", sl, RedBear, compact)
                GraphCaption("Study Entry", entry, TextSub, compact)
                GraphCaption("CMP", cmp, cmpColor, compact, bold = true)
                // End alignment lines the target caption's text up with the right edge of the row.
                GraphCaption("Study Target", target, GreenBull, compact, alignEnd = true)
            }
        }
    }
}

/**
 * Shows a muted label above a coloured price. The bold flag thickens both lines and alignEnd
 * switches the column's alignment to the end.
 */
@Composable
private fun GraphCaption(
    label: String,
    value: Double,
    color: Color,
    compact: Boolean,
    bold: Boolean = false,
    alignEnd: Boolean = false,
) {
    Column(
        horizontalAlignment = if (alignEnd) Alignment.End else Alignment.Start,
    ) {
        Text(
            label,
            style = TextStyle(
                fontFamily = PlusJakartaSans,
                fontSize = if (compact) 7.5.sp else 8.sp,
                fontWeight = if (bold) FontWeight.Bold else FontWeight.Medium,
                color = TextMuted,
            ),
        )
        // Values of 1000 or more get grouping commas and no decimals, so 12345.6 becomes
        // "₹12,346". Smaller values, including negatives, keep one decimal, so 845.27 becomes
        // "₹845.3". Locale.US fixes the comma and dot separators.
        Text(
            "₹" + String.format(Locale.US, if (value >= 1000) "%,.0f" else "%.1f", value),
            style = TextStyle(
                fontFamily = JetBrainsMono,
                fontSize = if (compact) 9.sp else 9.5.sp,
                fontWeight = if (bold) FontWeight.Bold else FontWeight.SemiBold,
                color = color,
            ),
        )
    }
}

/**
 * Level tile showing a label, its value and an optional sub-line, each on a
 * single line. The sub-line keeps its space even when [sub] is null.
 */
@Composable
fun TradeLevelTileAligned(
    label: String,
    value: String,
    color: Color,
    sub: String? = null,
    modifier: Modifier = Modifier,
) {
    // Each of the three lines is limited to one line, so tiles placed side by side share a
    // predictable height.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            label,
            style = TextStyle(
                fontFamily = PlusJakartaSans,
                fontSize = 8.sp,
                fontWeight = FontWeight.SemiBold,
                color = TextMuted,
                letterSpacing = 0.3.sp,
            ),
            maxLines = 1,
        )
        Spacer(Modifier.height(2.dp))
        Text(
            value,
            style = TextStyle(
                fontFamily = JetBrainsMono,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold,
                color = color,
            ),
            maxLines = 1,
        )
        // When sub is null, an empty transparent line is still laid out. It keeps the same
        // vertical space as a tile that has a sub-line.
        Text(
            text = sub.orEmpty(),
            style = TextStyle(
                fontFamily = JetBrainsMono,
                fontSize = 8.sp,
                fontWeight = FontWeight.Medium,
                color = if (sub != null) color.copy(alpha = 0.75f) else Color.Transparent,
            ),
            maxLines = 1,
        )
    }
}

/**
 * Thin full-width horizontal hairline.
 */
@Composable
fun GraphHairline(color: Color = Color(0xFFF1F5F9)) {
    // Fills the available width at a height of 0.6 dp. The colour defaults to a fixed light colour
    // unless one is passed in.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.6.dp)
            .background(color)
    )
}
