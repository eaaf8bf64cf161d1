/*
 * Report payload where only details is optional; the other three fields must be given.
 */
package `in`.evrivik.app.data.models

data class ContentReportRequest(
    val targetType: String,
    val targetId: String,
    val reason: String,
    val details: String? = null
)
