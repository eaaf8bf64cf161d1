/*
 * Maps a lazy-list index to the string key of the index data at that position by calling the given
 * key function.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.IndexData

internal class MarketPulseKeyFunction(
    private val key: (IndexData) -> String,
    private val items: List<IndexData>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
