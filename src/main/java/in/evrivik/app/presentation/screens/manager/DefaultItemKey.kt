/*
 * Function object that maps any item to a null key, ignoring its input.
 */
package `in`.evrivik.app.presentation.screens.manager

private object DefaultItemKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?) = null
}
