/*
 * Index-to-content-type function for the option list that returns null for every row.
 */
package `in`.evrivik.app.presentation.screens.options

import `in`.evrivik.app.data.models.OptionContract

class OptionChainItemTypeLambda(
    private val items: List<OptionContract>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
