/*
 * Three tone values for onboarding chips, visible only inside this file.
 */
package `in`.evrivik.app.presentation.screens.onboarding

private enum class ChipTone { EMERALD, AMBER, NEUTRAL }
