/*
 * Supplies a fixed notice that leaderboard rankings carry no monetary rewards, drawn as small
 * muted text in the app's Plus Jakarta Sans font.
 */
package `in`.evrivik.app.presentation.screens.leaderboard

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.textMuted

/**
 * Typed as a LazyItemScope extension lambda, so it can be passed straight in as the content of a
 * lazy list item; the 16dp horizontal padding insets the text from the list edges.
 */
val leaderboardDisclaimer: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Rankings reflect virtual paper-trading discipline and XP only. No cash prizes, payouts or real monetary rewards are awarded.",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
        color = textMuted,
        fontSize = 10.sp,
        fontFamily = plusJakartaSans,
        lineHeight = 14.sp,
    )
}
