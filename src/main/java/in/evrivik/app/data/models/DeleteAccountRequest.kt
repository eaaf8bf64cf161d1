package `in`.evrivik.app.data.models

/**
 * `confirm` defaults to the literal string "DELETE".
 */
data class DeleteAccountRequest(
    val confirm: String  = "DELETE",
    val reason:  String? = null,
)
