/*
 * Content-type function that returns null for every index entry, so all entries share one type.
 */
package `in`.evrivik.app.presentation.screens.home

import `in`.evrivik.app.data.models.IndexData

internal object MarketPulseNullContentType : (IndexData) -> Nothing? {
    override fun invoke(item: IndexData) = null
}
