/*
 * Gives every index a null content type, after looking the index up in the position list.
 */
package `in`.evrivik.app.presentation.screens.portfolio

import `in`.evrivik.app.data.repository.OpenPositionItem

private class OpenPositionTypeLambda(
    private val items: List<OpenPositionItem>,
) : (Int) -> Any? {
    // Items have no content type.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
