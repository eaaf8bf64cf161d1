/*
 * Resolves an index to its label, then passes that label to contentType, which may return null.
 */
package `in`.evrivik.app.presentation.screens.funds

internal class DiscoverCategoryTabsItemType(
  private val contentType: (String) -> Any?,
  private val items: List<String>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
