/*
 * Key function for the community list that always returns null.
 */
package `in`.evrivik.app.presentation.screens.community

object CommunityListNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
