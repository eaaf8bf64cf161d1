/*
 * Key function that gives null for every item, whatever it is.
 */
package `in`.evrivik.app.presentation.screens.screener

object NullItemKey : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
