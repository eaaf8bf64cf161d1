/*
 * Draws a small inline chip for a stock symbol in the article editor, made of a direction icon,
 * the bold symbol, an optional price and an optional close button. The direction chooses one
 * background, foreground and icon, and every other colour here derives from that foreground by
 * lowering its alpha. A non-null onRemove adds the close button and narrows the end padding. A
 * null price simply leaves out the price text.
 */
package `in`.evrivik.app.presentation.screens.articleditor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.TrendingDown
import androidx.compose.material.icons.filled.TrendingFlat
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.JetBrainsMono
import `in`.evrivik.app.presentation.theme.PlusJakartaSans
import java.util.Locale

/**
 * Stock mention chip for the article editor.
 * Shows symbol + price with direction color (green/red/neutral).
 */
@Composable
fun StockMentionChip(
    symbol: String,
    price: Double?,
    direction: StockDirection,
    onRemove: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // The when covers all three StockDirection values with no else branch, so adding a value to
    // the enum forces a new branch here. The Triple destructures into background, foreground and
    // icon in that order.
    val (bg, fg, dirIcon) = when (direction) {
        StockDirection.UP -> Triple(
            Color(0xFFE6F7F2),
            Color(0xFF009E72),
            Icons.Filled.TrendingUp,
        )
        StockDirection.DOWN -> Triple(
            Color(0xFFFFEBEB),
            Color(0xFFD9263F),
            Icons.Filled.TrendingDown,
        )
        StockDirection.NEUTRAL -> Triple(
            Color(0xFFF1F5F9),
            Color(0xFF475569),
            Icons.Filled.TrendingFlat,
        )
    }

    // The background and the border use the same 6dp rounded shape, so the outline follows the
    // fill's corners. The border is the foreground at 35% alpha.
    Row(
        modifier = modifier
            .height(24.dp)
            .background(bg, RoundedCornerShape(6.dp))
            .border(1.dp, fg.copy(alpha = 0.35f), RoundedCornerShape(6.dp))
            // Tighter end padding leaves room for the remove button
            .padding(start = 6.dp, top = 1.dp, end = if (onRemove != null) 2.dp else 6.dp, bottom = 1.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        // The icon has no content description, so accessibility services skip it and the symbol
        // text carries the meaning.
        Icon(dirIcon, null, Modifier.size(11.dp), tint = fg)

        Text(
            symbol,
            color = fg,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = PlusJakartaSans,
        )

        if (price != null) {
            // Locale.ENGLISH keeps the comma grouping and dot decimal on any device locale, so
            // 1234.5 shows as "1,234.50".
            Text(
                "%,.2f".format(Locale.ENGLISH, price),
                color = fg,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = JetBrainsMono,
            )
        }

        if (onRemove != null) {
            // A 20dp box clipped with a 10dp corner radius is a circle, so the clickable ripple is
            // round. It fits the 22dp left inside the 24dp row after the 1dp top and bottom
            // padding.
            Box(
                Modifier.size(20.dp).clip(RoundedCornerShape(10.dp))
                    .clickable { onRemove() },
                contentAlignment = Alignment.Center,
            ) {
                // The "Remove" description lets screen readers announce the control. Its tint is
                // the foreground dimmed to 70%.
                Icon(Icons.Filled.Close, "Remove", Modifier.size(12.dp), tint = fg.copy(alpha = 0.7f))
            }
        }
    }
}
