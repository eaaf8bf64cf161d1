/*
 * Acknowledges a request with a received flag and an optional message.
 */
package `in`.evrivik.app.data.models

data class DeletionRequestAck(
    val received: Boolean? = null,
    val message:  String?  = null,
)
