/*
 * The identifier is required, while reason may be left null.
 */
package `in`.evrivik.app.data.models

data class DeletionRequestBody(
    val identifier: String,
    val reason:     String? = null,
)
