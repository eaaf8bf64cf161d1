/*
 * A content-type function that returns null for every item, whatever is passed in.
 */
package `in`.evrivik.app.presentation.screens.screener

import kotlin.jvm.internal.Lambda

object NullContentType : Lambda<Void?>(1), (Any?) -> Void? {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
