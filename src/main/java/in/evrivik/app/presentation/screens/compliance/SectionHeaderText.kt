/*
 * Shows the uppercase caption "DATA COLLECTED & USAGE" as one lazy list item, in bold 11sp
 * jetBrainsMono.
 */
package `in`.evrivik.app.presentation.screens.compliance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.jetBrainsMono
import `in`.evrivik.app.presentation.theme.textMuted

@Composable
internal fun LazyItemScope.SectionHeaderText() {
    // The textMuted color and 0.5sp letter spacing are shared with PrivacyRightsHeaderText, which
    // keeps the two headings visually identical.
    Text(
        text = "DATA COLLECTED & USAGE",
        style = TextStyle(
            color = textMuted,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = jetBrainsMono,
            letterSpacing = 0.5.sp,
        ),
    )
}
