/*
 * Counts default to zero; the source list and last update are nullable.
 */
package `in`.evrivik.app.data.models

data class NewsKpiDto(
    val breakingNews: Int = 0,
    val feedItems24h: Int = 0,
    val socialPosts: Int = 0,
    val sourcesActive: List<String>? = null,
    val lastUpdate: String? = null
)
