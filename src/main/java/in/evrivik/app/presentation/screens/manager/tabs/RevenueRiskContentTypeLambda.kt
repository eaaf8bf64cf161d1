/*
 * Turns a per-tier content-type function into an index-based one by reading the tier at that index
 * before calling it.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import `in`.evrivik.app.presentation.screens.manager.BroadcastTier

internal class RevenueRiskContentTypeLambda(
    private val contentType: (BroadcastTier) -> Any?,
    private val items: List<BroadcastTier>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}
