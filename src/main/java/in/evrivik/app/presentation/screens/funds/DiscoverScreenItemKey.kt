/*
 * Turns a per-fund key function into the index-based form lazy lists take, looking the fund up
 * with items[index].
 */
package `in`.evrivik.app.presentation.screens.funds

import `in`.evrivik.app.data.models.StrategyFund

internal class DiscoverScreenItemKey(
  private val key: (StrategyFund) -> Any,
  private val items: List<StrategyFund>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
