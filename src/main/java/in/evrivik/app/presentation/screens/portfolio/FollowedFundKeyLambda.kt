/*
 * Gives each index a key by calling key with that index and its item.
 */
package `in`.evrivik.app.presentation.screens.portfolio

private class FollowedFundKeyLambda(
    private val key: (Int, SubscribedFundItem) -> Any,
    private val items: List<SubscribedFundItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
