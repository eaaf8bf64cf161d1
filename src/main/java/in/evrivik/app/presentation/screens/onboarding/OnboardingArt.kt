/*
 * Lists the art variants a feature slide can use; OnboardingFeatureSlide falls back to ICON when
 * none is given.
 */
package `in`.evrivik.app.presentation.screens.onboarding

internal enum class OnboardingArt {
    ICON,
    CANDLE_STUDY,
    FUND_GAUGE,
    ORDER_TICKET,
    ORBITAL_STORY,
    VIRTUAL_VAULT,
    DISCIPLINE_DESK,
    COMMUNITY_SHIELD,
    SHIELD_ANCHOR,
    RISING_TRAINING_CARDS,
    LOSS_DEFENSE_NETWORK,
    STANDOUT_VIRTUAL_VAULT,
}
