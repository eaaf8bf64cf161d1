/*
 * Supplies the row content for the study tracking cancel button: a single small, muted "Cancel"
 * label in the Plus Jakarta Sans font.
 */
package `in`.evrivik.app.presentation.components.study

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textSub
import androidx.compose.ui.unit.sp

val StudyTrackingCancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Cancel",
        color = textSub,
        fontSize = 11.sp,
        fontFamily = plusJakartaSans,
    )
}
