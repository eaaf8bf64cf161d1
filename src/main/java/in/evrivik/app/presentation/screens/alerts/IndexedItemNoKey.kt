package `in`.evrivik.app.presentation.screens.alerts

// Content type for indexed items: reads the item, yields no type.
internal class IndexedItemNoKey(
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
    // The item is read but unused; an out-of-range position still throws.
    items[p1]
    return null
}

}
