/*
 * Lays out a compact "Retry" label with a refresh icon in white for the news screen. The Row sets
 * the padding and centres the icon and text vertically.
 */
package `in`.evrivik.app.presentation.screens.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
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

@Composable
private fun NewsIntelRetryButton() {
    Row(
        modifier = Modifier
            .padding(horizontal = 18.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Outlined.Refresh,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = Color.White,
        )
        // This 6dp gap separates the 15dp icon from the text.
        Spacer(Modifier.width(6.dp))
        Text(text = "Retry", color = Color.White, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold, fontFamily = plusJakartaSans)
    }
}
