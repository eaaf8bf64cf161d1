/*
 * Builds the content of a row-scoped publish button. While a dispatch runs it shows only a small
 * white spinner. Otherwise it shows a bolt icon, a gap and bold white text whose wording follows
 * the direction state.
 */
package `in`.evrivik.app.presentation.screens.community

import `in`.evrivik.app.presentation.theme.plusJakartaSans
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The RowScope receiver means this can only be called inside a Row's content, such as a Material
 * button's content lambda.
 */
@Composable
internal fun RowScope.FundTradeOrderSheetPublishLabel(
    isDispatching: Boolean,
    direction: MutableState<String>
) {
    // The spinner replaces the icon, spacer and text together, so the row holds one child while
    // dispatching and three otherwise.
    if (isDispatching) CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
    else {
        Icon(imageVector = Icons.Outlined.Bolt, contentDescription = null, modifier = Modifier.size(17.dp), tint = Color.White)
        Spacer(modifier = Modifier.width(6.dp))
        // Only the exact string "BUY" gives the upside wording; any other value, such as "SELL" or
        // lowercase "buy", falls to the downside wording.
        val verb: kotlin.String = if (direction.value == "BUY") "Publish upside study" else "Publish downside study"
        Text(text = verb, style = TextStyle(color = Color.White, fontSize = 13.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
    }
}
