/*
 * Turns a per-item key function into a lookup by index into the list.
 */
package `in`.evrivik.app.presentation.screens.funds

private class ItemKeyProvider(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
