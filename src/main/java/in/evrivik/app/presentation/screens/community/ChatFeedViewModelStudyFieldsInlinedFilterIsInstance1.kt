/*
 * A predicate that returns true only when its argument is a String.
 */
package `in`.evrivik.app.presentation.screens.community

object ChatFeedViewModelStudyFieldsInlinedFilterIsInstance1 : Function1<Any?, Boolean> {
    override operator fun invoke(it: Any?): Boolean = it is String
}
