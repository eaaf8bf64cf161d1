/*
 * Renders a manager console tab with revenue figures, a small revenue area chart, one card per
 * subscription tier, and an editable set of risk rules. RevenueRiskTab keeps the editable rule
 * values in local Compose state seeded from riskRules. RiskSlider, the leverage chips and the mode
 * selector change only that local state. The caller sees the result only when the save button
 * passes a modified copy of riskRules to onSaveRules; slider moves and the reset button never
 * reach the caller on their own.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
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
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.screens.manager.BroadcastTier
import `in`.evrivik.app.presentation.screens.manager.MonoValue
import `in`.evrivik.app.presentation.screens.manager.RevenueMetrics
import `in`.evrivik.app.presentation.screens.manager.RiskSentinelRules
import `in`.evrivik.app.presentation.screens.manager.SectionHeader
import `in`.evrivik.app.presentation.screens.manager.TinyLabel
import `in`.evrivik.app.presentation.screens.manager.moneyOrDash
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bgSurface
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.emerald
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.strokeSoft
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textPrimary
import `in`.evrivik.app.presentation.theme.textSub
import kotlin.ranges.ClosedFloatingPointRange

// ═══════════════════════════════════════════════════
// REVENUE & RISK TAB
// ═══════════════════════════════════════════════════
@Composable
fun RevenueRiskTab(
    revenue: RevenueMetrics,
    riskRules: RiskSentinelRules,
    onSaveRules: (RiskSentinelRules) -> Unit,
) {
    // These remember calls take no key, so the four values are seeded from riskRules only on first
    // composition. If the caller later passes a different riskRules, the controls keep showing the
    // user's unsaved edits instead of the new values.
    var ddValue by remember { mutableFloatStateOf(riskRules.dailyMaxDrawdownPct.toFloat()) }
    var perTradeValue by remember { mutableFloatStateOf(riskRules.perTradeRiskPct.toFloat()) }
    // Leverage is held as an Int and compared by equality against the chip values below. A stored
    // value outside 2, 3, 5 and 0 therefore leaves no chip highlighted until one is tapped.
    var leverageValue by remember { mutableIntStateOf(riskRules.optionsLeverageMax) }
    // The execution mode is kept as a plain string and matched against the literal labels "AUTO",
    // "PAPER" and "SIGNAL" in the selector. Any other stored string shows no segment as selected.
    var mode by remember { mutableStateOf(riskRules.executionMode) }

    // Every item has an explicit key so that LazyColumn can keep each item's identity as items
    // scroll in and out or the tier list changes.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Header
        item(key = "rr_header") { SectionHeader("Revenue & Risk Console") }

        // ── MRR AREA CHART (Canvas, no library) ──
        item(key = "rr_revenue") {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = bgSurface),
                border = BorderStroke(0.8.dp, strokeSoft),
                elevation = CardDefaults.cardElevation(0.dp),
            ) {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(14.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            TinyLabel("Monthly Recurring Revenue (MRR)")
                            Spacer(Modifier.height(4.dp))
                            // The rupee sign is prefixed here, outside moneyOrDash, so whatever
                            // that function returns is shown after it.
                            MonoValue("₹${revenue.mrr.moneyOrDash()}", textPrimary, 20)
                        }
                        Column(horizontalAlignment = Alignment.End) {
                            // The end-of-month projection is right-aligned beside the MRR figure
                            // because the left column takes all remaining width through
                            // weight(1f).
                            MonoValue("₹${revenue.mrrProjection.moneyOrDash()}", bluePrimary, 16)
                            Spacer(Modifier.height(2.dp))
                            TinyLabel("EOM Projection")
                        }
                    }
                    Spacer(Modifier.height(10.dp))
                    // Mini revenue area chart
                    Canvas(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(90.dp)
                    ) {
                        // The chart plots these seven fixed values and reads nothing from revenue,
                        // so it looks the same whatever metrics are passed in.
                        val points = listOf(68f, 72f, 80f, 78f, 91f, 97f, 104f)
                        val mx = points.max()
                        val mn = points.min()
                        // Values are scaled between the minimum and maximum. Here mn is 68 and mx
                        // is 104, so range is 36 and a value of 80 lands one third of the way up,
                        // at y = h - h/3. The fallback of 1 keeps the division finite when every
                        // point is equal, which puts all points on the bottom edge.
                        val range = (mx - mn).takeIf { it > 0f } ?: 1f
                        val w = size.width; val h = size.height
                        // Points are spread evenly from x = 0 to x = w. With seven points there
                        // are six gaps, so on a 300px-wide canvas step is 50px and the last point
                        // sits at x = 300.
                        val step = w / (points.size - 1)

                        // gradient fill
                        val fillPath = Path().apply {
                            // The fill outline starts at the bottom-left corner, follows the data
                            // points, then drops to the bottom-right corner and closes. This gives
                            // a filled area under the line.
                            moveTo(0f, h)
                            points.forEachIndexed { i, v ->
                                lineTo(step * i, h - ((v - mn) / range) * h)
                            }
                            lineTo(w, h); close()
                        }
                        // The gradient runs vertically from a 25% alpha tint of bluePrimary to
                        // fully transparent, so the area fades out toward the bottom.
                        drawPath(fillPath, Brush.verticalGradient(
                            listOf(bluePrimary.copy(alpha = 0.25f), Color.Transparent)
                        ))

                        // line
                        val linePath = Path().apply {
                            // The line path reuses the same x and y formula as the fill so that
                            // the stroke traces the top edge of the filled area exactly. The first
                            // point uses moveTo so that no segment is drawn from the origin.
                            points.forEachIndexed { i, v ->
                                val x = step * i
                                val y = h - ((v - mn) / range) * h
                                if (i == 0) moveTo(x, y) else lineTo(x, y)
                            }
                        }
                        // The stroke width is given in dp and converted with toPx inside the
                        // DrawScope, so the line keeps the same physical thickness at any screen
                        // density.
                        drawPath(linePath, bluePrimary, style = Stroke(1.6f.dp.toPx(), cap = StrokeCap.Round))

                        // A dot is drawn at each data point, after the line, so the dots sit on
                        // top of it.
                        points.forEachIndexed { i, v ->
                            val x = step * i; val y = h - ((v - mn) / range) * h
                            drawCircle(bluePrimary, 2.5f.dp.toPx(), Offset(x, y))
                        }
                    }
                }
            }
        }

        // ── SUBSCRIPTION TIERS ──
        item(key = "rr_tiers_label") { TinyLabel("Subscription Tiers") }
        // The tier name is used as the item key. Names must be distinct within revenue.tiers,
        // because LazyColumn rejects duplicate keys.
        items(revenue.tiers, key = { it.name }) { tier ->
            TierCard(tier)
        }

        // ── RISK SENTINEL CONFIGURATION ──
        item(key = "rr_risk") {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = CardDefaults.cardColors(containerColor = bgSurface),
                border = BorderStroke(0.8.dp, strokeSoft),
                elevation = CardDefaults.cardElevation(0.dp),
            ) {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(14.dp)) {
                    // Header
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) makes the label take up the free width, which pushes the
                        // GLOBAL ENFORCE badge to the right edge.
                        TinyLabel("Risk Sentinel Configuration", modifier = Modifier.weight(1f))
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(100.dp))
                                .background(Color(0xFFFFFBEB))
                                .border(0.7.dp, Color(0xFFFDE68A), RoundedCornerShape(100.dp))
                                .padding(horizontal = 8.dp, vertical = 3.dp),
                        ) {
                            MonoValue("GLOBAL ENFORCE", Color(0xFFD97706), 7, FontWeight.Black)
                        }
                    }
                    Spacer(Modifier.height(12.dp))

                    // The drawdown slider runs from 1 to 10. Its readout turns to the warning
                    // colour above 70% of the upper bound, so above 7.0. For example, 7.5 is shown
                    // as "-7.5%" in that colour.
                    RiskSlider(
                        label = "Daily Max Drawdown (%)",
                        value = ddValue,
                        range = 1f..10f,
                        suffix = "%",
                        onChange = { ddValue = it },
                    )
                    Spacer(Modifier.height(12.dp))
                    // The per-trade slider runs from 0.5 to 5. The warning threshold is 70% of 5,
                    // which is 3.5. The lower bound plays no part in that threshold.
                    RiskSlider(
                        label = "Per-Trade Risk Cap (%)",
                        value = perTradeValue,
                        range = 0.5f..5f,
                        suffix = "%",
                        onChange = { perTradeValue = it },
                    )
                    Spacer(Modifier.height(12.dp))
                    TinyLabel("Max Options Leverage")
                    Spacer(Modifier.height(6.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each chip compares its value with leverageValue to decide its fill,
                        // border and text colour. A tap only sets leverageValue, and that triggers
                        // recomposition of every chip. The value 0 is labelled NONE, and all other
                        // values are labelled with an x suffix.
                        listOf(2, 3, 5, 0).forEach { lev ->
                            val sel = leverageValue == lev
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(if (sel) bluePrimary else bgSubtle)
                                    .border(0.7.dp, if (sel) bluePrimary else strokeSoft, RoundedCornerShape(8.dp))
                                    .clickable { leverageValue = lev }
                                    .padding(horizontal = 14.dp, vertical = 8.dp),
                            ) {
                                MonoValue(
                                    if (lev == 0) "NONE" else "${lev}x",
                                    if (sel) Color.White else textSub,
                                    11,
                                    FontWeight.Bold,
                                )
                            }
                        }
                    }
                    Spacer(Modifier.height(14.dp))

                    // 3-state execution mode selector
                    TinyLabel("Global Execution Mode Switch")
                    Spacer(Modifier.height(6.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(bgSubtle)
                            .border(0.7.dp, strokeSoft, RoundedCornerShape(10.dp))
                            .padding(3.dp),
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                    ) {
                        // Each mode string is paired with its selected text colour, its selected
                        // background and its icon. All three backgrounds are bgSurface, so only
                        // the text colour tells the selected modes apart.
                        listOf("AUTO" to Triple(emerald, bgSurface, "⚡"),
                            "PAPER" to Triple(bluePrimary, bgSurface, "📄"),
                            "SIGNAL" to Triple(Color(0xFFD97706), bgSurface, "👁")
                        ).forEach { (m, triple) ->
                            val (activeColor, bg, icon) = triple
                            // A selected segment gets an opaque background and a border. An
                            // unselected segment stays transparent, so the bgSubtle track shows
                            // through it.
                            val sel = mode == m
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .clip(RoundedCornerShape(7.dp))
                                    .background(if (sel) bg else Color.Transparent)
                                    .then(if (sel) Modifier.border(0.7.dp, strokeSoft, RoundedCornerShape(7.dp)) else Modifier)
                                    .clickable { mode = m }
                                    .padding(vertical = 9.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                                    Text(icon, fontSize = 9.sp)
                                    MonoValue(m, if (sel) activeColor else textMuted, 9, FontWeight.Bold)
                                }
                            }
                        }
                    }

                    Spacer(Modifier.height(14.dp))

                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Reset only rewrites the four local state values, to a 3% drawdown, a
                        // 1.5% per-trade cap, 3x leverage and AUTO mode. Nothing is persisted
                        // until Save is pressed.
                        OutlinedButton(
                            onClick = {
                                ddValue = 3f; perTradeValue = 1.5f; leverageValue = 3; mode = "AUTO"
                            },
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(9.dp),
                            border = BorderStroke(0.8.dp, strokeSoft),
                            contentPadding = PaddingValues(0.dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = textSub,
                                containerColor = bgSurface,
                            ),
                        ) {
                            MonoValue("Reset Defaults", textSub, 11, FontWeight.Bold)
                        }

                        // Save copies the riskRules that was passed in and overrides only the four
                        // edited fields, so any other fields keep the caller's values. The slider
                        // Floats are widened to Double, so a value like 2.37 is passed through
                        // unrounded, not as the one-decimal text shown on screen.
                        Button(
                            onClick = {
                                onSaveRules(
                                    riskRules.copy(
                                        dailyMaxDrawdownPct = ddValue.toDouble(),
                                        perTradeRiskPct = perTradeValue.toDouble(),
                                        optionsLeverageMax = leverageValue,
                                        executionMode = mode,
                                    )
                                )
                            },
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(9.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = bluePrimary,
                            ),
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            MonoValue("Save Global Risk Rules", Color.White, 11, FontWeight.Bold)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun TierCard(tier: BroadcastTier) {
    // Popular tiers get a thicker 1.2dp bluePrimary border instead of the 0.8dp soft stroke, in
    // addition to the badge next to the name.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = bgSurface),
        border = BorderStroke(
            if (tier.isPopular) 1.2.dp else 0.8.dp,
            if (tier.isPopular) bluePrimary else strokeSoft,
        ),
        elevation = CardDefaults.cardElevation(0.dp),
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            tier.name,
                            color = textPrimary,
                            style = TextStyle(fontFamily = plusJakartaSans, fontSize = 12.sp, fontWeight = FontWeight.Bold),
                        )
                        if (tier.isPopular) {
                            Spacer(Modifier.width(6.dp))
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(100.dp))
                                    .background(Color(0xFFE6F7F3))
                                    .padding(horizontal = 7.dp, vertical = 2.dp),
                            ) {
                                Text(
                                    "★ POPULAR",
                                    color = bluePrimary,
                                    style = TextStyle(fontFamily = jetBrainsMono, fontSize = 7.5.sp, fontWeight = FontWeight.Black),
                                )
                            }
                        }
                    }
                    Spacer(Modifier.height(4.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A separator is placed before every feature except the first, so three
                        // features render as "a · b · c". An empty list leaves an empty row.
                        tier.features.forEachIndexed { idx, feat ->
                            if (idx > 0) {
                                Text(" · ", color = textMuted, style = TextStyle(fontFamily = plusJakartaSans, fontSize = 9.sp))
                            }
                            Text(
                                feat,
                                color = textSub,
                                style = TextStyle(fontFamily = plusJakartaSans, fontSize = 9.sp),
                            )
                        }
                    }
                }
                Column(horizontalAlignment = Alignment.End) {
                    // The price is muted only when priceLabel is exactly the string "₹0". Any
                    // other spelling of a zero price is shown in the primary colour.
                    MonoValue(tier.priceLabel, if (tier.priceLabel == "₹0") textMuted else textPrimary, 13)
                    Spacer(Modifier.height(2.dp))
                    Text(
                        "${formatIndianNumberCompact(tier.subs)} subs",
                        color = textMuted,
                        style = TextStyle(fontFamily = plusJakartaSans, fontSize = 9.sp),
                    )
                }
            }
        }
    }
}

@Composable
private fun RiskSlider(
    label: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    suffix: String,
    onChange: (Float) -> Unit,
) {
    // RiskSlider holds no state of its own. It shows whatever value it is given and reports
    // changes through onChange, so the caller must write the new value back or the slider will not
    // move.
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TinyLabel(label)
            // The readout always puts a minus sign before the value and rounds it to one decimal
            // place with String.format, which uses the default locale. A value of 2.347 is shown
            // as "-2.3%".
            MonoValue(
                "-${"%.1f".format(value)}$suffix",
                if (value > range.endInclusive * 0.7f) Color(0xFFDC2626) else textPrimary,
                11,
            )
        }
        // No steps are set, so the slider is continuous and can report any Float inside range.
        // Every change is passed straight through to onChange.
        Slider(
            value = value,
            onValueChange = onChange,
            valueRange = range,
            colors = SliderDefaults.colors(
                thumbColor = bluePrimary,
                activeTrackColor = bluePrimary,
                inactiveTrackColor = strokeSoft,
            ),
        )
    }
}

@Composable
private fun StepperButton(symbol: String, onClick: () -> Unit) {
    // StepperButton draws a fixed 26dp square with rounded corners and centres the symbol in it.
    // The clickable modifier is applied after the clip, so the touch area follows the clipped box
    // and calls onClick on each tap.
    Box(
        modifier = Modifier
            .size(26.dp)
            .clip(RoundedCornerShape(7.dp))
            .background(bgSubtle)
            .border(1.dp, strokeSoft, RoundedCornerShape(7.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            symbol,
            color = textSub,
            style = TextStyle(fontFamily = jetBrainsMono, fontSize = 13.sp, fontWeight = FontWeight.Black),
        )
    }
}
