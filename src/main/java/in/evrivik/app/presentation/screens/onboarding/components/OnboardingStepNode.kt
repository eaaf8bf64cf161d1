package `in`.evrivik.app.presentation.screens.onboarding.components

import androidx.compose.ui.graphics.vector.ImageVector

/** One node in the onboarding step flow (icon + short label). */
internal data class OnboardingStepNode(
    val label: String,
    val icon: ImageVector,
)
