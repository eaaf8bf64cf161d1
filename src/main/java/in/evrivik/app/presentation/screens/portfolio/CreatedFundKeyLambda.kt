/*
 * Gives each index a key by calling key with that index and its item.
 */
package `in`.evrivik.app.presentation.screens.portfolio

private class CreatedFundKeyLambda(
    private val key: (Int, CreatedFundItem) -> Any,
    private val items: List<CreatedFundItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
