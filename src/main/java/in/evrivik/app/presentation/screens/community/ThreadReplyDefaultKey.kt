/*
 * Item key function that returns null for every item, whatever it is given.
 */
package `in`.evrivik.app.presentation.screens.community

internal object ThreadReplyDefaultKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
