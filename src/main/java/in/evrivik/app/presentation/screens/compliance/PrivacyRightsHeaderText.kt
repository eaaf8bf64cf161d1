/*
 * Shows the uppercase caption "YOUR PRIVACY RIGHTS (DPDP ACT 2023)" as one lazy list item.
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
internal fun LazyItemScope.PrivacyRightsHeaderText() {
    // The style matches SectionHeaderText field for field, so both captions read as the same
    // heading level. Edit the two styles together.
    Text(
        text = "YOUR PRIVACY RIGHTS (DPDP ACT 2023)",
        style = TextStyle(
            color = textMuted,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = jetBrainsMono,
            letterSpacing = 0.5.sp,
        ),
    )
}
