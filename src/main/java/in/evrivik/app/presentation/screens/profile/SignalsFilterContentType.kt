/*
 * Turns a per-item content-type lambda into a lookup by index; the index must lie within items.
 */
package `in`.evrivik.app.presentation.screens.profile

private class SignalsFilterContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
