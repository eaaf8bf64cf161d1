/*
 * Wraps a single trending post in a nullable data field, null by default.
 */
package `in`.evrivik.app.data.models

data class TrendingDetailDto(
    val data: TrendingPostDto? = null
)
