/*
 * Gives every index a null content type, after looking the index up in the list.
 */
package `in`.evrivik.app.presentation.screens.portfolio

private class CreatedFundTypeLambda(
    private val items: List<CreatedFundItem>,
) : (Int) -> Any? {
    // Items have no content type.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
