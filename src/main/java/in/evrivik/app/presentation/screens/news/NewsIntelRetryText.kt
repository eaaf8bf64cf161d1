/*
 * Renders a smaller text-only "Retry" label in the primary text colour for the news screen.
 */
package `in`.evrivik.app.presentation.screens.news

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textPrimary

@Composable
private fun NewsIntelRetryText() {
    Text(
        text = "Retry",
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
        color = textPrimary,
        fontSize = 10.5.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = plusJakartaSans,
    )
}
