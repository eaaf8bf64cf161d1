/*
 * Renders the caption for the follow-fund confirmation modal's confirm button, and takes a
 * RowScope receiver, so it can only be called inside a Row-scoped lambda such as a button's
 * content.
 */
package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.evriVikTypography

// ════════════════════════════════════════════════════════
//  SUB-COMPOSABLES
// ════════════════════════════════════════════════════════

// Button content; dimmed until the disclaimer has been agreed to
@Composable
internal fun RowScope.FollowFundConfirmationModalConfirmText(isDisclaimerAgreed: Boolean) {
    Text(
        "Confirm & Follow Desk",
        style = evriVikTypography.titleSmall.copy(
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        ),
        color = if (isDisclaimerAgreed) Color.White else Color.White.copy(alpha = 0.5f)
    )
}
