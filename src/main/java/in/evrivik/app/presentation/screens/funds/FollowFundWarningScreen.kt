package `in`.evrivik.app.presentation.screens.funds

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textSub

/**
 * Emits nothing, so any slot given the property below draws no content.
 */
@Composable
internal fun `FollowFundWarningScreenLambda-1`() {
}
/**
 * The call resolves to the function of the same name rather than this property, so the getter does
 * not call itself.
 */
internal val `FollowFundWarningScreenLambda-1`: @Composable () -> Unit
    get() = { `FollowFundWarningScreenLambda-1`() }

@Composable
internal fun `FollowFundWarningScreenLambda-2`() {
}
internal val `FollowFundWarningScreenLambda-2`: @Composable () -> Unit
    get() = { `FollowFundWarningScreenLambda-2`() }

@Composable
internal fun RowScope.`FollowFundWarningScreenLambda-3`() {
    Text(
        "Cancel & Go Back",
        style = TextStyle(
            color = textSub, fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold,
            fontFamily = plusJakartaSans,
        ),
    )
}
internal val `FollowFundWarningScreenLambda-3`: @Composable RowScope.() -> Unit
    get() = { `FollowFundWarningScreenLambda-3`() }
