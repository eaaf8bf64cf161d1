/*
 * Holds the poll form's fixed text as shared composable lambdas. None takes parameters or reads
 * state, so each is created once and the same instance is reused by whichever field or slot shows
 * it.
 */
@file:Suppress("ClassName")

package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import `in`.evrivik.app.presentation.theme.plusJakartaSans

/**
 * The backticked name with a dollar sign breaks Kotlin's class naming rule, which the file-level
 * suppression silences.
 */
object `ComposableSingletons$DeskComposerKt` {
    /** The poll dialog's field labels. */
    internal val lambda_1: @Composable () -> Unit = {
        Text("Poll Question", fontSize = 11.sp, fontFamily = plusJakartaSans)
    }

    internal val lambda_2: @Composable () -> Unit = {
        Text("Choice 1", fontSize = 11.sp, fontFamily = plusJakartaSans)
    }

    internal val lambda_3: @Composable () -> Unit = {
        Text("Choice 2", fontSize = 11.sp, fontFamily = plusJakartaSans)
    }

    internal val lambda_4: @Composable () -> Unit = {
        Text("Choice 3 (Optional)", fontSize = 11.sp, fontFamily = plusJakartaSans)
    }

    /**
     * The RowScope receiver means this caption can only run inside a row-scoped content slot, and
     * it is bold, white and 12.5 sp, unlike the 11 sp labels.
     */
    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text("Attach Poll to Broadcast", color = Color.White, style = TextStyle(fontSize = 12.5.sp, fontWeight = FontWeight.Bold, fontFamily = plusJakartaSans))
    }
}
