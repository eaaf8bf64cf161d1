/*
 * Display-ready news card fields produced by newsPresentation from a feed message.
 */
package `in`.evrivik.app.presentation.screens.community

data class NewsPresentation(
    val headline: String,
    val body: String,
    val impact: String?,
    val tone: NewsTone?,
    val time: String,
    val hasContent: Boolean,
)
