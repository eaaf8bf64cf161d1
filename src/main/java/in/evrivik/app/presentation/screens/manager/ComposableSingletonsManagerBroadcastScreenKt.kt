/*
 * Supplies the broadcast screen's back-arrow icon as one shared composable lambda, so the same
 * instance is passed each time the screen draws it.
 */
@file:Suppress("ClassName")

package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.textPrimary

object `ComposableSingletons$ManagerBroadcastScreenKt` {
    /**
     * The "Back" content description is what screen readers announce for an icon that otherwise
     * has no text.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Back", modifier = Modifier.size(17.dp), tint = textPrimary)
    }
}
