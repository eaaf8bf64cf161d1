/*
 * Turns a key lambda over items into a lookup by index.
 */
package `in`.evrivik.app.presentation.screens.manager

private class ItemKeyAccessor(
    private val key: Function1<Any?, Any?>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int) = key(items[p1])
}
