/*
 * Holds optional headline, source and impact text, each null by default.
 */
package `in`.evrivik.app.data.models

data class ReplyTargetNews(
    val headline: String? = null,
    val source: String? = null,
    val impact: String? = null
)
