/*
 * Returns the key that the given function computes for the indexed element.
 */
package `in`.evrivik.app.presentation.screens.stock

/**
 * @see NewsTab
 */
internal class NewsTabItemsKey1(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : Function1<Int, Any?> {
    /**
     * An index outside the list throws from the list lookup before key runs.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
