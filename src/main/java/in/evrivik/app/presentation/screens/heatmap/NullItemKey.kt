/*
 * Holds a key function that ignores its argument and always returns null.
 */
package `in`.evrivik.app.presentation.screens.heatmap

private val NullItemKey: (Any?) -> Any? = { null }
