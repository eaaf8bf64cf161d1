/*
 * Turns a per-tier key function into an index-based key by reading the tier at that index; an
 * out-of-range index throws.
 */
package `in`.evrivik.app.presentation.screens.manager.tabs

import `in`.evrivik.app.presentation.screens.manager.BroadcastTier

internal class RevenueRiskKeyLambda(
    private val key: (BroadcastTier) -> Any,
    private val items: List<BroadcastTier>,
) : (Int) -> Any {
    public override fun invoke(index: Int): Any {
        return key(items.get(index))
    }
}
