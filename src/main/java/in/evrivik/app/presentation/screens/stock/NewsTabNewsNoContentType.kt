/*
 * Content-type function that returns null for every element it receives.
 */
package `in`.evrivik.app.presentation.screens.stock

/**
 * @see NewsTab
 */
internal object NewsTabNewsNoContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
