package `in`.evrivik.app.presentation.screens.heatmap

// Maps a list index to the content type of the item at that index.
private fun indexedContentType(contentType: (Any) -> Any?, items: List<Any>): (Int) -> Any? = { index -> contentType(items[index]) }
