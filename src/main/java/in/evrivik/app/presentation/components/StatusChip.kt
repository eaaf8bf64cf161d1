/*
 * Renders a compact colored badge for a trade's status. Each TradeStatus maps to a StatusConfig of
 * colors, label and optional leading marker, which is destructured and drawn as a rounded Row.
 * Only OPEN shows a pulsing dot, driven by an infinite transition that scales and fades it; the
 * other states show a symbol or nothing. A String overload converts its input through
 * TradeStatus.fromString and forwards to the enum version.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.amberWarn
import `in`.evrivik.app.presentation.theme.bgSubtle
import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.greenBull
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.evriVikShapes
import `in`.evrivik.app.presentation.theme.redBear
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textOnBlue
import `in`.evrivik.app.presentation.theme.textPrimary

@Composable
fun StatusChip(status: TradeStatus, modifier: Modifier = Modifier) {
    // The when is used as a value with no else branch, so it must cover every TradeStatus; adding
    // a status without a row here fails to compile.
    val config = when (status) {
        TradeStatus.OPEN       -> StatusConfig(bluePrimary,  textOnBlue,   "OPEN",        true,  null)
        TradeStatus.NEAR_SL    -> StatusConfig(amberWarn,    textPrimary,  "NEAR SL",     false, "⚠️")
        TradeStatus.TARGET_HIT -> StatusConfig(greenBull,    textOnBlue,   "TARGET HIT",  false, "✅")
        TradeStatus.SL_HIT     -> StatusConfig(redBear,      textOnBlue,   "SL HIT",      false, "✗")
        TradeStatus.CLOSED     -> StatusConfig(bgSubtle,     textMuted,    "CLOSED",      false, null)
    }
    // Destructuring is positional, so reordering StatusConfig's two Color fields would silently
    // swap background and text colors.
    val (bgColor, textColor, label, hasPulsingDot, icon) = config
    val infiniteTransition = rememberInfiniteTransition(label = "pulseTransition")
    // Both animations share the same 600 ms tween with reverse repeat, so they stay in step: a
    // full pulse takes 1200 ms, with the 6 dp dot growing to about 6.9 dp while fading to 30%
    // alpha.
    val scale by infiniteTransition.animateFloat(1f, 1.15f, infiniteRepeatable(tween(600, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "dotScale")
    val alphaVal by infiniteTransition.animateFloat(1f, 0.3f, infiniteRepeatable(tween(600, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "dotAlpha")
    Row(modifier = modifier.background(bgColor, evriVikShapes.extraSmall).padding(horizontal = 8.dp, vertical = 3.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // The dot takes precedence over the icon; scale only changes drawing, so the 6 dp layout
        // slot and the spacer stay fixed while it pulses.
        if (hasPulsingDot) { Box(Modifier.size(6.dp).scale(scale).alpha(alphaVal).clip(CircleShape).background(textOnBlue)); Spacer(Modifier.width(4.dp)) }
        else if (icon != null) { Text(icon, fontSize = 10.sp, color = textColor); Spacer(Modifier.width(3.dp)) }
        Text(label, color = textColor, style = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.W700, fontFamily = jetBrainsMono, letterSpacing = 0.3.sp))
    }
}

@Composable
fun StatusChip(status: String, modifier: Modifier = Modifier) = StatusChip(TradeStatus.fromString(status), modifier)
