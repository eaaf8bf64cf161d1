/*
 * Draws an animated onboarding hero card: a canvas chart with a rising curve, a moving pointer and
 * wind streaks, a mascot image that bobs and tilts with its cluster of stock coins, and two
 * pill-shaped status tags. A single infinite transition produces five looping values. The canvas
 * reads trendProgress and windProgress, ridePulse and rideTilt move the mascot box, and
 * basketFloat1 and basketFloat2 shift each coin up and down. The two top-level badge lists feed
 * CompanyStockCoin by fixed index. Children of the outer Box stack in declaration order, so the
 * canvas sits at the back and the bottom-start tag is drawn last, on top.
 */
package `in`.evrivik.app.presentation.screens.onboarding.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.R
import `in`.evrivik.app.presentation.theme.BgSurface
import `in`.evrivik.app.presentation.theme.BluePrimary
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.StrokeSoft
import `in`.evrivik.app.presentation.theme.TextSecondary

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Read by position at the four CompanyStockCoin calls in the right-side basket, so index 0 gets
 * the 32dp coin and index 3 the 25dp one; reordering changes which badge gets which size and
 * offset, and fewer than four entries would throw when those indices are read.
 */
val BasketStocks = listOf(
    StockBadge("RELIANCE", "Reliance", listOf(Color(0xFF0039A6), Color(0xFF002266))),
    StockBadge("TCS", "Tata", listOf(Color(0xFF00509E), Color(0xFF003060))),
    StockBadge("HDFC", "HDFC Bank", listOf(Color(0xFF004C8F), Color(0xFFB31B1B))),
    StockBadge("INFY", "Infosys", listOf(Color(0xFF007CC3), Color(0xFF00558F)))
)

/**
 * Indices 0 to 2 are read directly by the trailing row below, so the list needs at least three
 * entries.
 */
val TrailingStocks = listOf(
    StockBadge("TATA", "Tata Motors", listOf(Color(0xFF1E3A8A), Color(0xFF1E293B))),
    StockBadge("ICICI", "ICICI", listOf(Color(0xFFC2410C), Color(0xFF9A3412))),
    StockBadge("APPLE", "Apple", listOf(Color(0xFF18181B), Color(0xFF27272A)))
)

/**
 * Animated onboarding hero: a trend chart backdrop, the riding mascot image
 * and floating stock coins, with two status tags.
 */
@Composable
fun AnimatedMarketJourneyHero(
    modifier: Modifier = Modifier
) {
    // All five looping values come from this one transition and are read during composition, so
    // the hero recomposes on every animation frame while it is on screen.
    val infiniteTransition = rememberInfiniteTransition(label = "marketJourney")

    // 1. Wheel pedal cadence (creates visual body bobbing / weight shift)
    val pedalCadence by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1400, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "pedalCadence"
    )
    // Gives a vertical bob between -5 and +5 dp once per 1400ms cycle; at pedalCadence 0.25 it is
    // sin(π/2)·5 = 5dp, pushing the mascot down.
    val ridePulse = sin(pedalCadence * 2f * PI.toFloat()) * 5f
    // Cosine is a quarter cycle ahead of the sine bob, so tilt peaks (1.5°) when the bob is at 0
    // and crosses 0 when the bob is at its extremes.
    val rideTilt = cos(pedalCadence * 2f * PI.toFloat()) * 1.5f

    // 2. Sweeping trajectory progression (markets trend up)
    val trendProgress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "hillPulse"
    )

    // 3. Floating wind streaks behind trajectory line
    val windProgress by infiniteTransition.animateFloat(
        initialValue = 1.0f,
        targetValue = -0.3f,
        animationSpec = infiniteRepeatable(
            animation = tween(2600, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "windStreak"
    )

    // Reverse mode eases back and forth between -3 and 3 dp instead of jumping, so coins drift
    // smoothly rather than snapping.
    val basketFloat1 by infiniteTransition.animateFloat(
        initialValue = -3f,
        targetValue = 3f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "stockFloat1"
    )

    // Runs opposite to basketFloat1 and on a 1500ms period instead of 1200ms, so neighbouring
    // coins move against each other and the two drift in and out of phase.
    val basketFloat2 by infiniteTransition.animateFloat(
        initialValue = 3f,
        targetValue = -3f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "stockFloat2"
    )

    // Clip comes before background so the gradient follows the 16dp rounded corners; the border is
    // added last and draws over the clipped edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(290.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.verticalGradient(
                    colors = listOf(BgSurface, Color(0xFFF4F9F6), BgSurface)
                )
            )
            .border(1.dp, StrokeSoft.copy(alpha = 0.6f), RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.Center
    ) {
        // --- BACKGROUND CANVAS: Professional trend chart background elements ---
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Canvas coordinates are pixels; every position below is a fraction of these sizes, so
            // the drawing scales with the 290dp-high box.
            val w = size.width
            val h = size.height
            
            // Baseline height of the chart
            val baseY = h * 0.88f
            
            // Core upward trajectory path
            val linePath = Path().apply {
                // Curve starts at the baseline on the left edge and ends at 42% of the height on
                // the right edge.
                moveTo(0f, baseY)
                val c1x = w * 0.28f
                val c1y = h * 0.86f
                val c2x = w * 0.55f
                val c2y = h * 0.70f
                val endX = w
                val endY = h * 0.42f
                
                // Control points lie below the straight line between the endpoints, so the curve
                // stays flat early and steepens toward the right.
                cubicTo(c1x, c1y, c2x, c2y, endX, endY)
            }

            // Trajectory beneath curve shading
            val areaPath = Path().apply {
                // After adding the curve the current point is its end (w, 0.42h); the two lines
                // drop to the bottom corners and close() returns to (0, baseY), enclosing the area
                // under the curve.
                addPath(linePath)
                lineTo(w, h)
                lineTo(0f, h)
                close()
            }
            // Gradient starts at 0.42h, the curve's highest point, and fades to transparent at the
            // bottom, so the fill is strongest just under the peak.
            drawPath(
                path = areaPath,
                brush = Brush.verticalGradient(
                    colors = listOf(BluePrimary.copy(alpha = 0.12f), BluePrimary.copy(alpha = 0.02f), Color.Transparent),
                    startY = h * 0.42f,
                    endY = h
                )
            )

            // Horizontal market support track
            drawLine(
                color = StrokeSoft.copy(alpha = 0.5f),
                start = Offset(0f, baseY),
                end = Offset(w, baseY),
                strokeWidth = 1.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(6f, 6f))
            )

            // Trajectory trending line
            drawPath(
                path = linePath,
                color = BluePrimary,
                style = Stroke(width = 3.dp.toPx())
            )

            // Traveling price coordinate pointer
            val pointerX = w * trendProgress
            // Equals trendProgress; pointerY is a straight-line interpolation between the curve's
            // endpoints, not a point read from the cubic. At trendProgress 0.5, y = 0.88h − 0.23h
            // = 0.65h.
            val dx = pointerX / w
            val pointerY = baseY - (h * 0.46f) * dx
            
            // Glow aura
            drawCircle(
                color = BluePrimary.copy(alpha = 0.35f),
                radius = 9.dp.toPx(),
                center = Offset(pointerX, pointerY)
            )
            // Core pointer
            drawCircle(
                color = Color.White,
                radius = 3.5f.dp.toPx(),
                center = Offset(pointerX, pointerY)
            )

            // Wind streaks background
            val windYTop = h * 0.22f
            // The lower streak sits higher on screen (0.14h) than windYTop (0.22h), because y
            // grows downward.
            val windYBot = h * 0.14f
            
            // Draw speedy dynamic light-speed dash lines
            val trailX = w * windProgress
            // windProgress runs from 1.0 to -0.3, so this 35dp streak enters at the right edge,
            // moves left and leaves past the left edge before restarting at the right.
            drawLine(
                color = BluePrimary.copy(alpha = 0.25f),
                start = Offset(trailX, windYTop),
                end = Offset(trailX + 35.dp.toPx(), windYTop),
                strokeWidth = 2.dp.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(15f, 10f))
            )
            
            // Adding 0.4 gives 1.4 down to 0.1; Kotlin's % keeps the dividend's sign, so values at
            // or above 1.2 wrap to 0 to 0.2. At windProgress 1.0 the streak starts at 0.2w,
            // reaches 0 at 0.8, then jumps to about 1.19w and slides left to 0.1w.
            val trailXAlt = w * ((windProgress + 0.4f) % 1.2f)
            drawLine(
                color = StrokeSoft.copy(alpha = 0.6f),
                start = Offset(trailXAlt, windYBot),
                end = Offset(trailXAlt + 25.dp.toPx(), windYBot),
                strokeWidth = 1.5f.dp.toPx()
            )
        }

        // --- STATUS BADGES ---

        // 1. "Energy Optimized" status badge (Top End)
        Surface(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 14.dp, end = 14.dp)
                .shadow(elevation = 2.dp, shape = RoundedCornerShape(100.dp)),
            shape = RoundedCornerShape(100.dp),
            color = BgSurface,
            border = BorderStroke(1.dp, BluePrimary.copy(alpha = 0.35f))
        ) {
            // Pill row with an emoji and a bold monospace label, pinned to the top-end corner.
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = "⚡",
                    fontSize = 11.sp
                )
                Text(
                    text = "Energy Optimized",
                    fontFamily = JetBrainsMono,
                    fontWeight = FontWeight.Bold,
                    fontSize = 10.5.sp,
                    color = BluePrimary
                )
            }
        }

        // --- MASCOT WHEEL COMBO ---
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(x = (-8).dp, y = (10 + ridePulse).dp)
                .graphicsLayer {
                    // Rotation applies after the offset, around the 200dp box's center, so the
                    // image and every coin inside tilt together by -9.5° to -6.5°.
                    rotationZ = rideTilt - 8f
                }
                .size(200.dp),
            contentAlignment = Alignment.Center
        ) {
            // 1. Giraffe graphic
            Image(
                painter = painterResource(id = R.drawable.onboarding_hero_journey),
                contentDescription = "Giraffe riding uphill with stocks",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )


            // --- BASKET: right side ---
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = 10.dp, y = (-2).dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Each coin's y offset adds one of the two float values to a fixed base, so the
                // -22dp base swings between -25 and -19 dp.
                CompanyStockCoin(
                    badge = BasketStocks[0],
                    size = 32.dp,
                    modifier = Modifier.offset(x = 4.dp, y = (-22 + basketFloat1).dp)
                )
                // Uses basketFloat2 while its neighbours use basketFloat1, so adjacent coins bob
                // in opposite directions.
                CompanyStockCoin(
                    badge = BasketStocks[1],
                    size = 28.dp,
                    modifier = Modifier.offset(x = 24.dp, y = (-8 + basketFloat2).dp)
                )
                CompanyStockCoin(
                    badge = BasketStocks[2],
                    size = 27.dp,
                    modifier = Modifier.offset(x = (-10).dp, y = (-12 + basketFloat2).dp)
                )
                // Offsets are relative to the basket Box, which is itself aligned to the mascot
                // box's center-end and shifted 10dp right.
                CompanyStockCoin(
                    badge = BasketStocks[3],
                    size = 25.dp,
                    modifier = Modifier.offset(x = 12.dp, y = (4 + basketFloat1).dp)
                )
            }

            // --- TRAILING ROW: bottom-left ---
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .offset(x = (-16).dp, y = (-10).dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The trailing row is anchored at the mascot box's bottom start and shifted 16dp
                // left, so with these negative x offsets the coins can extend past the mascot
                // image's left edge.
                CompanyStockCoin(
                    badge = TrailingStocks[0],
                    size = 28.dp,
                    modifier = Modifier.offset(x = (-8).dp, y = (-24 + basketFloat2).dp)
                )
                CompanyStockCoin(
                    badge = TrailingStocks[1],
                    size = 27.dp,
                    modifier = Modifier.offset(x = (-22).dp, y = (-4 + basketFloat1).dp)
                )
                CompanyStockCoin(
                    badge = TrailingStocks[2],
                    size = 25.dp,
                    modifier = Modifier.offset(x = (-6).dp, y = (10 + basketFloat2).dp)
                )
            }
        }

        // Frictionless Simulator status tag at bottom start
        Surface(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 14.dp, bottom = 12.dp)
                .shadow(elevation = 2.dp, shape = RoundedCornerShape(100.dp)),
            shape = RoundedCornerShape(100.dp),
            color = BgSurface,
            border = BorderStroke(1.dp, StrokeSoft)
        ) {
            // Same pill pattern as the top tag but smaller, with a soft border, padding and
            // secondary text colour.
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = "🚀",
                    fontSize = 10.5.sp
                )
                Text(
                    text = "Frictionless Simulator",
                    fontFamily = JetBrainsMono,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 10.sp,
                    color = TextSecondary
                )
            }
        }
    }
}

/**
 * Renders one badge as a gradient circle with its symbol; the caller's modifier comes first in the
 * chain, so its offset moves the whole coin, shadow included.
 */
@Composable
private fun CompanyStockCoin(
    badge: StockBadge,
    size: Dp,
    modifier: Modifier = Modifier
) {
    // Shadow is applied before clip so the elevation shadow is drawn outside the circle instead of
    // being clipped away; the gradient comes from the badge's bgGradient.
    Box(
        modifier = modifier
            .size(size)
            .shadow(
                elevation = 4.dp,
                shape = CircleShape,
                spotColor = Color(0x30000000)
            )
            .clip(CircleShape)
            .background(brush = Brush.linearGradient(badge.bgGradient))
            .border(1.2f.dp, Color.White.copy(alpha = 0.8f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Logo mark letter text
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // take(4) shortens longer symbols, so "RELIANCE" shows "RELI" and "APPLE" shows
            // "APPL", while "TCS" stays whole. The font size follows the coin size: 32dp gives
            // 8.96sp and 25dp gives 7sp.
            Text(
                text = badge.symbol.take(4),
                style = TextStyle(
                    fontFamily = JetBrainsMono,
                    fontWeight = FontWeight.W800,
                    fontSize = (0.28f * size.value).sp,
                    color = badge.textColor,
                    letterSpacing = (-0.3).sp,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
