package `in`.evrivik.app.presentation.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.GreenBull
import `in`.evrivik.app.presentation.theme.PriceTextStyles
import `in`.evrivik.app.presentation.theme.RedBear
import `in`.evrivik.app.presentation.theme.TextPrimary
import `in`.evrivik.app.presentation.theme.jetBrainsMono

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlin.math.abs

import kotlinx.coroutines.delay

/**
 * Indian-formatted price text with JetBrains Mono numbers.
 *
 * Full featured version with color, sign, and price-flash support:
 * - Green flash when price increases
 * - Red flash when price decreases
 * - Color change based on isUp flag
 */
@Composable
fun PriceText(
    amount: Double,
    modifier: Modifier = Modifier,
    isUp: Boolean? = null,
    style: TextStyle = PriceTextStyles.mid,
    prefix: String = "₹",
    suffix: String = "",
    showSign: Boolean = false,
    color: Color? = null,
    enableFlash: Boolean = true,
) {
    // Track previous amount for flash detection
    var flashColor by remember { mutableStateOf(Color.Transparent) }
    // Starts at the first amount, so the first composition never flashes.
    var lastAmount by remember { mutableStateOf(amount) }

    // A new amount cancels a running effect during its delay, before lastAmount is updated, so the
    // next comparison uses the last amount whose flash finished.
    LaunchedEffect(amount) {
        if (enableFlash && amount != lastAmount) {
            flashColor = if (amount > lastAmount) {
                GreenBull.copy(alpha = 0.15f) // green flash background
            } else {
                RedBear.copy(alpha = 0.15f)   // red flash background
            }
            // The tint holds for 400 ms, then fades out over another 400 ms, about 800 ms in all.
            delay(400)
            flashColor = Color.Transparent
            lastAmount = amount
        } else {
            flashColor = Color.Transparent
        }
    }

    // Animates both the change to the flash tint and the change back to transparent.
    val animatedFlash by animateColorAsState(
        targetValue = flashColor,
        animationSpec = tween(durationMillis = 400),
        label = "priceFlashBg",
    )

    // An explicit color wins over isUp, and isUp wins over the sign. Zero with showSign falls
    // through to TextPrimary.
    val textColor = when {
        color != null -> color
        isUp == true -> GreenBull
        isUp == false -> RedBear
        showSign && amount > 0 -> GreenBull
        showSign && amount < 0 -> RedBear
        else -> TextPrimary
    }

    val formatted = formatIndianCurrency(amount, showSign)

    // Horizontal padding applies only while the background is not transparent, so the text widens
    // by 8 dp during a flash.
    Text(
        text = "$prefix$formatted$suffix",
        modifier = modifier
            .background(
                color = animatedFlash,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(
                horizontal = if (animatedFlash != Color.Transparent) 4.dp else 0.dp,
                vertical = 0.dp
            ),
        style = style.copy(
            color = textColor,
            // If style doesn't specify weight, default to Bold for prices
            fontWeight = style.fontWeight ?: FontWeight.W700,
            fontFamily = jetBrainsMono,
        ),
    )
}

/**
 * Simplified PriceText overload with scalar fontSize and fontWeight.
 *
 * Accepts raw [fontSize] and [weight] parameters instead of a [TextStyle],
 * then constructs a temporary TextStyle internally.
 */
@Composable
fun PriceText(
    amount: Double,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 16.sp,
    prefix: String = "₹",
    suffix: String = "",
    showSign: Boolean = false,
    color: Color? = null,
    weight: FontWeight = FontWeight.W700,
) {
    // isUp is true for zero here, so zero shows green, unlike the base overload. Flash stays
    // enabled by default.
    PriceText(
        amount = amount,
        modifier = modifier,
        isUp = if (showSign) amount >= 0 else null,
        style = TextStyle(
            fontSize = fontSize,
            fontWeight = weight,
        ),
        prefix = prefix,
        suffix = suffix,
        showSign = showSign,
        color = color,
    )
}

/**
 * Format a double amount with Indian-style number grouping.
 * Example: 1234567.89 → "12,34,567.89"
 * Indian numbering system: first 3 digits from right, then groups of 2.
 */
fun formatIndianCurrency(amount: Double, showSign: Boolean = false): String {
    val symbols = DecimalFormatSymbols(Locale("en", "IN"))
    // Always two decimals, with DecimalFormat's default half-even rounding: 0.125 gives "0.12".
    val formatter = DecimalFormat("##,##,##0.00", symbols)
    var formatted = formatter.format(abs(amount))
    // Zero never gets a sign. The check uses the unrounded amount, so -0.001 gives "-0.00".
    if (amount > 0 && showSign) formatted = "+$formatted"
    else if (amount < 0 && showSign) formatted = "-$formatted"
    else if (amount < 0) formatted = "-$formatted"
    return formatted
}
