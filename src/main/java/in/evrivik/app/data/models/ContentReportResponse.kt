/*
 * Report result whose fields are all nullable and default to null, so any may be absent.
 */
package `in`.evrivik.app.data.models

data class ContentReportResponse(
    val id: String? = null,
    val targetType: String? = null,
    val targetId: String? = null,
    val reason: String? = null,
    val status: String? = null,
    val createdAt: String? = null
)
