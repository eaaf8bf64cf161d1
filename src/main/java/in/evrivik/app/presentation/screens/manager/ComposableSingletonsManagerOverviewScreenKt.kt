/*
 * Provides the overview screen's back-arrow icon as a stateless composable held in a field, so one
 * instance serves every composition.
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

/**
 * The 17 dp size and textPrimary tint match the back icons on the broadcast and desk screens.
 */
object `ComposableSingletons$ManagerOverviewScreenKt` {
    /**
     * The same back icon as the other manager screens.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Back", modifier = Modifier.size(17.dp), tint = textPrimary)
    }
}
