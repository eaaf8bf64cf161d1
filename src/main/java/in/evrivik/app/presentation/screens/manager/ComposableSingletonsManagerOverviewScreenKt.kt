@file:Suppress("ClassName", "UNCHECKED_CAST")

package `in`.evrivik.app.presentation.screens.manager

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import `in`.evrivik.app.presentation.theme.textPrimary

/**
 * Holds the overview screen's back arrow as one shared instance, because it captures nothing from
 * its caller.
 */
object `ComposableSingletons$ManagerOverviewScreenKt` {
    /**
     * Untracked and keyed separately from the other screens' identical back icons.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1491193562,
        tracked = false,
    ) @Composable {
        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Back", modifier = Modifier.size(17.dp), tint = textPrimary)
    } as Function2<Composer, Int, Unit>
}
