/*
 * Returns null for any position, but reading the item first still throws for an out-of-range
 * index.
 */
package `in`.evrivik.app.presentation.screens.notifications

private class IndexedNullAt(val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
