/*
 * Draws the tiny "PROJECTED" tag in olAmber ExtraBold. It has no parameters or state.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

@Composable
internal fun ProjectedBadge() {
    // The 5dp by 2dp padding gives the 7sp label room around it. No background or border is drawn
    // here.
    Text(
        text = "PROJECTED",
        modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
        color = olAmber,
        fontSize = 7.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = plusJakartaSans
    )
}
