/*
 * Supplies the row content for the study tracking confirm button: a semibold "Confirm tracking"
 * label at 11sp with no color set, so it uses the surrounding content color.
 */
package `in`.evrivik.app.presentation.components.study

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

val StudyTrackingConfirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Confirm tracking",
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = plusJakartaSans,
    )
}
