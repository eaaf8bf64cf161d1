/*
 * Adapts a two-argument key function into the index-only form lazy lists take by looking up the
 * contract at each index.
 */
package `in`.evrivik.app.presentation.screens.options

import `in`.evrivik.app.data.models.OptionContract

class OptionChainItemKeyLambda(
    private val key: (Int, OptionContract) -> Any?,
    private val items: List<OptionContract>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        key(index, items[index])
}
