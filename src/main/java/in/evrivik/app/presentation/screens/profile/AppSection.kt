/*
 * Builds the app settings card with one row whose tap asks the update view model to check.
 */
package `in`.evrivik.app.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import `in`.evrivik.app.presentation.screens.update.UpdateViewModel

@Composable
internal fun LazyItemScope.AppSection(model: UpdateViewModel) {
    SettingsCard {
        SettingsHeading("APP")
        // The version shown in the subtitle is a fixed literal, not read from the build, and check
        // is always passed true.
        SettingsRow(
            icon = Icons.Outlined.SystemUpdate,
            iconColor = Color(0xFF0284C7),
            title = "App updates",
            subtitle = "Version 2.5.0 (6) · Tap to check",
            onClick = { model.check(true) },
        )
    }
}
