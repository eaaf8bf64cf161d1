/*
 * Key function that ignores its item and always returns null.
 */
package `in`.evrivik.app.presentation.screens.community

internal object AdvisorySignalsDeckNullKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
