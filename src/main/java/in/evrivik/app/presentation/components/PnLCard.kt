/*
 * Renders a full-width card with an uppercased label above a currency or percentage figure,
 * painted over a gradient. The caller's brush wins when given; otherwise the sign of the value
 * picks the gradient. The number itself is drawn by PriceText, with its prefix chosen from the
 * suffix.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.EvriVikGradients
import `in`.evrivik.app.presentation.theme.cardShape
import `in`.evrivik.app.presentation.theme.plusJakartaSansFamily
import `in`.evrivik.app.presentation.theme.textSecondaryLight

@Composable
fun PnLCard(
    label: String,
    value: Double,
    modifier: Modifier = Modifier,
    valueSuffix: String = "",
    brush: Brush? = null
) {
    // Determine brush based on value if not explicitly provided
    val actualBrush = brush ?: when {
        // Only a strictly positive or negative value gets a P&L gradient; for example 0.0 falls to
        // the else branch and shows the net worth gradient.
        value > 0 -> EvriVikGradients.pnLPositive
        value < 0 -> EvriVikGradients.pnLNegative
        else -> EvriVikGradients.netWorth
    }
    val cardElevation = CardDefaults.cardElevation(
        defaultElevation = 2.dp
    )

    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = cardShape,
        elevation = cardElevation
    ) {
        // Background comes before padding in the chain, so the brush fills the whole card
        // including the 16dp inset; swapping the two would leave an unpainted border.
        Column(
            modifier = Modifier
                .background(actualBrush)
                .padding(16.dp)
        ) {
            // Uppercasing here means callers can pass labels in any case and they still render the
            // same.
            Text(
                text = label.uppercase(),
                color = textSecondaryLight,
                fontSize = 12.sp,
                fontFamily = plusJakartaSansFamily
            )
            
            Spacer(modifier = Modifier.height(4.dp))
            
            // A suffix containing "%" drops the rupee sign, so percentage values show no currency;
            // any other suffix, including empty, shows "₹" before the number.
            PriceText(
                amount = value,
                fontSize = 20.sp,
                prefix = if (valueSuffix.contains("%")) "" else "₹",
                suffix = valueSuffix,
            )
        }
    }
}
