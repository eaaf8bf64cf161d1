/*
 * Returns a null content type for any fund row, though the index lookup still throws when out of
 * range.
 */
package `in`.evrivik.app.presentation.screens.profile

import `in`.evrivik.app.data.models.ProfileTopFund

internal class FundItemContentType(
    private val items: List<ProfileTopFund>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
