/*
 * Shows a fixed, full-width regulatory notice as one horizontal row: a warning emoji followed by
 * amber text saying the app is for paper trading with no real money. The background, border and
 * text all use the warningAmber palette. The same buttonShape is passed to both background and
 * border, so their corners line up. The composable takes only a modifier and holds no state.
 */
package `in`.evrivik.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.buttonShape
import `in`.evrivik.app.presentation.theme.plusJakartaSansFamily
import `in`.evrivik.app.presentation.theme.warningAmber
import `in`.evrivik.app.presentation.theme.warningAmberLight

/**
 * SEBI disclaimer banner in an amber warning style.
 */
@Composable
fun SEBIDisclaimer(modifier: Modifier = Modifier) {
    // Modifier order matters: background and border come before padding, so they cover the whole
    // row, and the 14/10 dp padding only insets the icon and text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(warningAmberLight, buttonShape)
            .border(1.dp, warningAmber.copy(alpha = 0.4f), buttonShape)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "⚠️",
            fontSize = 16.sp
        )
        Spacer(Modifier.width(8.dp))
        // The 14 sp line height keeps the 11 sp message compact when it wraps onto several lines.
        Text(
            text = "REGULATORY DISCLAIMER: For educational paper trading purposes only. " +
                    "No real money is involved. Not SEBI registered.",
            color = warningAmber,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = plusJakartaSansFamily,
            lineHeight = 14.sp
        )
    }
}
