/*
 * Click handler for a market pulse index that passes only the index's name, not the whole object,
 * to the given callback.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.IndexData

internal class MarketPulseIndexClick(
    private val onIndexClick: (String) -> Unit,
    private val index: IndexData
) : () -> Unit {
    override fun invoke() {
        onIndexClick(index.name)
    }
}
