/*
 * Gives every index a null content type, after looking the index up in the list.
 */
package `in`.evrivik.app.presentation.screens.portfolio

private class FollowedFundTypeLambda(
    private val items: List<SubscribedFundItem>,
) : (Int) -> Any? {
    // Items have no content type.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
