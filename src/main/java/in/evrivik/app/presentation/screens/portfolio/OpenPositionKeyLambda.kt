/*
 * Gives each index a key by calling key with that index and its open position.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import `in`.evrivik.app.data.repository.OpenPositionItem

private class OpenPositionKeyLambda(
    private val key: (Int, OpenPositionItem) -> Any,
    private val items: List<OpenPositionItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
