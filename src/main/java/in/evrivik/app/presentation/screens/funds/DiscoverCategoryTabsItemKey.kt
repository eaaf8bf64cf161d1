/*
 * Turns a per-label key function into the index-based key form that lazy lists take.
 */
package `in`.evrivik.app.presentation.screens.funds

internal class DiscoverCategoryTabsItemKey(
  private val key: (String) -> Any,
  private val items: List<String>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
