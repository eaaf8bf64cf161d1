/*
 * Builds a click handler that stores sym as the selected symbol.
 */
package `in`.evrivik.app.presentation.screens.alerts

import androidx.compose.runtime.MutableState

internal fun SelectSymbolAction(
    sym: String,
    newSymbol: MutableState<String>
): () -> Unit = {
    newSymbol.value = sym
}
