/*
 * News item record; description is optional and sentiment defaults to NEUTRAL.
 */
package `in`.evrivik.app.data.models

data class NewsItem(
    val id: String,
    val title: String,
    val description: String? = null,
    val url: String,
    val source: String,
    val publishedAt: String,
    val sentiment: String = "NEUTRAL"
)
