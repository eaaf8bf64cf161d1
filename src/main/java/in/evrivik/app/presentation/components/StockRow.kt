/*
 * Draws one tappable stock list row with the symbol above the name on the left, and the price
 * above the signed change on the right. Arrangement.SpaceBetween pushes the two columns to
 * opposite edges of the full width. The change line's sign and colour come only from change, while
 * changePercent is just printed beside it. Price formatting is left to PriceText.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.dangerRed
import `in`.evrivik.app.presentation.theme.jetBrainsMonoFamily
import `in`.evrivik.app.presentation.theme.plusJakartaSansFamily
import `in`.evrivik.app.presentation.theme.successGreen
import `in`.evrivik.app.presentation.theme.textPrimaryLight
import `in`.evrivik.app.presentation.theme.textSecondaryLight

/**
 * StockRow
 * Spacing: 12dp vertical, 16dp horizontal.
 * Primary: symbol, bold, 15sp, textPrimary
 * Secondary: name, 12sp, textSecondary, below symbol
 * Price: 15sp, trailing
 * Change: 12sp, green (+) or red (-)
 */
@Composable
fun StockRow(
    symbol: String,
    name: String,
    price: Double,
    change: Double,
    changePercent: Double,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding in the chain, so the touch target and ripple cover the padded
    // 16dp by 12dp area and not only the text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left column: symbol + name
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = symbol,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = plusJakartaSansFamily,
                color = textPrimaryLight
            )
            Text(
                text = name,
                fontSize = 12.sp,
                fontFamily = plusJakartaSansFamily,
                color = textSecondaryLight
            )
        }
        // Right column: price + change
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Top
        ) {
            PriceText(
                amount = price,
                fontSize = 15.sp,
                color = textPrimaryLight
            )
            // A change of exactly zero counts as up, so 0.0 shows as "+0.00" in green.
            val isUp = change >= 0
            // Negative values already get a minus from the formatter, so only non-negative values
            // need an explicit plus.
            val sign = if (isUp) "+" else ""
            // Both numbers are rounded to two decimals, so change 1.5 with percent 0.756 gives
            // "+1.50 (+0.76%)". String.format uses the default locale, so some devices may show a
            // comma as the decimal separator.
            val changeText =
                "${sign}${"%.2f".format(change)} (${sign}${"%.2f".format(changePercent)}%)"
            Text(
                text = changeText,
                fontSize = 12.sp,
                fontFamily = jetBrainsMonoFamily,
                color = if (isUp) successGreen else dangerRed
            )
        }
    }
}
