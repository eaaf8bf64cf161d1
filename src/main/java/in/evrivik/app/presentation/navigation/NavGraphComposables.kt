/*
 * Keeps three fixed Compose text pieces as lambda values so callers can pass them straight in as
 * slot content: a bold blue sign-in action, and a title and body that report an expired session.
 */
package `in`.evrivik.app.presentation.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import `in`.evrivik.app.presentation.theme.bluePrimary
import `in`.evrivik.app.presentation.theme.plusJakartaSans
import `in`.evrivik.app.presentation.theme.syne

object NavGraphComposables {
    /**
     * The RowScope receiver means this lambda can only be invoked where a RowScope is in scope.
     */
    val SignInAction: @Composable RowScope.() -> Unit = {
        Text("Sign in", color = bluePrimary,
            style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
    }

    val SessionExpiredTitle: @Composable () -> Unit = {
        Text("Session expired", style = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.W700, fontFamily = syne))
    }

    /**
     * A 19sp line height over 13sp text spaces the lines if this longer message wraps.
     */
    val SessionExpiredBody: @Composable () -> Unit = {
        Text(
            "Your session has expired. Please sign in again.",
            style = TextStyle(fontSize = 13.sp, fontFamily = plusJakartaSans, lineHeight = 19.sp)
        )
    }
}
