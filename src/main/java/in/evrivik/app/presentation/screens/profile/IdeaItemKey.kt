/*
 * Gives every idea row a null content type; an out-of-range index still throws.
 */
package `in`.evrivik.app.presentation.screens.profile

import `in`.evrivik.app.data.models.TradeIdea

internal class IdeaItemContentType(
    private val items: List<TradeIdea>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
