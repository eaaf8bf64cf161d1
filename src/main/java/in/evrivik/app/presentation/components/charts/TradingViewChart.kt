/*
 * Shows a price chart in one of two modes: a native Compose line chart drawn on a Canvas (the
 * default), or a candlestick chart in a WebView that loads a bundled HTML page. Candles are parsed
 * once per list into time-sorted points with epoch-second times. In candle mode those points go to
 * the page as JSON through window.setChartData, but only after isPageLoaded is true, and live
 * prices go through window.updatePrice. The isPageLoaded and webViewRef states are shared with the
 * WebView client, so both the client and the effects here can reach the page. Below the chart, a
 * row holds timeframe chips that report taps to the caller and a toggle that switches modes.
 */
package `in`.evrivik.app.presentation.components.charts

import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.TrendingUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.gson.Gson
import `in`.evrivik.app.data.models.CandleDto
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * height is in dp. dayChange reaches only the native line chart, where it decides the up/down
 * colour.
 */
@Composable
fun TradingViewChart(
    candles: List<CandleDto>,
    livePrice: Double?,
    selectedTimeframe: String,
    onTimeframeSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    height: Int = 270,
    dayChange: Double? = null
) {
    val context = LocalContext.current
    // Starts false, so the native line chart shows first. It uses plain remember, so the mode
    // resets whenever this composable leaves the composition.
    val isCandleMode = remember { mutableStateOf(false) }
    // Holds the live WebView so the effects and pushDataToChart can run JavaScript on it. It stays
    // null until the factory builds the view in candle mode.
    val webViewRef = remember { mutableStateOf<WebView?>(null) }
    val isPageLoaded = remember { mutableStateOf(false) }
    // One Gson instance is kept across recompositions and reused for every setChartData payload.
    val gson = remember { Gson() }

    // Parse historical candles into chart points
    val parsedData = remember(candles) {
        // Both formats use UTC, so a timestamp with no zone is read as UTC. Any offset or fraction
        // after the first 19 characters is cut off before parsing.
        val formatDateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val formatDateOnly = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

        // A candle missing open, high, low or close is dropped entirely, not filled in.
        val points = candles.mapNotNull { candle ->
            val open = candle.open ?: return@mapNotNull null
            val high = candle.high ?: return@mapNotNull null
            val low = candle.low ?: return@mapNotNull null
            val close = candle.close ?: return@mapNotNull null
            // A missing timestamp becomes an empty string. It then fails to parse and falls back
            // to the current time.
            val ts = candle.timestamp ?: ""

            val timeSec = try {
                // A string of 19 or more characters is read to the second. One of 10 to 18
                // characters is read as a date only, at midnight UTC. Anything shorter gives "",
                // which makes parse throw, so the catch supplies the current time.
                val dateStr = if (ts.length >= 19) ts.substring(0, 19) else if (ts.length >= 10) ts.substring(0, 10) else ""
                val parsed = if (ts.length >= 19) formatDateTime.parse(dateStr) else formatDateOnly.parse(dateStr)
                // Converts milliseconds to whole epoch seconds, the unit sent to the chart page.
                parsed?.time?.div(1000) ?: (System.currentTimeMillis() / 1000)
            } catch (e: Exception) {
                System.currentTimeMillis() / 1000
            }

            TvCandlePoint(
                time = timeSec,
                open = open,
                high = high,
                low = low,
                close = close,
                volume = candle.volume ?: 0.0
            )
        }.sortedBy { it.time }

        points
    }

    // Call to push data to WebView bridge
    fun pushDataToChart() = pushDataToChart(parsedData, gson, webViewRef, isPageLoaded)

    // Sync data when it changes or mode switches
    LaunchedEffect(parsedData, isCandleMode.value, isPageLoaded.value) {
        if (isCandleMode.value) {
            pushDataToChart()
        }
    }

    // Push live updates to chart bridge
    LaunchedEffect(livePrice) {
        // Live prices are sent only once a WebView exists, the page has loaded and the price is
        // non-null. In the native mode the price reaches the canvas through its parameter instead.
        val webView = webViewRef.value ?: return@LaunchedEffect
        if (isPageLoaded.value && livePrice != null) {
            val mode = if (isCandleMode.value) "candle" else "area"
            if (mode == "candle") {
                val nowSec = System.currentTimeMillis() / 1000
                // Example: a live price of 101.5 becomes "window.updatePrice(101.5, <current epoch
                // seconds>);", so every tick is stamped with device time, not a candle time.
                val jsCode = "window.updatePrice($livePrice, $nowSec);"
                webView.evaluateJavascript(jsCode, null)
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // Chart area
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp)
        ) {
            // Only one renderer is in the composition at a time. Switching modes disposes one and
            // builds the other.
            if (!isCandleMode.value) {
                // Native line chart
                DhanLightChartCanvas(
                    candles = candles,
                    livePrice = livePrice,
                    selectedTimeframe = selectedTimeframe,
                    dayChange = dayChange,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // TRADINGVIEW WEBVIEW CANDLESTICK RENDERER
                AndroidView(
                    factory = { ctx ->
                        WebView(ctx).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            settings.allowFileAccess = true
                            settings.useWideViewPort = true
                            settings.loadWithOverviewMode = true
                            setBackgroundColor(android.graphics.Color.WHITE)

                            // The factory runs once per WebView, so the client gets the parsed
                            // list as it stood at creation. Later data changes reach the page
                            // through the LaunchedEffect above.
                            webViewClient = TradingViewChartWebViewClient(isPageLoaded, parsedData, gson, webViewRef)
                            webChromeClient = WebChromeClient()

                            loadUrl("file:///android_asset/chart/tradingview.html")
                            // The reference is stored right after loading starts. update re-stores
                            // it on each recomposition so the effects always target the current
                            // view.
                            webViewRef.value = this
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                    update = {
                        webViewRef.value = it
                    }
                )
            }
        }

        // Timeframes and chart toggle row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A chip only reports its label through onTimeframeSelected. It is highlighted only
            // when the caller passes that label back as selectedTimeframe, compared ignoring case.
            val timeframes = listOf("1d", "5d", "1m", "6m", "1y", "5y", "max")
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                timeframes.forEach { tf ->
                    val isSelected = tf.equals(selectedTimeframe, ignoreCase = true)
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .then(
                                if (isSelected) {
                                    Modifier.border(1.dp, Color(0xFFF97316), RoundedCornerShape(6.dp))
                                } else {
                                    Modifier
                                }
                            )
                            .clickable {
                                onTimeframeSelected(tf)
                            }
                            .padding(horizontal = 8.dp, vertical = 3.5.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = tf,
                            color = if (isSelected) Color(0xFFF97316) else Color(0xFF94A3B8),
                            fontSize = 12.sp,
                            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                        )
                    }
                }
            }

            // Candle mode toggle button with mini bar chart
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (isCandleMode.value) Color(0xFFFFF7ED) else Color(0xFFF8FAFC))
                    .border(
                        1.dp,
                        if (isCandleMode.value) Color(0xFFF97316) else Color(0xFFE2E8F0),
                        RoundedCornerShape(8.dp)
                    )
                    .clickable {
                        // Flipping the mode re-keys the data LaunchedEffect, and candle mode also
                        // creates the WebView.
                        isCandleMode.value = !isCandleMode.value
                    },
                contentAlignment = Alignment.Center
            ) {
                // A decorative glyph of three small bars with a trend icon in the top-right
                // corner. It has no behaviour beyond the toggle click on its parent.
                Box(modifier = Modifier.fillMaxSize()) {
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .width(2.5.dp)
                                .height(14.dp)
                                .background(Color(0xFFF97316), RoundedCornerShape(1.dp))
                        )
                        Box(
                            modifier = Modifier
                                .width(3.dp)
                                .height(18.dp)
                                .background(Color(0xFF22C55E), RoundedCornerShape(1.dp))
                        )
                        Box(
                            modifier = Modifier
                                .width(2.5.dp)
                                .height(12.dp)
                                .background(Color(0xFFEF4444), RoundedCornerShape(1.dp))
                        )
                    }
                    
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.TrendingUp,
                        contentDescription = "Candle mode",
                        modifier = Modifier
                            .size(10.dp)
                            .align(Alignment.TopEnd)
                            .padding(top = 2.dp, end = 2.dp),
                        tint = Color(0xFFF97316)
                    )
                }
            }
        }
    }
}

/** Sends the candles to the chart page once it has loaded, through window.setChartData. */
internal fun pushDataToChart(
    parsedData: List<TvCandlePoint>,
    gson: Gson,
    webViewRef: MutableState<WebView?>,
    isPageLoaded: MutableState<Boolean>,
) {
    // Returns without doing anything when there is no WebView, the page has not loaded, or there
    // are no points. Callers can therefore call it at any time and rely on a later call once the
    // conditions hold.
    val webView = webViewRef.value ?: return
    if (isPageLoaded.value && parsedData.isNotEmpty()) {
        // The Gson JSON array is placed straight into the script as a JavaScript literal, followed
        // by the fixed mode argument 'candle'.
        val dataJson = gson.toJson(parsedData)
        val jsCode = "window.setChartData($dataJson, 'candle');"
        webView.evaluateJavascript(jsCode, null)
    }
}

/**
 * Native line chart: a smoothed close-price curve with a gradient fill, a fading dot texture, a
 * pulsing tip dot and press-or-drag scrubbing that shows the nearest price in a tooltip.
 */
@Composable
private fun DhanLightChartCanvas(
    candles: List<CandleDto>,
    livePrice: Double?,
    selectedTimeframe: String,
    dayChange: Double?,
    modifier: Modifier = Modifier
) {
    // Isolate prices list
    val prices = remember(candles, livePrice) {
        val closes = candles.mapNotNull { it.close }
        // With fewer than two closes there is nothing to connect. If a live price exists, a fixed
        // 15-point curve around it is drawn instead; otherwise the list stays empty and nothing is
        // drawn.
        if (closes.size < 2) {
            // Synthetic fallback curve around the live price
            if (livePrice != null) {
                val base = livePrice
                // Example: a live price of 100 gives 99.4, dipping to 98.8, rising to 100.6, and
                // ending exactly at 100, so the tip dot sits on the live price.
                listOf(base * 0.994, base * 0.991, base * 0.988, base * 0.990, base * 0.989, base * 0.993, base * 0.996, base * 0.995, base * 0.998, base * 1.002, base * 1.006, base * 1.003, base * 1.001, base * 0.999, base)
            } else {
                emptyList()
            }
        } else {
            val list = closes.toMutableList()
            // The live price is appended only when it differs from the last close by more than
            // 0.01. Example: a last close of 250.00 with a live 250.005 is not appended, but
            // 250.02 is.
            if (livePrice != null && abs(list.last() - livePrice) > 0.01) {
                list.add(livePrice)
            }
            list
        }
    }

    val isUp = remember(prices, dayChange, selectedTimeframe) {
        // On the 1d timeframe the reported day change decides the colour, and zero counts as up.
        // Elsewhere the last price is compared with the first. With fewer than two prices it falls
        // back to dayChange, treating null as up.
        if (selectedTimeframe.lowercase() == "1d" && dayChange != null) {
            dayChange >= 0
        } else {
            if (prices.size >= 2) prices.last() >= prices.first() else (dayChange == null || dayChange >= 0)
        }
    }

    val mintGreen = Color(0xFF00B386)
    val dhanRed = Color(0xFFEF4444)
    val lineColor = if (isUp) mintGreen else dhanRed

    // Live heartbeat pulse animation
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    // Over 1200 ms the ring grows from 1x to 2x its 4dp base while its alpha falls from 0.45 to 0.
    // Both animations restart together, so each beat is a ring expanding from 4dp to 8dp and
    // fading out.
    val pulseScale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "pulseScale"
    )
    val pulseAlpha by infiniteTransition.animateFloat(
        initialValue = 0.45f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "pulseAlpha"
    )

    // State to capture active scrubbing interaction position
    var touchX by remember { mutableStateOf<Float?>(null) }
    // touchX is set by the gesture detectors. scrubbedPrice is written from inside the draw block
    // and drives the tooltip below.
    var scrubbedPrice by remember { mutableStateOf<Double?>(null) }

    Box(modifier = modifier) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(prices) {
                    detectTapGestures(
                        onPress = { offset ->
                            touchX = offset.x
                            tryAwaitRelease()
                            touchX = null
                            scrubbedPrice = null
                        }
                    )
                }
                .pointerInput(prices) {
                    detectHorizontalDragGestures(
                        onDragStart = { offset ->
                            touchX = offset.x
                        },
                        onDragEnd = {
                            touchX = null
                            scrubbedPrice = null
                        },
                        onDragCancel = {
                            touchX = null
                            scrubbedPrice = null
                        },
                        onHorizontalDrag = { change, _ ->
                            // Scrubbing follows the pointer position
                            touchX = change.position.x
                        }
                    )
                }
        ) {
            // Needs at least two points; with one, gapW below would divide by zero.
            if (prices.size < 2) return@Canvas

            val minP = prices.minOrNull() ?: 0.0
            val maxP = prices.maxOrNull() ?: 1.0
            // The floor of 0.01 keeps a flat series from giving a zero span, which would divide by
            // zero in the y mapping.
            val range = (maxP - minP).coerceAtLeast(0.01)

            // Vertical padding around the price range
            val paddingMin = range * 0.1
            // Example: a minimum of 100 and a maximum of 110 give a range of 10, so the scale runs
            // from 99 to 111.6 (span 12.6). The top gets more headroom than the bottom.
            val paddingMax = range * 0.16
            val stackMin = minP - paddingMin
            val stackMax = maxP + paddingMax
            val stackSpan = stackMax - stackMin

            val w = size.width
            val h = size.height
            val padH = 22.dp.toPx()
            val padBottom = 20.dp.toPx()
            // The plot runs vertically from padH down to axisBottom, leaving 20dp below for the
            // dot texture's floor and 22dp above for the tooltip.
            val axisBottom = h - padBottom
            val plotHeight = h - padH - padBottom
            // The curve ends 18dp before the right edge, which leaves room for the pulse ring.
            // Example: 15 prices across a 342px usable width give gapW = 342 / 14 ≈ 24.4px.
            val padW = (w - 18.dp.toPx()).coerceAtLeast(10f)
            val startX = 0f
            val gapW = padW / (prices.size - 1)

            // 1. Map prices to coordinates points
            val coords = prices.mapIndexed { index, p ->
                val x = startX + index * gapW
                // Inverts y so that higher prices sit higher. A fraction of 1 maps to padH and 0
                // maps to axisBottom. Example: 110 on the 99 to 111.6 scale gives 0.873 of
                // plotHeight above the bottom.
                val y = plotHeight - (((p - stackMin) / stackSpan).toFloat().coerceIn(0f, 1f) * plotHeight) + padH
                Offset(x, y)
            }

            // 2. Build smooth cubic bezier path
            val pathSpline = Path().apply {
                moveTo(coords[0].x, coords[0].y)
                for (i in 0 until coords.size - 1) {
                    val curr = coords[i]
                    val next = coords[i+1]
                    val midX = (curr.x + next.x) / 2f
                    // Both control points sit at the segment's horizontal midpoint, at the start
                    // and end heights. Each segment therefore leaves and enters its points flat
                    // and stays between their two y values, so the curve never overshoots the
                    // data.
                    cubicTo(
                        midX, curr.y,
                        midX, next.y,
                        next.x, next.y
                    )
                }
            }

            // 3. Gradient fill under the line
            val fillPath = Path().apply {
                // The fill follows the curve and then closes straight down to axisBottom and back,
                // shading only the area under the line.
                addPath(pathSpline)
                lineTo(coords.last().x, axisBottom)
                lineTo(coords.first().x, axisBottom)
                close()
            }

            // The gradient spans padH to axisBottom and fades to transparent at the bottom.
            drawPath(
                path = fillPath,
                brush = Brush.verticalGradient(
                    colors = listOf(
                        lineColor.copy(alpha = if (isUp) 0.07f else 0.05f),
                        lineColor.copy(alpha = 0.01f),
                        Color.Transparent
                    ),
                    startY = padH,
                    endY = axisBottom
                )
            )

            // 4. Fading dot texture under the line
            val particleRadius = 1.15.dp.toPx()
            val particleSpacingX = 16.dp.toPx()
            val particleSpacingY = 11.5.dp.toPx()
            val pStart = 8.dp.toPx()
            val pEnd = coords.last().x

            var px = pStart
            while (px < pEnd - 4.dp.toPx()) {
                // px / gapW finds the segment under this column, which works because startX is 0.
                // The clamp keeps i + 1 a valid index at the last column.
                val i = (px / gapW).toInt().coerceIn(0, prices.size - 2)
                val startX = coords[i].x
                val endX = coords[i + 1].x
                val tT = if (endX > startX) ((px - startX) / (endX - startX)).coerceIn(0f, 1f) else 0f
                // Interpolates linearly between the two points rather than along the bezier. The
                // dot column therefore starts near the curve, not exactly on it.
                val currYSpline = coords[i].y * (1 - tT) + coords[i + 1].y * tT

                val dotOriginY = currYSpline + 12.dp.toPx()
                val distY = (axisBottom - dotOriginY).coerceAtLeast(1f)

                var py = dotOriginY
                while (py < axisBottom) {
                    val normalizedY = ((py - dotOriginY) / distY).coerceIn(0f, 1f)
                    // Alpha falls with (1 - n)^1.6 down the column. Example: halfway down on an up
                    // chart, 0.35 × 0.5^1.6 ≈ 0.115. Dots fainter than 0.015 are skipped.
                    val alpha = (if (isUp) 0.35f else 0.3f) * Math.pow((1f - normalizedY).toDouble(), 1.6).toFloat()
                    if (alpha > 0.015f) {
                        drawCircle(
                            color = lineColor.copy(alpha = alpha),
                            radius = particleRadius,
                            center = Offset(px, py)
                        )
                    }
                    py += particleSpacingY
                }
                // Columns are 16dp apart, from 8dp in up to 4dp before the tip, and rows are
                // 11.5dp apart.
                px += particleSpacingX
            }

            // 5. Draw line
            drawPath(
                path = pathSpline,
                color = lineColor,
                style = Stroke(width = 1.4.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
            )

            // 6. Live price dot on the tip with heartbeat ring
            val tipPos = coords.last()
            // Back pulse ring
            drawCircle(
                color = lineColor.copy(alpha = pulseAlpha * 0.7f),
                radius = pulseScale * 4.dp.toPx(),
                center = tipPos
            )
            // Pulse wrap outline
            drawCircle(
                color = Color.White,
                radius = 4.8.dp.toPx(),
                center = tipPos
            )
            // Solid inner dot
            drawCircle(
                color = lineColor,
                radius = 3.6.dp.toPx(),
                center = tipPos
            )

            // 7. Draw scrubbing guide line and crosshair point
            val currentTouch = touchX
            if (currentTouch != null) {
                // Clamp touch x to the plot width
                val clampedX = currentTouch.coerceIn(startX, padW)
                // Snaps the touch to the nearest point. Example: with gapW ≈ 24.4, a touch at x =
                // 100 gives 4.09, which rounds to index 4. A touch right of the curve clamps to
                // the last point.
                val indexFloat = (clampedX - startX) / gapW
                val index = indexFloat.roundToInt().coerceIn(0, prices.size - 1)

                val p = coords[index]
                val priceVal = prices[index]
                // This state is written during drawing, so the tooltip shows the value on the
                // following composition.
                scrubbedPrice = priceVal

                // Draw dashed scrubbing ruler
                drawLine(
                    color = Color(0xFF94A3B8).copy(alpha = 0.5f),
                    start = Offset(p.x, padH),
                    end = Offset(p.x, axisBottom),
                    strokeWidth = 1.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(6f, 6f), 0f)
                )

                // Draw interactive point anchor
                drawCircle(
                    color = Color.White,
                    radius = 5.5.dp.toPx(),
                    center = p
                )
                drawCircle(
                    color = lineColor,
                    radius = 4.dp.toPx(),
                    center = p
                )
            }
        }
        
        // 8. Scrubbed price tooltip overlay
        if (scrubbedPrice != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 4.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color(0xFF0F172A).copy(alpha = 0.85f))
                    .padding(horizontal = 8.dp, vertical = 3.dp)
            ) {
                Text(
                    text = String.format(Locale.ROOT, "₹%.2f", scrubbedPrice),
                    color = Color.White,
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
