package `in`.evrivik.app.presentation.screens.heatmap

// Maps a list index to the key of the item at that index.
private fun indexedKey(key: (Any) -> Any, items: List<Any>): (Int) -> Any? = { index -> key(items[index]) }
