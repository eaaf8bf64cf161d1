/*
 * Gives every item a null content type, whatever the item.
 */
package `in`.evrivik.app.presentation.screens.profile

private object SignalsFilterNoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
