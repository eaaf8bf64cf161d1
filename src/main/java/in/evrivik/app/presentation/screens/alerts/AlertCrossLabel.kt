/*
 * Draws one alert direction label: an up or down arrow icon followed by a short caption, centered
 * in a padded row. The caller gives the direction string and whether the option is selected, and
 * invoke reads both on every composition to pick the icon, the caption and the colors.
 */
package `in`.evrivik.app.presentation.screens.alerts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted
import `in`.evrivik.app.presentation.theme.textSub

internal class AlertCrossLabel(
    val direction: String,
    val selected: Boolean
) {
    @Composable operator fun invoke() {
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = if (direction == "ABOVE") {
                    Icons.Default.ArrowDropUp
                } else {
                    Icons.Default.ArrowDropDown
                },
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if (selected) Color.White else textMuted
            )
            Text(
                text = if (direction == "ABOVE") "Crosses above" else "Falls below",
                color = if (selected) Color.White else textSub,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = plusJakartaSans
            )
        }
    }
}
