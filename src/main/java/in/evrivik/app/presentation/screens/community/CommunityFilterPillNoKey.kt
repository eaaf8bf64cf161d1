/*
 * Key function that ignores its item and always returns null.
 */
package `in`.evrivik.app.presentation.screens.community

object CommunityFilterPillNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
