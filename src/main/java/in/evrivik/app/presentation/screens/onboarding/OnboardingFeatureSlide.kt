/*
 * Describes one feature slide with required text, icon and pill labels; when omitted, accent is
 * bluePrimary, there is no centre badge and art is ICON.
 */
package `in`.evrivik.app.presentation.screens.onboarding

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import `in`.evrivik.app.presentation.theme.bluePrimary

internal data class OnboardingFeatureSlide(
    val tag: String,
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val accent: Color = bluePrimary,
    val centerBadge: String? = null,
    val art: OnboardingArt = OnboardingArt.ICON,
    val featurePills: List<String>
)
