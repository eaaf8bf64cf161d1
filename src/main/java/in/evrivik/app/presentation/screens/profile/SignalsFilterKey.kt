/*
 * Turns a per-item key lambda into a lookup by index over items.
 */
package `in`.evrivik.app.presentation.screens.profile

private class SignalsFilterKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
