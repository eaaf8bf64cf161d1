/*
 * Builds the app's Compose theme from a fixed light Material3 color scheme, the custom shapes and
 * typography, and a spacing value supplied through a composition local. When the view is not in a
 * layout preview, it also makes the status and navigation bars transparent and asks for dark bar
 * icons. Content is wrapped first in the spacing provider and then in MaterialTheme.
 */
package `in`.evrivik.app.presentation.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val LightColorScheme = lightColorScheme(
    primary            = BluePrimary,
    onPrimary          = TextOnDark,
    primaryContainer   = BlueLight,
    onPrimaryContainer = BlueDark,
    secondary          = PurpleIntel,
    onSecondary        = TextOnDark,
    tertiary           = AmberWarn,
    background         = BgPage,
    onBackground       = TextPrimary,
    surface            = BgSurface,
    onSurface          = TextPrimary,
    surfaceVariant     = BgSubtle,
    onSurfaceVariant   = TextSub,
    outline            = StrokeSoft
)

@Composable
fun EvriVikTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    // Layout previews set isInEditMode, and their context may not be an Activity, so this check
    // keeps the cast below from running there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the window settings are applied
        // again each time this recomposes.
        SideEffect {
            // The view's context must be the Activity itself; the cast fails on any other context.
            val window = (view.context as Activity).window
            window.statusBarColor     = android.graphics.Color.TRANSPARENT
            window.navigationBarColor = android.graphics.Color.TRANSPARENT
            val insetsController = WindowCompat.getInsetsController(window, view)
            // True requests dark icons, which stay readable over the light background that shows
            // through the transparent bars.
            insetsController.isAppearanceLightStatusBars     = true
            insetsController.isAppearanceLightNavigationBars = true
        }
    }

    // Every composable inside content reads the same SpacingValues instance through
    // LocalSpacing.current.
    CompositionLocalProvider(LocalSpacing provides SpacingValues()) {
        MaterialTheme(
            colorScheme = LightColorScheme,
            shapes      = EvriVikShapes,
            typography  = EvriVikTypography,
            content     = content
        )
    }
}
