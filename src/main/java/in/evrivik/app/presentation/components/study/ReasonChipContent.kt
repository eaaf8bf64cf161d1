/*
 * Draws one reason string as small, muted text, used as the content inside each reason chip.
 */
package `in`.evrivik.app.presentation.components.study

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textSub

@Composable
internal fun ReasonChipContent(
    reason: String,
) {
    // This 5dp by 3dp padding gives the chip its inner spacing, since the Surface around it
    // supplies only shape, fill and border.
    Text(
        text = reason,
        modifier = Modifier.padding(horizontal = 5.dp, vertical = 3.dp),
        color = textSub,
        fontSize = 9.sp,
        fontFamily = plusJakartaSans,
    )
}
