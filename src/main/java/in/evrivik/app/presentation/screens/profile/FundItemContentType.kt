/*
 * Turns a key function of index and fund into an index-only lookup over a fixed fund list.
 */
package `in`.evrivik.app.presentation.screens.profile

import `in`.evrivik.app.data.models.ProfileTopFund

internal class FundItemKey(
    private val key: (Int, ProfileTopFund) -> Any,
    private val items: List<ProfileTopFund>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
