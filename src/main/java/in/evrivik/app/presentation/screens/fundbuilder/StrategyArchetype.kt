/*
 * Immutable strategy entry keyed by a string id, with label, emoji and desc text.
 */
package `in`.evrivik.app.presentation.screens.fundbuilder

data class StrategyArchetype(
    val id: String,
    val label: String,
    val emoji: String,
    val desc: String,
)
