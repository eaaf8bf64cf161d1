/*
 * A shared content type function that returns null for every item, null included.
 */
package `in`.evrivik.app.presentation.screens.funds

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object ItemsDefaultContentType : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
