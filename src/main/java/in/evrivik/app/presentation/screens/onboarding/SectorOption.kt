/*
 * Holds a sector name with a stock count that may be null.
 */
package `in`.evrivik.app.presentation.screens.onboarding

data class SectorOption(val name: String, val stockCount: Int?)
