/*
 * Turns a list index into an item key by applying the stored key function to items[index].
 */
package `in`.evrivik.app.presentation.screens.community

internal class AdvisorySignalsDeckKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
