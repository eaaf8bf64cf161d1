package `in`.evrivik.app.presentation.screens.community

/** Item keys for the desk drawer "Add stocks" LazyColumn. */
internal class WatchlistSearchItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<ChatFeedViewModel.DeskScrip>,
) : (Int) -> Any {
    /**
     * The index must lie within items, and key gets both the index and its scrip.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
