/*
 * Shows the fixed risk and simulation disclaimer as small, muted text.
 */
package `in`.evrivik.app.presentation.screens.optionslab

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * As an extension on AnimatedVisibilityScope, it can only be called where that scope is the
 * receiver, such as inside AnimatedVisibility content.
 */
@Composable
internal fun AnimatedVisibilityScope.OptionsDisclaimer() {
    // Padding is 11dp on each side and 10dp below, with none on top. The 13sp line height spaces
    // the wrapped lines of 9sp text.
    Text(
        text = "Options are leveraged instruments — losses can exceed premium received. " +
            "Paper results are simulated on a Black-Scholes chain without slippage, STT " +
            "or brokerage. Educational use only.",
        modifier = Modifier.padding(start = 11.dp, end = 11.dp, bottom = 10.dp),
        color = olTextMut,
        fontSize = 9.sp,
        fontFamily = plusJakartaSans,
        lineHeight = 13.sp
    )
}
